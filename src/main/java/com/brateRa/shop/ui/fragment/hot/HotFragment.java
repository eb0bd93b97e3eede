/*
 * Builds a shopping screen from a scrolling header and a paged product list. initView sets up the
 * swipe refresh, the list adapter with an inflated header, the banner page listener and the outer
 * scroll listener. initData creates the presenter and requests the page data. The
 * HotFragContract.View methods then fill the header: banner, free-buy and time-limit rows, image
 * rows and grids are appended to viewUnset in call order, while product results feed the list
 * adapter. Scrolling fades the top bar in over the first 480 px and starts load-more when the
 * content bottom is reached.
 */
package com.brateRa.shop.ui.fragment.hot;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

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
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.ui.fragment.hot.adapter.BannerHotAdapter;
import com.brateRa.shop.ui.fragment.hot.adapter.FreeBuyAdapter;
import com.brateRa.shop.ui.fragment.hot.adapter.GoodsAdapter;
import com.brateRa.shop.ui.fragment.hot.adapter.GridFucAdapter;
import com.brateRa.shop.ui.fragment.hot.adapter.GridFucAdapterStyle2;
import com.brateRa.shop.ui.fragment.hot.adapter.LimitBuyAdapter;
import com.brateRa.shop.utils.ActivityJumpUtil;
import com.brateRa.shop.utils.DensityUtil;
import com.brateRa.shop.utils.Logger;
import com.brateRa.shop.widget.ArcView;
import com.brateRa.shop.widget.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the presenter's view and as refreshLayout's listener, so a pull-down calls onRefresh
 * on this instance.
 */
public class HotFragment extends BaseFragment implements HotFragContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initData and also stored in the base field presenter. The load-more listener and
     * onRefresh use it without a null check.
     */
    private HotFragPresenter mPresenter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Looked up by hand in initView rather than bound. refreshViewState and loadListFail stop its
     * spinner.
     */
    VerticalSwipeRefreshLayout refreshLayout;
    /**
     * Lives in the header inflated in initView, not in the fragment layout, so it is found through
     * that header view.
     */
    Banner banner;

    /**
     * Arc background behind the banner. Its color follows the selected banner page via
     * changeColor.
     */
    @BindView(R.id.arcview)
    ArcView arcview;
    @BindView(R.id.recycle_view_list)
    RecyclerView recycleViewList;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.nestedscrollview)
    NestedScrollView nestedscrollview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_top)
    LinearLayout viewTop;

    /**
     * Header container that receives each section the show and refresh methods add, in the order
     * they are called. clearViewUnset empties it.
     */
    LinearLayout viewUnset;
    private GoodsAdapter adapter;
    private LinearLayout view_you_like;
    /**
     * Set by refreshBanner even when null or empty. changeColor indexes into it, so it must hold
     * more than the selected position.
     */
    private List<HotInfoModel.ModelListBean.DetailListBean> listBanner;
    /**
     * Holds only the most recent horizontal grid adapter; each non-zero template call to
     * refreshGrid replaces it.
     */
    private GridFucAdapterStyle2 mGridFucAdapter;
    //显示限时购倒计时的View
    private TextView tvTime00;
    private TextView tvTime01;
    private TextView tvTime02;
    //显示为图片区块的view
    private LinearLayout mViewImages;
    /**
     * Empty-state image in the header, hidden once refreshListSuccess runs.
     */
    private ImageView imgEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    protected void initView() {
        // The status bar height is used twice: as the title's top margin, and plus 40 dp as the
        // banner's top margin. requireNonNull throws if the fragment has no activity.
        int statusBarHeight = DensityUtil.getStatusBarHeight(Objects.requireNonNull(getActivity()));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        tvTitle.setLayoutParams(layoutParams);

        refreshLayout = mContentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // Inflated with a null parent and then added as the adapter's header view. It carries the
        // banner, the section container, the "you like" row and the empty image.
        View headerV = LayoutInflater.from(mContext).inflate(R.layout.header_hot_new, null);
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleViewList.setLayoutManager(linearLayoutManager);
        adapter = new GoodsAdapter();
        recycleViewList.setAdapter(adapter);
        // Auto load-more is on, but not when the list does not fill a page. The scroll listener
        // below also starts loading once the NestedScrollView reaches its bottom.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.addHeaderView(headerV);
        // Each load-more request goes to the presenter. The adapter's loading state is settled
        // when loadMoreListSuccess or loadListFail runs.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.loadMoreProductList();
            }
        });
        view_you_like = headerV.findViewById(R.id.view_you_like);

        this.banner = headerV.findViewById(R.id.banner);
        imgEmpty = headerV.findViewById(R.id.img_empty);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) this.banner.getLayoutParams();
        layoutParams1.topMargin = statusBarHeight + DensityUtil.dp2px(getActivity(),40);
        this.banner.setLayoutParams(layoutParams1);

        viewUnset = headerV.findViewById(R.id.view_unset);


        this.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The arc color switches to the new page's bgColor on every page change.
            @Override public void onPageSelected(int position) {
                //更换arcview背景色
                changeColor(position);
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });


        NestedScrollView nestedScrollView = nestedscrollview;
        // The last child of the scroll view is the content whose bottom is compared with the
        // scroll position to detect the end.
        final View contentView = nestedScrollView.getChildAt(nestedScrollView.getChildCount()-1);
        nestedscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int alpha = getColorTrans(scrollY);

                // At alpha 0 the bar is transparent, the title white and the light status bar off.
                // Above 0 the bar turns white and the title black with the same alpha. Light mode
                // is switched on only at exactly 255 and off only at exactly 0.
                if (alpha == 0) {
                    setAndroidNativeLightStatusBar(false);
                    viewTop.setBackgroundColor(Color.TRANSPARENT);
                    tvTitle.setTextColor(Color.argb(255,255,255,255));
                } else {
                    if (alpha == 255) {
                        setAndroidNativeLightStatusBar(true);
                    }
                    viewTop.setBackgroundColor(Color.argb(alpha,255,255,255));
                    tvTitle.setTextColor(Color.argb(alpha,0,0,0));

                }

                // This is the remaining scroll distance. For example, content bottom 3000,
                // viewport 1800 and scrollY 1200 give 0, meaning the end is reached.
                int judgeHeight = contentView.getBottom() - (nestedscrollview.getHeight() + nestedscrollview.getScrollY());

                //可滑动高度为 0 为滑动到底
                if (judgeHeight == 0) {
                    Logger.logI("scrollY = " + scrollY+nestedscrollview.getHeight() +",height = " +recycleViewList.getMeasuredHeight());
                    // Loading starts only while load-more is enabled, which refreshListSuccess and
                    // loadMoreListSuccess turn on.
                    if (adapter.getLoadMoreModule().isEnableLoadMore()) {
                        adapter.getLoadMoreModule().loadMoreToLoading();
                    }
                }
            }
        });

    }


    /**
     * Color.parseColor throws IllegalArgumentException for a malformed bgColor. listBanner must
     * already be set by refreshBanner.
     */
    private void changeColor(int position) {
        arcview.changeBgColor(Color.parseColor(listBanner.get(position).getBgColor()));
    }

    @Override
    protected void initData() {
        // The presenter is also handed to the base class, then the first full page request starts.
        mPresenter = new HotFragPresenter(this);
        presenter = mPresenter;
        mPresenter.getHotInfo();
    }

    @Override
    public void refreshHotBg(String url) {
        // Skips an empty url and a fragment without an activity.
        if (!TextUtils.isEmpty(url) && getActivity() != null) {
            GlideEngine.loadImage(getActivity(), url, imgBg);
        }
    }

    @Override
    public void refreshBanner(final List<HotInfoModel.ModelListBean.DetailListBean> listBanner) {
        // Stored before the empty check so that changeColor reads the latest list.
        this.listBanner = listBanner;
        if (listBanner == null || listBanner.size() == 0) {
            return;
        }
        changeColor(0);
        // Width is the screen width minus 24 dp of side space, and height keeps the first item's
        // aspect ratio. For example, a 1008 px width and a 690x300 first image give 1008 / 690 *
        // 300 ≈ 438 px.
        float width = DensityUtil.getDisplayWidth(getContext()) - DensityUtil.dp2px(getContext(),24);
        float height = width /listBanner.get(0).getWidth() * listBanner.get(0).getHeight();
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) this.banner.getLayoutParams();
        layoutParams1.width = (int) width;
        layoutParams1.height = (int) height;
        this.banner.setLayoutParams(layoutParams1);
        // The banner follows this fragment's lifecycle and shows a circle indicator. A click opens
        // the hot page for the clicked item from this call's list.
        this.banner.setAdapter(new BannerHotAdapter(listBanner))
                .addBannerLifecycleObserver(this)
                .setIndicatorPageChange()
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        ActivityJumpUtil.startHotPage(getActivity(), listBanner.get(position));
                    }
                })
                .setIndicator(new CircleIndicator(getContext()));
        banner.start();
    }

    @Override
    public void addDiv(int topMargin) {

    }

    @Override
    public void setListStyle(HotInfoModel.ModelListBean modelList) {

    }

    @Override
    public void setTopImg(HotInfoModel.ModelListBean model) {

    }

    @Override
    public void clearViewUnset() {
        // Removes every section so the next data load can append fresh ones.
        viewUnset.removeAllViews();
    }

    @Override
    public void refreshViewState() {
        // Redraws the section container after its children changed and ends the pull-to-refresh
        // spinner.
        viewUnset.refreshDrawableState();
        viewUnset.invalidate();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void changeBgColor(String bgColor) {
    }

    @Override
    public void showFreeBuy(HotInfoModel.ModelListBean model) {
        // A null product list skips the section, but an empty one still adds it, unlike
        // showTimeLimitBuy.
        if (getActivity() == null || model == null || model.getProductList() == null) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_freebuy_view, null);
        float width = DensityUtil.getDisplayWidth(getContext()) - DensityUtil.dp2px(getContext(),24);
        // The bottom image spans the screen width minus 24 dp, with height kept at the model's
        // image ratio.
        float height = width /model.getImageWidth() * model.getImageHeight();
        ImageView img = view.findViewById(R.id.bottom_img);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        img.setLayoutParams(layoutParams);
        // 12 dp bottom, left and right margins, the same as the time-limit section.
        LinearLayout.LayoutParams layoutParamsTarget =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dp2px(getActivity(),12);
        layoutParamsTarget.bottomMargin = margin;
        layoutParamsTarget.leftMargin = margin;
        layoutParamsTarget.rightMargin = margin;
        viewUnset.addView(view, layoutParamsTarget);
        RecyclerView recycleViewFree = view.findViewById(R.id.recycle_view_free);
        recycleViewFree.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        FreeBuyAdapter freeBuyAdapter = new FreeBuyAdapter();
        // The adapter receives the whole model as well as its product list.
        freeBuyAdapter.setModelListBean(model);
        freeBuyAdapter.setList(model.getProductList());
        recycleViewFree.setAdapter(freeBuyAdapter);
    }

    @Override
    public void showTimeLimitBuy(HotInfoModel.ModelListBean model) {
        // Needs at least one product; otherwise nothing is added.
        if (getActivity() == null || model == null || model.getProductList() == null || model.getProductList().isEmpty()) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.buy_limit_view, null);
        //显示时长
        tvTime00 = view.findViewById(R.id.tv_time_00);
        // Kept in fields so showTimeLimitCountdownView can update them later. A second call
        // repoints them to the newest section.
        tvTime01 = view.findViewById(R.id.tv_time_01);
        tvTime02 = view.findViewById(R.id.tv_time_02);
        LinearLayout.LayoutParams layoutParamsTarget =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dp2px(getActivity(),12);
        layoutParamsTarget.bottomMargin = margin;
        layoutParamsTarget.leftMargin = margin;
        layoutParamsTarget.rightMargin = margin;
        viewUnset.addView(view, layoutParamsTarget);
        TextView tvLimitTitle = view.findViewById(R.id.tv_title);
        TextView tvLimitSubTitle = view.findViewById(R.id.tv_sub_title);
        tvLimitTitle.setText(model.getTitle());
        tvLimitSubTitle.setText(model.getSubTitle());
        RecyclerView recycleViewTarget = view.findViewById(R.id.recycle_view_limit);
        recycleViewTarget.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        LimitBuyAdapter limitBuyAdapter = new LimitBuyAdapter();
        limitBuyAdapter.setList(model.getProductList());
        recycleViewTarget.setAdapter(limitBuyAdapter);
    }

    @Override
    public void showImageUnset(int size, List<HotInfoModel.ModelListBean.DetailListBean> detailList) {
        // Nothing is added when size is not positive.
        if (getActivity() == null || size <= 0) {
            return;
        }

        // A new vertical column is appended for this call, and each detail item becomes one
        // horizontal row inside it.
        mViewImages = new LinearLayout(getActivity());
        mViewImages.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DensityUtil.dp2px(getActivity(), 12);
        viewUnset.addView(mViewImages, layoutParams);

        float screenWidth = DensityUtil.getDisplayWidth(getActivity());


        // detailList must be non-null whenever size is positive, since size is only used as the
        // guard.
        for (HotInfoModel.ModelListBean.DetailListBean model : detailList) {
            //自动缩放
            float rawWidth = 0;
            for (HotImageUnsetModel imageModel : model.getImageList()) {
                rawWidth = rawWidth + imageModel.getWidth();
            }
            // This scale makes a row's images together span the screen. For example, two 375-wide
            // images on a 1080 px screen give 1080 / 750 = 1.44, so each is 540 px wide and its
            // height is scaled alike.
            float fScale = screenWidth / rawWidth;

            //生成图片组view
            LinearLayout viewIntoImageGroup = new LinearLayout(getActivity());
            viewIntoImageGroup.setOrientation(LinearLayout.HORIZONTAL);
            mViewImages.addView(viewIntoImageGroup);
            for (final HotImageUnsetModel imgModel : model.getImageList()) {
                //生成图片
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Sizes are truncated to whole pixels, so a row can fall a pixel or two short of
                // the screen width.
                viewIntoImageGroup.addView(imageView, new LinearLayout.LayoutParams((int) (imgModel.getWidth() * fScale), (int) (imgModel.getHeight()*fScale)));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the hot page for this image's own model.
                        ActivityJumpUtil.startHotPage(getActivity(), imgModel);
                    }
                });
                GlideEngine.loadImage(getActivity(), imgModel.getImage(), imageView);
            }
        }
    }


    @Override
    public void refreshGrid(HotInfoModel.ModelListBean model, List<HotInfoModel.ModelListBean.DetailListBean> detailList) {
        if (getActivity() == null || model == null || detailList == null || detailList.size() <= 0) {
            return;
        }

        // Template 0 is a non-scrolling vertical grid of columnNum columns showing every item. Any
        // other template uses the horizontal block layout below.
        if (model.getTemplateType() == 0) {

            RecyclerView recycleViewTarget = new RecyclerView(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DensityUtil.dp2px(getActivity(), 12);
            viewUnset.addView(recycleViewTarget, layoutParams);

            // Vertical scrolling is disabled so the grid lays out at full height and the outer
            // NestedScrollView does the scrolling.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, model.getColumnNum()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recycleViewTarget.setLayoutManager(gridLayoutManager);
            recycleViewTarget.setNestedScrollingEnabled(false);
            GridFucAdapter adapter = new GridFucAdapter();
            recycleViewTarget.setAdapter(adapter);
            adapter.setList(detailList);
            return;
        }
            // Inflated layout holding a horizontal list plus an indicator track with a slider.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_recycleview_with_indicator, null);
            RecyclerView recycleViewFuc = view.findViewById(R.id.recycle_view);
            RelativeLayout viewIndicator = view.findViewById(R.id.rl_indicator);
            View sliderSchedule = view.findViewById(R.id.main_line);
            LinearLayout.LayoutParams layoutParamsTarget = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsTarget.bottomMargin = DensityUtil.dp2px(getActivity(), 12);
            viewUnset.addView(view, layoutParamsTarget);

            int rows;
            int sizeReal = detailList.size();
            int columnNum = model.getColumnNum();
            // rowNum must be positive, since it is used as a divisor.
            int rowNum = model.getRowNum();

            // rows is the ceiling of size / rowNum. For example, 10 items with rowNum 4 give 3
            // blocks, and the last block holds 2.
            if (sizeReal % rowNum == 0) {
                rows = sizeReal / rowNum;
            } else {
                rows = (sizeReal / rowNum) + 1;
            }
            List<GridFucAdapterStyle2.GridFucData> dataList = new ArrayList<>();
            for (int i = 0; i < rows; i++) {
                GridFucAdapterStyle2.GridFucData block = new GridFucAdapterStyle2.GridFucData();
                List<HotInfoModel.ModelListBean.DetailListBean> list = new ArrayList<>();
                for (int j = 0; j < rowNum; j++) {
                    int index;
                    if (model.getTemplateType() == 0) {
                        index = i + j * rowNum;
                    } else {
                        // Here block i holds the consecutive items i*rowNum through
                        // i*rowNum+rowNum-1.
                        index = i * rowNum + j;
                    }

                    // Indexes past the end are skipped, so the last block can be shorter.
                    if (index <= sizeReal - 1) {
                        list.add(detailList.get(index));
                    }
                }
                block.listOneLine = list;
                dataList.add(block);
            }
            // Each cell takes 1/columnNum of the screen width, and height follows the first item's
            // ratio. For example, 1080 and 5 columns give 216, and a 100x120 image gives 259.2,
            // passed as 259.
            float imgWidth = DensityUtil.getDisplayWidth(getActivity()) / columnNum;
            float imgHeight = imgWidth / detailList.get(0).getWidth() * detailList.get(0).getHeight();

            recycleViewFuc.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            mGridFucAdapter = new GridFucAdapterStyle2((int) imgWidth, (int) imgHeight);
            recycleViewFuc.setAdapter(mGridFucAdapter);
            mGridFucAdapter.setList(dataList);
            // Only template 1 gets the slider tracking the scroll.
            if (model.getTemplateType() == 1) {
                recycleViewFuc.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int range = recycleViewFuc.computeHorizontalScrollRange();
                        if (range <= 0) {
                            range = 0;
                        }
                        double scrollOffset = recycleViewFuc.computeHorizontalScrollOffset();
                        // end is the scrollable distance, and the scroll fraction maps onto the
                        // track's free width. For example, track 120, slider 40 and half scrolled
                        // give 40 px. When the content fits, end is 0 and the slider stays at 0.
                        double end = range - recycleViewFuc.computeHorizontalScrollExtent();
                        //按滑动比例移动指示条
                        float offset = end > 0 ? ((float) (viewIndicator.getWidth() - sliderSchedule.getWidth())) * (float) (scrollOffset / end) : 0;
                        sliderSchedule.setTranslationX(offset);
                    }
                });
            }
    }

    @Override
    public void refreshListSuccess(List<ProductModel> list) {
        // The "you like" row is shown only when products arrived.
        imgEmpty.setVisibility(View.GONE);
        if (list == null || list.isEmpty()) {
            view_you_like.setVisibility(View.GONE);
        } else {
            view_you_like.setVisibility(View.VISIBLE);
        }
        // Re-enables load-more after a full refresh, then replaces the list.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setList(list);
    }

    @Override
    public void loadListFail() {
        // Stops the refresh spinner and marks a load-more failure only if one is in progress.
        refreshLayout.setRefreshing(false);
        if (adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void loadMoreListSuccess(boolean isLoadMoreEnd, List<ProductModel> list) {
        // Completes this page. Either marks the end of data or re-enables paging, then appends the
        // items.
        adapter.getLoadMoreModule().loadMoreComplete();
        if (isLoadMoreEnd) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        if (list != null) {
            adapter.addData(list);
        }
    }

    @Override
    public void showTimeLimitCountdownView(List<String> list) {
        // Needs exactly three strings and a time-limit section already shown.
        if (tvTime00 != null && list != null && list.size() == 3) {
            tvTime00.setText(list.get(0));
            tvTime01.setText(list.get(1));
            tvTime02.setText(list.get(2));
        }
    }

    @Override
    public void onRefresh() {
        // Requests the full page data again, as initData does.
        mPresenter.getHotInfo();
    }

    /**
     * Maps the scroll offset linearly to alpha over the first 480 px. 0 gives 0, 240 gives 127,
     * and 480 or more give 255.
     */
    private int getColorTrans(int scrollY) {
        float f = scrollY / (480f);
        if (f > 1f) {
            return 255;
        }
        return (int) (f * 255);
    }

}
