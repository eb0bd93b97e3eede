/*
 * Runs the app's main tab screen: a tab strip over a pager, whose tabs, fragments and icons are
 * built from a tab configuration that reaches appConfigRefresh after initData sends the installed
 * version name to the presenter's appConfig. Every tab switch goes through changeToIndex. It can
 * hold back a tab that needs login until a successful EventLoginResult arrives, restyles the bar
 * and status bar, and asks the presenter for a popup for the tab's code. The presenter answers
 * through the MainContract.View methods. Resumes show the user-policy popup until it is agreed,
 * check the clipboard, and ask again for the current tab's popup.
 */
package com.brateRa.shop.ui.activity.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseActivity;
import com.brateRa.shop.cache.UserCache;
import com.brateRa.shop.event.EventAuthResult;
import com.brateRa.shop.event.EventLoginResult;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.modle.HotImageUnsetModel;
import com.brateRa.shop.modle.PopupListModel;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.modle.TabConfigModel;
import com.brateRa.shop.modle.VersionModel;
import com.brateRa.shop.ui.activity.common_h5.WebViewActivity;
import com.brateRa.shop.ui.activity.login.LoginActivity;
import com.brateRa.shop.ui.activity.main.adapter.MainTabAdapter;
import com.brateRa.shop.ui.fragment.home.HomeFragment;
import com.brateRa.shop.ui.fragment.hot.HotFragmentNew2;
import com.brateRa.shop.ui.fragment.webview_fragment.WebViewFragment;
import com.brateRa.shop.ui.popwindow.ActivityPop;
import com.brateRa.shop.ui.popwindow.GuessYouNeedPop;
import com.brateRa.shop.ui.popwindow.LinkSearchResultPop;
import com.brateRa.shop.ui.popwindow.TkAuthResultPop;
import com.brateRa.shop.ui.popwindow.UpdateVersionPop;
import com.brateRa.shop.ui.popwindow.UserPolicyPop;
import com.brateRa.shop.utils.ActivityJumpUtil;
import com.brateRa.shop.utils.GuildUtil;
import com.brateRa.shop.utils.Logger;
import com.brateRa.shop.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the dismiss listener of each ActivityPop, so closing one asks for the current tab's
 * next popup.
 */
public class MainActivity extends BaseActivity implements MainContract.View, PopupWindow.OnDismissListener {
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.view_flag)
    FrameLayout viewFlag;
    @BindView(R.id.root_tab)
    TabLayout mTabLayout;

    private MainTabAdapter mainTabAdapter;
    /**
     * fragments, ivIcons and tvTitle are parallel lists indexed by tab position, filled together
     * by initTabs in tabConfigs order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<ImageView> ivIcons = new ArrayList<>();
    private List<TextView> tvTitle = new ArrayList<>();
    /**
     * Index of the selected tab, -1 until the first successful changeToIndex; while it is -1,
     * refreshPop does nothing.
     */
    private int currentIndex = -1;
    /**
     * Tab that a login-required tap asked for, kept until a successful login switches to it;
     * choosing a tab that needs no login resets it to -1.
     */
    private int loginIndex = -1;

    private List<TabConfigModel.TabsBean> tabConfigs;

    private UpdateVersionPop mUpdateVersionPop;
    private LinkSearchResultPop mLinkSearchResultPop;
    private GuessYouNeedPop mGuessYouNeedPop;
    /**
     * Launch-intent ad, kept only for a logged-out user when it is of platform type, so it can be
     * opened again after login.
     */
    private HomeBgModel adData;
    private TkAuthResultPop tkAuthResultPop;
    private UserPolicyPop mUserPolicyPop;

    @Override
    protected void initData() {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        requestOneLoginPermissions();

        PackageManager pkm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pkm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to "1.0" when the package lookup throws, so appConfig still gets a version.
        String version = "1.0";
        if (packageInfo != null)
            version = packageInfo.versionName;
        //获取配置
        ((MainPresenter) presenter).appConfig(version);

        if (getIntent().hasExtra("ad_data")) {
            adData = (HomeBgModel) getIntent().getSerializableExtra("ad_data");
            // The ad page opens at once; the model is kept only so
            // onMessageEvent(EventLoginResult) can open it again once the user logs in.
            ActivityJumpUtil.startPage(this, adData);
            if (UserCache.isLogin() || adData.getType() != ActivityJumpUtil.TYPE_PLATFORM) {
                adData = null;
            }
        }
    }




    /**
     * Phone state and fine location are asked together with request code 1. Storage is asked here
     * with code 90 only when both of those are already granted; otherwise
     * onRequestPermissionsResult asks for it.
     */
    private void requestOneLoginPermissions() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int locResult = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result != PackageManager.PERMISSION_GRANTED || locResult != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 90);
        }
    }

    /**
     * The storage request waits for the answer to request 1, since a second request made while
     * the first is open cancels it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read, so storage is requested after request 1 whether or not the
        // user granted it.
        if (requestCode == 1) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 90);
        }
    }

    @Override
    protected void initView() {
        // On API 21 and later the content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clear the translucent status flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Status bar part of the content layout
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Set status bar to transparent
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Must run before initData, which casts and calls this presenter.
        presenter = new MainPresenter(this, this);

        if (getIntent().hasExtra("push_data")) {
            String pushStr = getIntent().getStringExtra("push_data");
            // The push payload is a JSON string, parsed with Gson into HotImageUnsetModel before
            // the page opens.
            HotImageUnsetModel pushModel = new Gson().fromJson(pushStr, HotImageUnsetModel.class);
            ActivityJumpUtil.startHotPage(this, pushModel);
        }
        if (getIntent().hasExtra("isStartLogin")) {
            boolean isStartLogin = getIntent().getBooleanExtra("isStartLogin", false);
            if (isStartLogin) {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_new;
    }

    /**
     * Compares each index with currentIndex, so it has to run after currentIndex is updated.
     */
    private void setTitleColors(int normal, int selected) {
        for (int i = 0; i < tvTitle.size(); i++) {
            tvTitle.get(i).setTextColor(i == currentIndex ? selected : normal);
        }
    }

    /**
     * Reloads every tab icon except the current one. The size check skips icon views that have no
     * config entry.
     */
    private void refreshUnselectedIcons(boolean isSearchHome) {
        for (int i = 0; i < ivIcons.size(); i++) {
            if (i != currentIndex) {
                if (tabConfigs != null && tabConfigs.size() > i)
                    GlideEngine.loadIcon(this, getIconUrl(isSearchHome, false, tabConfigs.get(i)), ivIcons.get(i));
            }
        }
    }

    /**
     * Scans the icons in order and returns the first whose type fits: 1 when selected, 2 when
     * unselected on the home tab, 0 otherwise. Example: for icons of types [0, 2, 1], an
     * unselected icon on home gets the type-2 url and one elsewhere gets the type-0 url. With no
     * match it returns an empty string.
     */
    private String getIconUrl(boolean isSearchHome, boolean isSelected, TabConfigModel.TabsBean tabsBean) {
        String url = "";
        for (TabConfigModel.Icon icon : tabsBean.getIcons()) {
            if (isSelected && icon.getType() == 1)
                return icon.getUrl();
            else if (isSearchHome && !isSelected && icon.getType() == 2)
                return icon.getUrl();
            else if (!isSelected && !isSearchHome && icon.getType() == 0)
                return icon.getUrl();
        }
        return url;
    }

    private void changeToIndex(int position) {
        // Selecting the current index again, selecting before the config exists, and an
        // out-of-range position are all ignored.
        if (position == currentIndex || tabConfigs == null || position >= tabConfigs.size()) {
            return;
        }

        if (tabConfigs.get(position).getIsLogin() == 1) {
            // When isLoginOrGotoLogin returns false, the position is remembered and the strip's
            // indicator is scrolled back to the current tab; currentIndex does not change.
            if (!UserCache.isLoginOrGotoLogin(this)) {
                loginIndex = position;
                mTabLayout.setScrollPosition(currentIndex, 0, false);
                return;
            }
        } else {
            loginIndex = -1;
        }

        // Only the current tab's title is focusable.
        if (currentIndex != -1) {
            tvTitle.get(currentIndex).setFocusable(false);
        }
        boolean isSearchHome;
        currentIndex = position;
        tvTitle.get(currentIndex).setFocusable(true);
        String code = tabConfigs.get(position).getCode();
        // Maps the tab code to the number sent to getPopActivity: home 1, hot 2, save 3, mine 4,
        // brand 5. Make and unknown codes stay at -1 and ask for no popup. Only home sets
        // isSearchHome.
        int codeInt = -1;
        if (code.equals(MainTabUtil.CODE_HOME)) {
            codeInt = 1;
            isSearchHome = true;
        } else if (code.equals(MainTabUtil.CODE_HOT)) {
            codeInt = 2;
            isSearchHome = false;
        } else if (code.equals(MainTabUtil.CODE_MAKE)) {
            isSearchHome = false;
        } else if (code.equals(MainTabUtil.CODE_SAVE)) {
            codeInt = 3;
            isSearchHome = false;
        } else if (code.equals(MainTabUtil.CODE_MINE)) {
            codeInt = 4;
            isSearchHome = false;
        } else if (code.equals(MainTabUtil.CODE_BRAND)) {
            codeInt = 5;
            isSearchHome = false;
        } else {
            isSearchHome = false;
        }
        // With isSelected true, getIconUrl returns the first type-1 icon whatever isSearchHome
        // holds. The flag only matters for unselected icons.
        GlideEngine.loadIcon(this, getIconUrl(isSearchHome, true, tabConfigs.get(currentIndex)), ivIcons.get(position));
        if (codeInt != -1) {
            ((MainPresenter) presenter).getPopActivity(codeInt);
        }

        // On home, viewFlag collapses to zero height and the bar turns transparent with white
        // titles, the unselected ones translucent. Other tabs give viewFlag the tab bar's height
        // and use a white bar with black titles.
        if (codeInt == 1) {
            refreshUnselectedIcons(true);
            ViewGroup.LayoutParams layoutParams = viewFlag.getLayoutParams();
            layoutParams.height = 0;
            viewFlag.setLayoutParams(layoutParams);
            mTabLayout.setBackgroundColor(Color.TRANSPARENT);
            setTitleColors(Color.parseColor("#B3FFFFFF"), Color.parseColor("#FFFFFF"));
        } else {
            // getHeight is 0 until the tab layout has been laid out.
            int height = mTabLayout.getHeight();
            ViewGroup.LayoutParams layoutParams = viewFlag.getLayoutParams();
            layoutParams.height = height;
            viewFlag.setLayoutParams(layoutParams);
            mTabLayout.setBackgroundColor(Color.WHITE);
            setTitleColors(Color.parseColor("#B3000000"), Color.parseColor("#000000"));
            refreshUnselectedIcons(false);
        }

        // The pager follows the strip, then the shown fragment is asked to refresh its own content
        // according to its type.
        viewPager.setCurrentItem(currentIndex);
        if (fragments.get(currentIndex) instanceof WebViewFragment) {
            ((WebViewFragment) fragments.get(currentIndex)).getSaasHome();
        } else if (fragments.get(currentIndex) instanceof HomeFragment) {
            ((HomeFragment) fragments.get(currentIndex)).getMainBg();
        }

        // Save, brand, make and unknown tabs pass true to setAndroidNativeLightStatusBar, while
        // home and mine pass false. On the hot tab, HotFragmentNew2 sets the status bar itself.
        if (codeInt != 2) {
            boolean isLightBar = false;
            if (codeInt == 3 || codeInt == -1 || codeInt == 5)
                isLightBar = true;
            setAndroidNativeLightStatusBar(isLightBar);
        } else {
            if (fragments.get(currentIndex) instanceof HotFragmentNew2) {
                ((HotFragmentNew2) fragments.get(currentIndex)).changeStatusBar();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Until the policy is agreed, each resume posts the policy popup after 300 ms. Declining
        // finishes the activity; accepting stores the agreement, so later resumes skip it.
        if (!GuildUtil.getUserPolicyAgree(this)) {
            //显示用户协议
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 协议弹窗还在显示时（例如权限弹框后再次 onResume）不再叠加一个
                    if (mUserPolicyPop != null && mUserPolicyPop.isShowing()) return;
                    mUserPolicyPop = new UserPolicyPop(MainActivity.this, new UserPolicyPop.OnUserPolicySelectedListener() {
                        @Override
                        public void onUserPolicySelected(boolean isPass) {
                            if (!isPass) {
                                finish();
                            } else {
                                GuildUtil.setUserPolicyAgree(getBaseContext());
                            }
                        }
                    });
                    mUserPolicyPop.show();
                }
            }, 300);
        }

        // The clipboard check runs in a later main-thread message rather than inside onResume
        // itself.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (presenter != null)
                    ((MainPresenter) presenter).checkClipboardContent(MainActivity.this);
            }
        });
        // Asks again for the current tab's popup on every resume.
        refreshPop();
    }

    /**
     * Uses the same code-to-number mapping as changeToIndex, so the two must change together. Does
     * nothing before the tabs are built.
     */
    private void refreshPop() {
        if (tabConfigs == null || currentIndex < 0 || currentIndex >= tabConfigs.size())
            return;
        int codeInt = -1;
        String code = tabConfigs.get(currentIndex).getCode();
        if (code.equals(MainTabUtil.CODE_HOME)) {
            codeInt = 1;
        } else if (code.equals(MainTabUtil.CODE_HOT)) {
            codeInt = 2;
        } else if (code.equals(MainTabUtil.CODE_MAKE)) {
        } else if (code.equals(MainTabUtil.CODE_SAVE)) {
            codeInt = 3;
        } else if (code.equals(MainTabUtil.CODE_MINE)) {
            codeInt = 4;
        } else if (code.equals(MainTabUtil.CODE_BRAND)) {
            codeInt = 5;
        }
        if (codeInt != -1) {
            ((MainPresenter) presenter).getPopActivity(codeInt);
        }
    }

    @Override
    public void showLoadingView(int message) {
        showLoadingDialog(message);
    }

    @Override
    public void dismissLoadingView() {
        dismissLoadingDialog();
    }

    @Override
    public void showTkMatchView(ProductModel model) {
        // Any earlier match or guess popup is closed first, so at most one is tracked. Nothing new
        // shows before the policy is agreed or while the update popup is open.
        dismissSearchAndGuessPop();
        if (!GuildUtil.getUserPolicyAgree(this)) {
            return;
        }
        if (mUpdateVersionPop != null && mUpdateVersionPop.isShowing()) {
            return;
        }
        mLinkSearchResultPop = new LinkSearchResultPop(this);
        mLinkSearchResultPop.setProduct(model);
        mLinkSearchResultPop.show();
    }

    @Override
    public void showGuessYouNeed(String keyword) {
        // Same gating as showTkMatchView: the older popup closes, and nothing shows without policy
        // agreement or over the update popup.
        dismissSearchAndGuessPop();
        if (!GuildUtil.getUserPolicyAgree(this)) {
            return;
        }
        if (mUpdateVersionPop != null && mUpdateVersionPop.isShowing()) {
            return;
        }
        mGuessYouNeedPop = new GuessYouNeedPop(this);
        mGuessYouNeedPop.setProduct(keyword);
        mGuessYouNeedPop.show();
    }

    @Override
    public void appConfigRefresh(TabConfigModel configModel) {
        // A null model or a null tab list leaves the current tabs untouched.
        if (configModel == null)
            return;
        tabConfigs = configModel.getTabs();
        if (tabConfigs != null)
            initTabs();
    }

    /**
     * Rebuilds all tab state from tabConfigs. It clears the parallel lists and the strip, then
     * adds one fragment from MainTabUtil and one inflated tab view per config. The starting tab is
     * the position of a config with selected == 1 (the last such one wins), or 0 if there is none.
     */
    private void initTabs() {
        if (ivIcons != null && ivIcons.size() > 0)
            ivIcons.clear();
        if (fragments != null && fragments.size() > 0)
            fragments.clear();
        if (tvTitle != null && tvTitle.size() > 0)
            tvTitle.clear();
        if (mTabLayout != null)
            mTabLayout.removeAllTabs();
        int currentItem = 0;
        for (TabConfigModel.TabsBean tabsBean : tabConfigs) {
            fragments.add(MainTabUtil.getFragmentByCode(tabsBean.getCode()));
            View tabView = LayoutInflater.from(this).inflate(R.layout.simple_pager_title_layout, null);
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(tabView);
            ImageView ivIcon = tabView.findViewById(R.id.title_img);
            TextView tvTabTitle = tabView.findViewById(R.id.title_text);
            tvTabTitle.setText(tabsBean.getText());
            ivIcons.add(ivIcon);
            tvTitle.add(tvTabTitle);
            mTabLayout.addTab(tab);
            if (tabsBean.getSelected() == 1) {
                currentItem = tabConfigs.indexOf(tabsBean);
            }
        }
        // With this behavior, only the visible fragment reaches the resumed state.
        mainTabAdapter = new MainTabAdapter(getSupportFragmentManager(), fragments, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(mainTabAdapter);
        // A limit equal to the tab count keeps every tab's fragment alive instead of destroying
        // distant pages.
        viewPager.setOffscreenPageLimit(fragments.size());

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeToIndex(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A login-blocked tap leaves that tab selected in the strip while currentIndex
                // stays unchanged, so tapping it again arrives as a reselect and must retry the
                // switch.
                changeToIndex(tab.getPosition());
            }
        });

        // On the first build currentIndex is -1, so this switch always runs. On a rebuild, the
        // switch returns early if the same index is already current.
        changeToIndex(currentItem);
    }

    @Override
    public void showUpdateInfo(VersionModel model) {
        // With display rule 1, the popup shows once per version, as tracked by UserCache. Any
        // other rule shows it every time, though the version is still recorded.
        if (model.getDisplayRule() == 1) {
            if (UserCache.isUpdatePoped(getApplicationContext(), model.getVersion()))
                return;
        }
        UserCache.setUpdateVersionPoped(getApplicationContext(), model.getVersion());
        dismissSearchAndGuessPop();
        mUpdateVersionPop = new UpdateVersionPop(this);
        mUpdateVersionPop.setVersion(model);
        mUpdateVersionPop.show();
    }

    @Override
    public void showActivityPop(int type, PopupListModel model) {
        Logger.logI("showActivityPop id = " + model.getPopupId());
        ActivityPop activityPop = new ActivityPop(this);
        activityPop.setModel(model);
        // Registering this activity means that closing the popup runs onDismiss and refreshPop.
        activityPop.setRegisterDismissListener(this);
        activityPop.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the tracked search popups and drops the EventBus registration made in initData.
        dismissSearchAndGuessPop();
        EventBus.getDefault().unregister(this);
    }

    private void dismissSearchAndGuessPop() {
        if (mLinkSearchResultPop != null && mLinkSearchResultPop.isShowing()) {
            mLinkSearchResultPop.dismiss();
            mLinkSearchResultPop = null;
        }
        if (mGuessYouNeedPop != null && mGuessYouNeedPop.isShowing()) {
            mGuessYouNeedPop.dismiss();
            mGuessYouNeedPop = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLoginResult loginResult) {
        Logger.logI("onMessageEvent - EventLoginResult loginTemp");
        // After a successful login, opens the held platform ad once and moves to the blocked tab.
        // The indicator is moved first, since changeToIndex does not move it.
        if (loginResult != null && loginResult.success) {
            if (adData != null) {
                ActivityJumpUtil.startPage(this, adData);
                adData = null;
            }
            if (loginIndex != -1) {
                mTabLayout.setScrollPosition(loginIndex, 0, false);
                changeToIndex(loginIndex);
                loginIndex = -1;
            }
        }
    }

    /**
     * Priority 1 lets this handler receive the event before default-priority subscribers.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventAuthResult authResult) {
        if (authResult == null) {
            return;
        }
        Logger.logI("onMessageEvent - EventAuthResult 主页面 msg = " + authResult.msg);
        // WebViewActivity.isShowedAuthPop is shared with other screens; while it is set, no result
        // popup is shown here, and this handler sets it before showing its own.
        if (WebViewActivity.isShowedAuthPop) {
            return;
        }

        if (null != tkAuthResultPop && tkAuthResultPop.isShowing()) {
            tkAuthResultPop.dismiss();
            tkAuthResultPop = null;
        }
        tkAuthResultPop = new TkAuthResultPop(this, result -> {
        });
        tkAuthResultPop.setResult(authResult);
        WebViewActivity.isShowedAuthPop = true;
        tkAuthResultPop.show();
    }

    @Override
    public void onDismiss() {
        refreshPop();
    }
}
