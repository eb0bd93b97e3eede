/*
 * Shows a special page set loaded by id. initData builds a SpecialPresenter and asks it for the
 * configuration named by the intent's "id" extra, and the presenter calls getConfigSuccess back
 * with it. That callback turns each page type into a web fragment in rootViewPager and picks one
 * of two tab styles from the config's type. Type 2 uses a white status bar, a titled toolbar and
 * the MagicIndicator row built by getNavigator, and hides tabLayout. Any other type fills
 * tabLayout with text tabs and hides the indicator. Both paths read one pageTypes list, so tab i
 * always matches pager page i.
 */
package com.brateRa.shop.ui.activity.special;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseActivity;
import com.brateRa.shop.modle.SpecialConfig;
import com.brateRa.shop.ui.common.CommonFragmentAdapter;
import com.brateRa.shop.ui.fragment.webview_fragment.SingleWebFragment;
import com.brateRa.shop.ui.fragment.webview_fragment.WebViewFragment;
import com.brateRa.shop.widget.titles.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 专题
 */
public class SpecialActivity extends BaseActivity implements SpecialContract.View {

    /**
     * Tab row used only when the config type is 2; it is hidden for every other type.
     */
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.root_viewPager)
    ViewPager rootViewPager;
    /**
     * Tab row used for every type other than 2; it is hidden when the type is 2.
     */
    @BindView(R.id.tab_layout)
    DslTabLayout tabLayout;
    @BindView(R.id.main_tool_bar)
    Toolbar mainToolBar;
    @BindView(R.id.main_app_bar)
    AppBarLayout mainAppBar;

    /**
     * Kept with its own type so getConfig can be called without a cast.
     */
    private SpecialPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    protected void initView() {
        initToolbar(mainToolBar, "");
    }

    @Override
    protected void initData() {
        mPresenter = new SpecialPresenter(this);
        presenter = mPresenter;
        // A missing "id" extra reaches the request as null.
        mPresenter.getConfig(getIntent().getStringExtra("id"));
    }

    /**
     * Runs after a successful response. Fragments are created in pageTypes order, so fragment i
     * belongs to tab i. pageTypes is looped over without a null check, so the config must carry a
     * list; an empty list gives an empty pager.
     */
    @Override
    public void getConfigSuccess(SpecialConfig data) {
        List<SpecialConfig.PageTypesBean> pageTypesBeans = data.getPageTypes();
        List<Fragment> fragments = new ArrayList<>();
        // Only the value 2 selects the indicator style; any other value, including 0, takes the
        // tab layout branch.
        if (data.getType() == 2) {
            // A transparent status bar painted white with dark icons matches the white toolbar
            // with its black title.
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarColor("#FFFFFF")
                    .statusBarDarkFont(true, 0.2f)
                    .init();
            mainToolBar.setTitle(data.getName());
            mainToolBar.setTitleTextColor(Color.BLACK);
            // The toolbar becomes the action bar only after its title and colour are set; then the
            // up arrow is switched on and given its icon.
            setSupportActionBar(mainToolBar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mainToolBar.setNavigationIcon(R.mipmap.icon_24_back_small);
            tabLayout.setVisibility(View.GONE);
            // The navigator reads its titles from the same pageTypes list that the loop below
            // turns into fragments.
            magicIndicator.setNavigator(getNavigator(data));
            for (SpecialConfig.PageTypesBean pageTypesBean : pageTypesBeans) {
                // Each page gets its own fragment, whose only argument is the page's display URL
                // under the "url" key.
                SingleWebFragment fragment = new SingleWebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", pageTypesBean.getDisplayUrl());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            // With n page types, up to n pages stay attached on each side of the current one, so
            // no page is destroyed while swiping.
            rootViewPager.setOffscreenPageLimit(pageTypesBeans.size());
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown page is resumed; the other
            // pages go no further than started.
            rootViewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
            // Sends pager scrolls and selections to the indicator; taps go the other way through
            // the listeners set in getTitleView.
            ViewPagerHelper.bind(magicIndicator, rootViewPager);
        } else {
            for (SpecialConfig.PageTypesBean pageTypesBean : pageTypesBeans) {

                // Tabs are plain centred TextViews, added in the same order as the fragments.
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setText(pageTypesBean.getName());
                tabLayout.addView(textView);


                // This branch uses WebViewFragment, where type 2 uses SingleWebFragment; both get
                // the URL the same way.
                WebViewFragment fragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", pageTypesBean.getDisplayUrl());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
            magicIndicator.setVisibility(View.GONE);
            rootViewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
            rootViewPager.setOffscreenPageLimit(pageTypesBeans.size());
            // Links tabLayout and the pager in both directions. It runs after the adapter is set.
            ViewPager1Delegate.Companion.install(rootViewPager, tabLayout);
        }

    }

    /**
     * Builds the MagicIndicator navigator: one title per page type and a white line under the
     * selected one. getCount treats a null list as zero titles, so getTitleView is only asked for
     * indexes below the list size.
     */
    private IPagerNavigator getNavigator(SpecialConfig data) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        List<SpecialConfig.PageTypesBean> list = data.getPageTypes();
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(list.get(index).getName());
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setMinScale(1f);
                // Unselected titles are grey and the selected one is black.
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each title captures its own index, so a tap selects the page at that
                        // title's position.
                        rootViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the line as wide as the title's content, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        return commonNavigator;
    }
}
