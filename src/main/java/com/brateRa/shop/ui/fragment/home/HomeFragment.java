/*
 * Home screen fragment that shows a vertical pager of background pages, with search, service and
 * tutorial entry points. initData registers with EventBus and asks HomeFragPresenter for the
 * "TBK_HOME" background list, which comes back through changeBg. A successful EventLoginResult
 * reaches two subscribers. On a background thread it starts chat registration. On the main thread
 * it sets isRefresh, so a later getMainBg call reloads the backgrounds once. onDestroy unregisters
 * from EventBus.
 */
package com.brateRa.shop.ui.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseFragment;
import com.brateRa.shop.event.EventLoginResult;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.ui.fragment.home.adapter.HomeFragmentViewPagerAdapter;
import com.brateRa.shop.utils.ActivityJumpUtil;
import com.brateRa.shop.utils.KeFuUtil;
import com.brateRa.shop.utils.Logger;
import com.brateRa.shop.utils.h5_util.H5Util;
import com.brateRa.shop.widget.VerticalViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements com.brateRa.shop.ui.fragment.home.HomeFragContract.View {
    /**
     * Both constants are 1, so the page transformer leaves every page at full size and full
     * opacity.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MIN_ALPHA = 1f;

    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.view_vp)
    LinearLayout frameLayoutVp;
    @BindView(R.id.view_search)
    LinearLayout etSearch;
    @BindView(R.id.btn_search)
    Button btnSearch;

    /**
     * Set by a successful login event and cleared when getMainBg acts on it.
     */
    private boolean isRefresh;
    /**
     * Seed for the id of each new pager; the first changeBg call with data assigns 100.
     */
    int num = 99;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtil.startSearch(getActivity(), "");
            }
        });
    }

    /**
     * Does nothing unless a login has flagged a refresh and a presenter exists. The flag is
     * cleared before the request, so repeated calls send at most one request per login.
     */
    public void getMainBg() {
        if (isRefresh && presenter != null) {
            isRefresh = false;
            ((HomeFragPresenter) presenter).getMainBg("TBK_HOME");
        }
    }

    @Override
    protected void initData() {
        // Guarded because EventBus throws if the same subscriber registers twice, which a repeated
        // initData would do.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new com.brateRa.shop.ui.fragment.home.HomeFragPresenter(this);
        ((HomeFragPresenter) presenter).getMainBg("TBK_HOME");
    }

    @OnClick(R.id.btn_service)
    void onKefuClicked() {
        KeFuUtil.initoKefuChat(getActivity());
    }

    @OnClick(R.id.view_tutorial)
    void gotoTutorial() {
        H5Util.gotoCommonH5Activity(
                getActivity(),
                "https://m.store.example/tutorial",
                "新手教程"
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on a background thread, so the chat registration starts off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(EventLoginResult loginResult) {
        Logger.logI("onMessageEvent - EventLoginResult loginTemp");
        if (loginResult != null && loginResult.success) {
            if (presenter != null) {
                ((HomeFragPresenter) presenter).kefuRegister();
            }
        }
    }

    /**
     * 标记需要刷新bg数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(EventLoginResult loginResult) {
        // Only records that a refresh is needed; the request waits for the next getMainBg call.
        Logger.logI("onMessageEvent - EventLoginResult loginTemp");
        if (loginResult != null && loginResult.success) {
            isRefresh = true;
        }
    }

    @Override
    public void changeBg(List<HomeBgModel> list) {
        // The old pager is always removed first, so a null or empty list leaves the area blank.
        frameLayoutVp.removeAllViews();
        if (list == null || list.size() == 0) {
        } else {
            VerticalViewPager verticalViewPager = new VerticalViewPager(getContext());
            // Each new pager gets a fresh id (100, then 101, and so on), so it never reuses the id
            // of the pager just removed.
            verticalViewPager.setId(++num);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            frameLayoutVp.addView(verticalViewPager, params);
            verticalViewPager.setVisibility(View.VISIBLE);
            // The child fragment manager ties the page fragments to this fragment's lifecycle.
            verticalViewPager.setAdapter(new HomeFragmentViewPagerAdapter(getChildFragmentManager(), list));
            // 初始, viewpager配置
            verticalViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    int pageWidth = page.getWidth();
                    int pageHeight = page.getHeight();

                    // position is the page's offset from the centre in page heights: -1 is one
                    // page above, 0 is centred and 1 is one page below. Pages further away are
                    // hidden.
                    if (position < -1) { // [-Infinity,-1)
                        // This page is way off-screen above.
                        page.setAlpha(0);
                    } else if (position <= 1) { // [-1,1]
                        // Modify the default slide transition to shrink the page as well
                        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                        // With MIN_SCALE at 1, scaleFactor = max(1, 1 - |position|) is 1 for every
                        // position; for example -0.4 gives max(1, 0.6) = 1. Both margins and the
                        // translation are therefore 0.
                        float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
                        float horizontalMargin = pageWidth * (1 - scaleFactor) / 2;
                        if (position < 0) {
                            page.setTranslationY(verticalMargin - horizontalMargin / 2);
                        } else {
                            page.setTranslationY(-verticalMargin + horizontalMargin / 2);
                        }

                        // Scale the page down (between MIN_SCALE and 1)
                        page.setScaleX(scaleFactor);
                        page.setScaleY(scaleFactor);

                        // Fade the page relative to its size.
                        page.setAlpha(MIN_SCALE == 1 ? MIN_ALPHA : MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

                    } else { // (1,+Infinity]
                        // This page is way off-screen below.
                        page.setAlpha(0);
                    }
                }
            });
        }

    }

}
