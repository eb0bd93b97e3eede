/*
 * Builds a shop home screen from data that a HotFragPresenter fetches in initData and again on
 * each pull-to-refresh, then hands back through the HotFragContract.View callbacks. setTopImg
 * sizes the top artwork and sets heightTopImg, heightScroll and searchViewHeight, which the scroll
 * handler reads to show the overlay search bar, fade the top area and narrow the search box.
 * setListStyle builds the product adapter, attaches the shared header and looks up banner,
 * imgEmpty and viewUnset, so callbacks that use those fields depend on it having run first.
 * Section callbacks such as showFreeBuy, refreshGrid and addDiv append views to viewUnset in the
 * order they are called. List callbacks drive the adapter's load-more state, which a
 * bottom-of-scroll check in setScrollChanged also starts.
 */
package com.brateRa.shop.ui.fragment.hot;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseFragment;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.HotImageUnsetModel;
import com.brateRa.shop.modle.HotInfoModel;
import com.brateRa.shop.modle.ImageModel;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.ui.fragment.hot.adapter.BannerHotAdapter;
import com.brateRa.shop.ui.fragment.hot.adapter.FreeBuyAdapter;
import com.brateRa.shop.ui.fragment.hot.adapter.GoodsAdapter;
import com.brateRa.shop.ui.fragment.hot.adapter.GoodsGridAdapter;
import com.brateRa.shop.ui.fragment.hot.adapter.GridFucAdapter;
import com.brateRa.shop.ui.fragment.hot.adapter.GridFucAdapterStyle2;
import com.brateRa.shop.ui.fragment.hot.adapter.LimitBuyAdapter;
import com.brateRa.shop.utils.ActivityJumpUtil;
import com.brateRa.shop.utils.DensityUtil;
import com.brateRa.shop.utils.Logger;
import com.brateRa.shop.utils.h5_util.H5Util;
import com.brateRa.shop.widget.GridSpaceItemDecoration;
import com.brateRa.shop.widget.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the presenter's view and as the pull-to-refresh listener. Each refresh fetches the whole
 * page again.
 */
public class HotFragmentNew2 extends BaseFragment implements HotFragContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycle_view_list)
    RecyclerView recycleViewList;
    /**
     * Replaced on every setListStyle call, by a grid adapter or a linear one. The scroll handler
     * and the list callbacks use its load-more module, so it must exist before they run.
     */
    private BaseQuickAdapter adapter;
    /**
     * Looked up inside the header by setListStyle, so it stays null until that method runs.
     */
    Banner banner;
    private ImageView imgEmpty;
    private HotFragPresenter mPresenter;
    /**
     * Set to 54dp by setTopImg. This is the scroll distance over which the overlay search box
     * narrows.
     */
    private float searchViewHeight;


    @BindView(R.id.top_desc_view)
    FrameLayout frameLayoutTopDescView;
    /**
     * Height of the top image after it is scaled to screen width, or 20dp when no top image is
     * set. When it is 0, setScrollChanged skips all header effects, which is the case before
     * setTopImg runs and after it runs with a null model.
     */
    private float heightTopImg;
    private float widthScreen;

    @BindView(R.id.top_desc_bg_img)
    ImageView bgImageView;

    @BindView(R.id.top_desc_img)
    ImageView imgTopDesc;


    private float heightBottomImg;
    @BindView(R.id.img_bottom)
    ImageView imgBottom;
    /**
     * 24dp, subtracted from the screen width when the search box width is worked out.
     */
    private float edgeWidth;

    @BindView(R.id.view_search_edit)
    View viewSearchEdit;
    @BindView(R.id.view_top_search)
    View viewTopSearch; // 从上层盖住的搜索栏

    @BindView(R.id.view_top_desc_flag)
    View viewTopDescFlag; // 顶部搜索标志
    /**
     * Container inside the header that receives every dynamic section in call order. It is found
     * in setListStyle and emptied by clearViewUnset.
     */
    LinearLayout viewUnset;

    VerticalSwipeRefreshLayout refreshLayout;

    /**
     * Last child of the outer scroll view, used as the reference for detecting the end of the
     * scroll.
     */
    View viewBottom;

    @BindView(R.id.view_top)
    View view_top;

    @BindView(R.id.imgQues)
    View viewQues;


    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;
    /**
     * Rebuilt on each showImageUnset call, so it points only at the most recently added image
     * block.
     */
    private LinearLayout mViewImages;

    private LinearLayout view_you_like;
    /**
     * Filled by showTimeLimitBuy. Until that runs, showTimeLimitCountdownView does nothing.
     */
    private TextView tvTime00;
    private TextView tvTime01;
    private TextView tvTime02;
    private GridFucAdapterStyle2 mGridFucAdapter;

    /**
     * Records the last status bar mode set by scrolling or setTopImg, so changeStatusBar can apply
     * it again.
     */
    private boolean isLightStyle = false;

    int statusBarHeight;

    View viewHeaderRoot;

    /**
     * Inflated once in initView and reused as the header of each new adapter that setListStyle
     * creates.
     */
    View header;

    /**
     * Created once and reused, so rebuilding the grid layout can remove it before adding it and it
     * never stacks.
     */
    GridSpaceItemDecoration gridSpaceItemDecoration;

    private float heightSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot2;
    }

    @Override
    protected void initView() {

        widthScreen = DensityUtil.getDisplayWidth(getActivity());

        // Worked out once, here in pixels, for the search box width sums.
        edgeWidth = DensityUtil.dp2px(getActivity(), 24);

        refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);

        // Inflated with no parent, so it can be attached as an adapter header later.
        header = LayoutInflater.from(mContext).inflate(R.layout.header_hot_new, null);
        viewHeaderRoot = header.findViewById(R.id.view_header_root);

        statusBarHeight = DensityUtil.getStatusBarHeight(Objects.requireNonNull(getActivity()));

        // The overlay bar covers the status bar plus 44dp. At 3x density with a 72px status bar
        // that gives 72 + 132 = 204px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewTopSearch.getLayoutParams();
        layoutParams.height = statusBarHeight + DensityUtil.dp2px(getContext(), 44);
        viewTopSearch.setLayoutParams(layoutParams);

        // Pushes the refresh layout below the status bar so its content starts under it.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
        layoutParams1.topMargin = statusBarHeight;

        refreshLayout.setLayoutParams(layoutParams1);


        // Taken before any scrolling, so the bottom check compares against whatever view is the
        // last child at this point.
        viewBottom = nestedscrollview.getChildAt(nestedscrollview.getChildCount() - 1);


        // Each scroll change goes to setScrollChanged, which handles both the header effects and
        // the load-more trigger.
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                setScrollChanged(nestedScrollView,scrollY);

            }
        });

        // Both the in-header search marker and the overlay bar open search with an empty query.
        viewTopDescFlag.setOnClickListener(view -> ActivityJumpUtil.startSearch(getActivity(), ""));
        viewTopSearch.setOnClickListener(view -> ActivityJumpUtil.startSearch(getActivity(), ""));


    }

    /**
     * Scroll distance after which the overlay search bar appears. It is set by setTopImg and reset
     * to 0 for a null model.
     */
    float heightScroll = 0f;

    /**
     * Three zones by scrollY, using heightScroll = 600 and searchViewHeight = 162 as an example.
     * Below 600 the top area fades: at 300 alpha is 1 - 300/480 = 0.375. From 601 to 762 the
     * overlay shows and the box narrows: 650 gives offset 50. Above 762 the question icon appears
     * and the box stays at its narrowest width.
     */
    private void setScrollChanged(NestedScrollView nestedScrollView, int scrollY) {
        Log.e("onScrollChange -- ", scrollY + "");
        if (heightTopImg != 0) {
            int scrollHeight = (int) heightScroll;

            if (scrollY > scrollHeight) {

                // The visibility check makes these changes happen once per crossing, not on every
                // scroll event.
                if (viewTopSearch.getVisibility() != View.VISIBLE) {
                    viewTopSearch.setVisibility(View.VISIBLE);
                    frameLayoutTopDescView.setAlpha(0f);
                    isLightStyle = true;
                    setAndroidNativeLightStatusBar(true);
                }

                if (scrollY <= scrollHeight + searchViewHeight) {

                    if (viewQues.getVisibility() == View.VISIBLE)
                        viewQues.setVisibility(View.GONE);
                    // The offset is clamped to searchViewHeight, so the narrowing never goes past
                    // the full 36dp.
                    float changeOffset = scrollY - scrollHeight;
                    if (changeOffset > searchViewHeight)
                        changeOffset = searchViewHeight;
                    changeTopSearchEditWidth(changeOffset);
                } else {

                    // Sets the same final width that changeTopSearchEditWidth reaches at full
                    // offset, and does it only when the icon first becomes visible.
                    if (viewQues.getVisibility() != View.VISIBLE) {
                        viewQues.setVisibility(View.VISIBLE);
                        float viewQuesWidth = DensityUtil.dp2px(getContext(), 36);
                        float finalEditeWidth = widthScreen - edgeWidth - viewQuesWidth;
                        ViewGroup.LayoutParams layoutParams = viewSearchEdit.getLayoutParams();
                        layoutParams.width = (int) (finalEditeWidth);
                        viewSearchEdit.setLayoutParams(layoutParams);
                    }
                }


            } else {

                // Runs on every scroll event below the threshold. The fade reaches 0 at 80% of
                // heightScroll.
                isLightStyle = false;
                setAndroidNativeLightStatusBar(false);
                frameLayoutTopDescView.setAlpha(1f - ((float) scrollY / (0.8f * scrollHeight)));

                if (viewTopSearch.getVisibility() == View.VISIBLE) {
                    viewTopSearch.setVisibility(View.GONE);
                }
            }
        }

        // judgeHeight is 0 only when the last child's bottom lines up exactly with the viewport
        // bottom, which means the outer scroll view is fully at the end. Load-more is then started
        // by hand, and only if the adapter still allows it.
        int judgeHeight = viewBottom.getBottom() - (nestedscrollview.getHeight() + nestedscrollview.getScrollY());
        if (judgeHeight == 0) {
            Logger.logI("scrollY = " + scrollY + nestedscrollview.getHeight() + ",height = " + recycleViewList.getMeasuredHeight());
            // Load-more is started here only while the adapter still has it enabled, so a finished
            // list is not requested again.
            if (adapter.getLoadMoreModule().isEnableLoadMore()) {
                adapter.getLoadMoreModule().loadMoreToLoading();
            }
        }
    }

    @Override
    protected void initData() {
        // Also stored in the inherited presenter field, then the first fetch starts.
        mPresenter = new HotFragPresenter(this);
        presenter = mPresenter;
        mPresenter.getHotInfo();
    }


    @Override
    public void refreshHotBg(String url) {

        if (!TextUtils.isEmpty(url)) {
            getActivity();
        }

    }

    @Override
    public void refreshBanner(List<HotInfoModel.ModelListBean.DetailListBean> listBanner) {

        // Stored before the empty check, so an empty or null list still replaces the previous one.
        this.listBanner = listBanner;

        if (listBanner == null || listBanner.size() == 0)
            return;

        changeColor(0);

        // Height keeps the first item's aspect ratio at screen width minus 24dp, while the banner
        // width is set to the full screen width. For example, (1080 - 72) / 750 * 300 gives about
        // 403px.
        float fixWidth = (DensityUtil.getDisplayWidth(getContext()) - DensityUtil.dp2px(getContext(), 24));
        float realWidth = listBanner.get(0).getWidth();
        float realHeight = listBanner.get(0).getHeight();
        float hei = fixWidth / realWidth * realHeight;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = (int) (widthScreen);
        layoutParams.height = (int) (hei);
        banner.setLayoutParams(layoutParams);
        banner.setAdapter(new BannerHotAdapter(listBanner));
        banner.addBannerLifecycleObserver(this)
                .setIndicatorPageChange()
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // Uses the list passed to this call, so a click opens the item at that
                        // position in this banner set.
                        ActivityJumpUtil.startHotPage(getActivity(), listBanner.get(position));
                    }
                })
                .setIndicator(new CircleIndicator(getContext()));
        banner.start();

    }

    @Override
    public void clearViewUnset() {
        // viewUnset exists only after setListStyle, so a clear before that does nothing.
        if (viewUnset != null)
            viewUnset.removeAllViews();
    }

    @Override
    public void refreshViewState() {
        // Has no null check, so it relies on setListStyle having run. It also ends the
        // pull-to-refresh spinner.
        viewUnset.refreshDrawableState();
        viewUnset.invalidate();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showFreeBuy(HotInfoModel.ModelListBean model) {

        if (getActivity() == null)
            return;

        // A missing model or product list adds nothing to the section container.
        if (model == null || model.getProductList() == null)
            return;

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_freebuy_view, null);
        // The background spans the screen minus 24dp, which matches the 12dp side margins set
        // below. Its height keeps the model image ratio: 1008 / 750 * 200 gives about 268px.
        float widthBg = (DensityUtil.getDisplayWidth(getContext()) - DensityUtil.dp2px(getContext(), 24));
        ImageView imageViewBgBottom = view.findViewById(R.id.bottom_img);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageViewBgBottom.getLayoutParams();
        layoutParams.width = (int) widthBg;
        float realWidthBg = model.getImageWidth();
        float realHeightBg = model.getImageHeight();
        float heightBg = widthBg / realWidthBg * realHeightBg;
        layoutParams.height = (int) heightBg;
        imageViewBgBottom.setLayoutParams(layoutParams);
        // The click to the promotion screen is bound only when a background image URL is present.
        if (model.getBackgroundImage() != null && !model.getBackgroundImage().isEmpty()) {
            GlideEngine.loadRoundCornerImage(getActivity(),model.getBackgroundImage(),imageViewBgBottom,true,8);
            imageViewBgBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityJumpUtil.gotoPopActivity(getActivity(), model.getType(), model.getDisplayId());
                }
            });
        }

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = layoutParams2.rightMargin = DensityUtil.dp2px(getActivity(), 12);

        // Appended after any sections already added to viewUnset.
        viewUnset.addView(view, layoutParams2);

        RecyclerView recycleViewFree = view.findViewById(R.id.recycle_view_free);
        recycleViewFree.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        FreeBuyAdapter adapter = new FreeBuyAdapter();
        adapter.setModelListBean(model);
        adapter.setList(model.getProductList());
        recycleViewFree.setAdapter(adapter);
    }

    /**
     * Rebuilds the product list on each call. A null model or listType 0 gives a 2-column grid,
     * and any other listType gives a vertical list. The method then reattaches the shared header
     * and wires load-more to the presenter.
     */
    @Override
    public void setListStyle(HotInfoModel.ModelListBean model) {


        view_you_like = header.findViewById(R.id.view_you_like);

        if (model == null || model.getListType() == 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            recycleViewList.setLayoutManager(gridLayoutManager);

            // The first call creates the spacing. Later calls remove it before adding it again, so
            // it is applied once.
            if (gridSpaceItemDecoration == null)
                gridSpaceItemDecoration = new GridSpaceItemDecoration(1, 2, DensityUtil.dp2px(getContext(), 12), DensityUtil.dp2px(getContext(), 12));
            else {
                recycleViewList.removeItemDecoration(gridSpaceItemDecoration);
            }
            recycleViewList.addItemDecoration(gridSpaceItemDecoration);

            adapter = new GoodsGridAdapter();
            view_you_like.setGravity(Gravity.CENTER);
        } else {
            // A linear list must not keep the grid spacing from an earlier grid setup.
            if (gridSpaceItemDecoration != null)
                recycleViewList.removeItemDecoration(gridSpaceItemDecoration);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recycleViewList.setLayoutManager(linearLayoutManager);
            adapter = new GoodsAdapter();
            view_you_like.setGravity(Gravity.CENTER_VERTICAL);
        }

        recycleViewList.setAdapter(adapter);
        // Pages load automatically at the end of the list, but not when the first page does not
        // fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);

        // A view can have only one parent, so the header is detached from the previous adapter's
        // list before it is added again.
        if (header.getParent() != null) {
            ((ViewGroup) header.getParent()).removeView(header);
        }


        adapter.addHeaderView(header);

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Results come back through loadMoreListSuccess or loadListFail.
                mPresenter.loadMoreProductList();
            }
        });


        TextView tvTitle = header.findViewById(R.id.tv_title_guess_like);

        // The title is replaced only for a non-empty name, otherwise the layout's text stays.
        if (model != null && model.getName() != null && !TextUtils.isEmpty(model.getName())) {
            tvTitle.setText(model.getName());
        }


        // These lookups are what make banner, imgEmpty and viewUnset usable by the other
        // callbacks.
        banner = header.findViewById(R.id.banner);
        imgEmpty = header.findViewById(R.id.img_empty);
        viewUnset = header.findViewById(R.id.view_unset);

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                changeColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 添加顶部图片
     */
    @Override
    public void setTopImg(HotInfoModel.ModelListBean model) {

        // With no model, a fixed bar of status bar height plus 44dp replaces the top artwork. The
        // header root drops 56dp, and heightTopImg is set to 0 so setScrollChanged skips its
        // header effects.
        if (model == null) {


            viewTopDescFlag.setVisibility(View.GONE);
            viewTopSearch.setVisibility(View.GONE);
            viewQues.setVisibility(View.GONE);

            view_top.setVisibility(View.VISIBLE);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_top.getLayoutParams();
            layoutParams.height = statusBarHeight + DensityUtil.dp2px(getContext(), 44);
            view_top.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) viewHeaderRoot.getLayoutParams();
            layoutParams1.topMargin = DensityUtil.dp2px(getContext(), 56);

            frameLayoutTopDescView.setVisibility(View.GONE);

            isLightStyle = true;
            setAndroidNativeLightStatusBar(true);

            heightScroll = 0;
            heightTopImg = 0;
            return;
        } else {
            // With a model, the fixed bar is hidden and the fading top area and search marker are
            // shown.
            view_top.setVisibility(View.GONE);
            if (viewTopDescFlag.getVisibility() != View.VISIBLE)
                viewTopDescFlag.setVisibility(View.VISIBLE);
            if (frameLayoutTopDescView.getVisibility() != View.VISIBLE)
                frameLayoutTopDescView.setVisibility(View.VISIBLE);


        }

        // Top image branch. At 1080px screen width, a 750x500 top image scales to 720px tall.
        if (model.getTopImage() != null && model.getTopImage().height != 0) {


            ImageModel topImage = model.getTopImage();

            if (topImage != null) {
                float realWidth = topImage.width;
                float realHeight = topImage.height;

                float finalWidth = widthScreen;
                float finalHeight = (finalWidth / realWidth) * realHeight;

                ViewGroup.LayoutParams layoutParams = imgTopDesc.getLayoutParams();
                layoutParams.width = (int) finalWidth;
                layoutParams.height = (int) finalHeight;
                this.heightTopImg = finalHeight;

                imgTopDesc.setLayoutParams(layoutParams);

                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) viewTopDescFlag.getLayoutParams();
                // Places the search marker just above the bottom edge of the top image. With a
                // 72px status bar and 18px for 6dp this gives 720 - 72 - 18 = 630.
                layoutParams1.topMargin = (int) (finalHeight - statusBarHeight - DensityUtil.dp2px(getContext(), 6));
                viewTopDescFlag.setLayoutParams(layoutParams1);

                GlideEngine.loadImageFitxy(getActivity(), topImage.image, imgTopDesc);
            }

            searchViewHeight = DensityUtil.dp2px(getContext(), 54);

            // Holds the bottom image height if there is one, otherwise the background height,
            // because the bottom image step runs second and overwrites it.
            float hei = 0;


            ImageModel bgImage = model.getBgImage();


            if (bgImage != null) {
                float realWidth = bgImage.width;
                float realHeight = bgImage.height;

                float finalWidth = widthScreen;
                float finalHeight = (finalWidth / realWidth) * realHeight;

                ViewGroup.LayoutParams layoutParams = frameLayoutTopDescView.getLayoutParams();
                layoutParams.width = (int) finalWidth;
                layoutParams.height = (int) finalHeight;
                hei = finalHeight;

                frameLayoutTopDescView.setLayoutParams(layoutParams);

                GlideEngine.loadImageFitxy(getActivity(), bgImage.image, bgImageView);
            }

            ImageModel bottomImage = model.getBottomImage();

            if (bottomImage != null) {
                float realWidth = bottomImage.width;
                float realHeight = bottomImage.height;

                float finalWidth = widthScreen;
                float finalHeight = (finalWidth / realWidth) * realHeight;

                ViewGroup.LayoutParams layoutParams = imgBottom.getLayoutParams();
                layoutParams.width = (int) finalWidth;
                layoutParams.height = (int) finalHeight;
                hei = finalHeight;

                imgBottom.setLayoutParams(layoutParams);

                GlideEngine.loadImageFitxy(getActivity(), bottomImage.image, imgBottom);

                imgBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!TextUtils.isEmpty(model.getUrl())) {
                            H5Util.gotoCommonH5Activity(getActivity(), model.getUrl(), "");
                        }

                    }
                });
                viewQues.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        H5Util.gotoCommonH5Activity(getActivity(), "https://shop.example/tutorial", "新手教程");

                    }
                });
            }

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewTopDescFlag.getLayoutParams();
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) viewHeaderRoot.getLayoutParams();
            // The header content starts below the marker, the search area and that height. With
            // the numbers above, and hei = 300, this is 630 + 162 + 300 = 1092.
            layoutParams1.topMargin = (int) (layoutParams.topMargin + searchViewHeight + hei);

            // The overlay search bar appears once the top image has scrolled past the status bar:
            // 720 - 72 = 648.
            this.heightScroll = heightTopImg  - statusBarHeight;
        } else {

            // No usable top image, so it collapses to 0x0 and the layout is built from the bottom
            // image instead.
            ViewGroup.LayoutParams layoutParams = imgTopDesc.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            imgTopDesc.setLayoutParams(layoutParams);

            float finalHeightBottom = 0;

            ImageModel bottomImage = model.getBottomImage();
            if (bottomImage != null) {
                float realWidth = bottomImage.width;
                float realHeight = bottomImage.height;

                float finalWidth = widthScreen;
                float finalHeight = (finalWidth / realWidth) * realHeight;

                ViewGroup.LayoutParams layoutParamsBottom = imgBottom.getLayoutParams();
                layoutParamsBottom.width = (int) finalWidth;
                layoutParamsBottom.height = (int) finalHeight;

                imgBottom.setLayoutParams(layoutParamsBottom);

                GlideEngine.loadImageFitxy(getActivity(), bottomImage.image, imgBottom);

                imgBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!TextUtils.isEmpty(model.getUrl())) {
                            H5Util.gotoCommonH5Activity(getActivity(), model.getUrl(), "");
                        }

                    }
                });
                viewQues.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        H5Util.gotoCommonH5Activity(getActivity(), "https://shop.example/tutorial", "新手教程");

                    }
                });

                // Adds up the bottom image height that the background must cover.
                finalHeightBottom += finalHeight;


            }


            searchViewHeight = DensityUtil.dp2px(getContext(), 54);

            float hei = 0;

            ImageModel bgImage = model.getBgImage();
            if (bgImage != null) {
                ViewGroup.LayoutParams layoutParams2 = frameLayoutTopDescView.getLayoutParams();
                layoutParams2.width = (int) widthScreen;

                // The background covers bottom image + search area + status bar + 20dp. For
                // example, 300 + 162 + 72 + 60 = 594.
                float finalHeight = finalHeightBottom + searchViewHeight + statusBarHeight + DensityUtil.dp2px(mContext, 20);

                layoutParams2.height = (int) finalHeight;
                hei = finalHeight;

                frameLayoutTopDescView.setLayoutParams(layoutParams2);

                GlideEngine.loadImage(getActivity(), bgImage.image, bgImageView);

            }

            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) viewTopDescFlag.getLayoutParams();
            // heightTopImg becomes 20dp, which is non-zero, so the scroll effects stay active. The
            // marker also sits 20dp from the top.
            layoutParams1.topMargin = (int) (this.heightTopImg = DensityUtil.dp2px(mContext, 20));
            viewTopDescFlag.setLayoutParams(layoutParams1);
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) viewHeaderRoot.getLayoutParams();
            // With the numbers above, the header root starts at 594 - 72 = 522. Without a
            // background image hei is 0, so the margin becomes minus the status bar height.
            layoutParams2.topMargin = (int) (hei - statusBarHeight);

            // For example, 60 + 162 - 144 = 78px of scroll before the overlay bar appears.
            this.heightScroll = layoutParams1.topMargin + searchViewHeight - DensityUtil.dp2px(getContext(), 48);
        }
    }

    @Override
    public void showTimeLimitBuy(HotInfoModel.ModelListBean model) {

        if (getActivity() == null)
            return;

        if (model == null || model.getProductList() == null)
            return;


        // An empty product list adds no section and leaves the countdown fields as they were.
        if (model.getProductList().isEmpty())
            return;

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.buy_limit_view, null);

        // Kept in fields so showTimeLimitCountdownView can update them later. A second time-limit
        // section would take over these fields.
        tvTime00 = view.findViewById(R.id.tv_time_00);
        tvTime01 = view.findViewById(R.id.tv_time_01);
        tvTime02 = view.findViewById(R.id.tv_time_02);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.leftMargin = layoutParams2.rightMargin = DensityUtil.dp2px(getActivity(), 12);

        viewUnset.addView(view, layoutParams2);

        TextView textViewTitle = view.findViewById(R.id.tv_title);
        TextView textViewSubTitle = view.findViewById(R.id.tv_sub_title);

        textViewTitle.setText(model.getTitle());
        textViewSubTitle.setText(model.getSubTitle());


        RecyclerView recycleViewLimit = view.findViewById(R.id.recycle_view_limit);
        recycleViewLimit.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        LimitBuyAdapter adapter = new LimitBuyAdapter();
        adapter.setList(model.getProductList());
        recycleViewLimit.setAdapter(adapter);
    }

    /**
     * Does nothing when size is 0 or less. Each detail row becomes one horizontal line of
     * images, scaled together to fill the display width.
     */
    @Override
    public void showImageUnset(int size, List<HotInfoModel.ModelListBean.DetailListBean> imageListUnset) {


        if (getActivity() == null)
            return;

        if (size > 0) {
            // The size argument only decides whether the block is built. The loop below then goes
            // through the whole list.
            mViewImages = new LinearLayout(getActivity());
            mViewImages.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            viewUnset.addView(mViewImages, layoutParams2);
            // 算出总宽度

            float displayWidth = DensityUtil.getDisplayWidth(getActivity());

            for (HotInfoModel.ModelListBean.DetailListBean model : imageListUnset) {

                float width = 0;

                // Summed widths of one row. The row is then scaled by displayWidth / sum.
                for (HotImageUnsetModel imageModel : model.getImageList()) {
                    width += imageModel.getWidth();
                }

                // For example, two 375x200 images sum to 750. At 1080px this gives 1.44, so each
                // image becomes 540x288.
                float coefficient = displayWidth / width;

                LinearLayout layout = new LinearLayout(getActivity());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                mViewImages.addView(layout);

                for (HotImageUnsetModel imgModel : model.getImageList()) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    layout.addView(imageView, new LinearLayout.LayoutParams((int) (imgModel.getWidth() * coefficient), (int) (imgModel.getHeight() * coefficient)));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each image opens the hot page for its own image model.
                            ActivityJumpUtil.startHotPage(getActivity(), imgModel);
                        }
                    });

                    GlideEngine.loadImage(getActivity(), imgModel.getImage(), imageView);
                }

            }


        }
    }

    /**
     * 展示列表
     */
    @Override
    public void refreshGrid(HotInfoModel.ModelListBean model, List<HotInfoModel.ModelListBean.DetailListBean> detailListBeans) {

        if (getActivity() == null)
            return;

        if (model == null || detailListBeans == null || detailListBeans.size() <= 0) {
            return;
        }


        // templateType 0 gives a fixed grid. Any other value gives a horizontal pager.
        if (model.getTemplateType() == 0) {  // 固定网格

            RecyclerView recyclerView = new RecyclerView(getActivity());

            // An empty color or "0" keeps the default background. Any other value goes to
            // Color.parseColor, which throws IllegalArgumentException when it cannot parse the
            // color.
            if (model.getBgColor() != null && !model.getBgColor().isEmpty() && !"0".equals(model.getBgColor())) {
                recyclerView.setBackgroundColor(Color.parseColor(model.getBgColor()));
            }

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            viewUnset.addView(recyclerView, layoutParams2);

            // Vertical scrolling is turned off so the grid lays out all its rows and scrolls with
            // the outer view.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, model.getColumnNum()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setNestedScrollingEnabled(false);

            GridFucAdapter gridFucAdapter = new GridFucAdapter();
            recyclerView.setAdapter(gridFucAdapter);
            gridFucAdapter.setList(detailListBeans);


        } else {  // 横向滑动

            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recycleview_with_indicator, null);

            if (model.getBgColor() != null && !model.getBgColor().isEmpty() && !"0".equals(model.getBgColor())) {
                view.setBackgroundColor(Color.parseColor(model.getBgColor()));
            }

            RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
            RelativeLayout viewIndicator = view.findViewById(R.id.rl_indicator);
            View viewMainLine = view.findViewById(R.id.main_line);


            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams2.leftMargin = layoutParams2.rightMargin = DensityUtil.dp2px(getActivity(), 12);

            viewUnset.addView(view, layoutParams2);

            int size = detailListBeans.size();

            int columnNum = model.getColumnNum();
            int rowNum = model.getRowNum();

            int pageCount = 0;

            // Rounds up. For example, 10 items with rowNum 4 give 3 pages.
            if (size % rowNum == 0)
                pageCount = size / rowNum;
            else pageCount = size / rowNum + 1;

            List<GridFucAdapterStyle2.GridFucData> listPagesGridFuc = new ArrayList<>();

            for (int i = 0; i < pageCount; i++) {

                GridFucAdapterStyle2.GridFucData block = new GridFucAdapterStyle2.GridFucData();
                List<HotInfoModel.ModelListBean.DetailListBean> list = new ArrayList<>();

                for (int j = 0; j < rowNum; j++) {
                    int position = 0;
                    // Inside this branch templateType is non-zero, so positions run in order. Page
                    // 0 gets 0-3, page 1 gets 4-7 and page 2 gets 8-9.
                    if (model.getTemplateType() == 0) {
                        position = i + j * rowNum;
                    } else {
                        position = j + i * rowNum;
                    }

                    // The last page may hold fewer than rowNum items.
                    if (position <= size - 1) {
                        list.add(detailListBeans.get(position));
                    }

                }
                block.listOneLine = list;
                listPagesGridFuc.add(block);
            }

            // For example, with a 1080px screen, 36px margins and 4 columns, (1080 - 72) / 4 =
            // 252px per block.
            float widthBlock = (widthScreen - layoutParams2.leftMargin * 2) / columnNum;

            float itemWidth = detailListBeans.get(0).getWidth();
            float itemHeight = detailListBeans.get(0).getHeight();
            // Every block uses the first item's aspect ratio. A 100x120 item gives 252 / 100 * 120
            // = 302px.
            float heightBlock = (widthBlock / itemWidth * itemHeight);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            mGridFucAdapter = new GridFucAdapterStyle2((int) widthBlock, (int) heightBlock);
            recyclerView.setAdapter(mGridFucAdapter);
            mGridFucAdapter.setList(listPagesGridFuc);


            // The sliding indicator is wired only for templateType 1.
            if (model.getTemplateType() == 1) {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        int range = recyclerView.computeHorizontalScrollRange();

                        if (range <= 0)
                            range = 0;

                        int offset = recyclerView.computeHorizontalScrollOffset();

                        int extent = recyclerView.computeHorizontalScrollExtent();

                        // Fraction of the scrollable distance. For example, range 3000, extent
                        // 1008 and offset 996 give 996 / 1992 = 0.5. When the content fits (range
                        // <= extent), the fraction is 0.
                        double percent = range > extent ? offset * 1.0 / (range - extent) : 0;

                        float w = viewIndicator.getWidth() - viewMainLine.getWidth();
                        viewMainLine.setTranslationX(w * (float) (percent));
                    }
                });
            }
        }

    }


    @Override
    public void refreshListSuccess(List<ProductModel> productList) {
        // The "guess you like" header shows only when the refreshed list has products.
        imgEmpty.setVisibility(View.GONE);

        if (productList == null || productList.isEmpty())
            view_you_like.setVisibility(View.GONE);
        else
            view_you_like.setVisibility(View.VISIBLE);

        // Load-more is enabled again for the new first page before the list is replaced.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setList(productList);
    }

    @Override
    public void loadListFail() {
        // Runs on every failure, so the pull-to-refresh spinner stops whether the failure came
        // from a refresh or from a next page.
        refreshLayout.setRefreshing(false);
        // The list is built by setListStyle, so it is missing when the first load fails.
        if (adapter != null && adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void loadMoreListSuccess(boolean isEnd, List<ProductModel> productList) {

        // The loading state is cleared first. Then either the end state is set or load-more stays
        // on for the next page.
        adapter.getLoadMoreModule().loadMoreComplete();

        if (isEnd) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }

        // A null page still finishes the loading state but adds no items.
        if (productList != null) {
            adapter.addData(productList);
        }
    }

    @Override
    public void showTimeLimitCountdownView(List<String> timeList) {
        // Does nothing until a time-limit section exists. It needs exactly three values, which
        // fill the three text views in order.
        if (tvTime00 == null)
            return;
        if (timeList == null || timeList.size() != 3)
            return;

        tvTime00.setText(timeList.get(0));
        tvTime01.setText(timeList.get(1));
        tvTime02.setText(timeList.get(2));
    }

    /**
     * 添加透明间隔
     */
    @Override
    public void addDiv(int height) {

        View view = new View(mContext);
        view.setBackgroundColor(Color.TRANSPARENT);
        // Height is given in dp and turned into pixels. The gap is appended after the sections
        // already added.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), (height)));
        viewUnset.addView(view, layoutParams2);
    }


    @Override
    public void changeBgColor(String color) {
        // Both views exist only after setListStyle, hence the null checks. Color.parseColor throws
        // IllegalArgumentException on a color it cannot parse.
        if (viewUnset != null)
            viewUnset.setBackgroundColor(Color.parseColor(color));

        if (banner != null)
            banner.setBackgroundColor(Color.parseColor(color));

    }

    @Override
    public void onRefresh() {
        // Runs the same full fetch as initData. The spinner is stopped by refreshViewState or
        // loadListFail.
        mPresenter.getHotInfo();
    }

    /**
     * Last list passed to refreshBanner, kept even when it is null or empty.
     */
    private List<HotInfoModel.ModelListBean.DetailListBean> listBanner;


    // 更改顶部搜索
    private void changeTopSearchEditWidth(float changedOffset) {

        // Narrows the box by up to 36dp, in proportion to how far scrolling has gone into the
        // search area. With searchViewHeight 162 and offset 81, half of 108px is 54, so the width
        // is 1080 - 72 - 54 = 954.
        float rightEdgeWidth = DensityUtil.dp2px(getContext(), 36);
        float changedHeight = changedOffset / searchViewHeight;

        float wid = changedHeight * rightEdgeWidth;

        float viewQuesWidth = 0;
        if (wid >= rightEdgeWidth)
            viewQuesWidth = rightEdgeWidth;
        else viewQuesWidth = wid;

        float finalEditeWidth = widthScreen - edgeWidth - viewQuesWidth;

        ViewGroup.LayoutParams layoutParams = viewSearchEdit.getLayoutParams();
        layoutParams.width = (int) (finalEditeWidth);
        viewSearchEdit.setLayoutParams(layoutParams);
    }

    /**
     * Applies again the status bar mode last chosen by scrolling or setTopImg.
     */
    public void changeStatusBar() {
        setAndroidNativeLightStatusBar(isLightStyle);
    }

    private void changeColor(int position) {
    }

    private int getColorTrans(int scrollY) {
        float y = scrollY / 480f;
        if (y > 1)
            return 255;
        return (int) (y * 255);
    }

}
