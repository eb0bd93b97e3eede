/*
 * Screen that searches products by the text in the search box, filtered by a channel tab and
 * ordered by one of five sort states, and shows the results in a paged list with an optional ad
 * banner header. initView wires the controls to the presenter; initData fills the box from the
 * intent, builds the tabs from the cached channel list, creates the presenter, and starts the
 * first search and the ad request. The presenter answers through the SearchProductContract.View
 * methods here, which stop the refresh spinner, replace or append list data and drive the
 * adapter's load-more state.
 */
package com.brateRa.shop.ui.activity.search_result;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseActivity;
import com.brateRa.shop.cache.TkChannelCache;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.modle.ProductModel;
import com.brateRa.shop.modle.TkChannelModel;
import com.brateRa.shop.ui.fragment.hot.adapter.GoodsAdapter;
import com.brateRa.shop.utils.ActivityJumpUtil;
import com.brateRa.shop.utils.Logger;

import java.util.List;

public class SearchProductActivity extends BaseActivity implements SearchProductContract.View {
    /**
     * Intent extra whose value fills the search box and triggers a search when the screen opens.
     */
    public static final String EXTRA_KEYWORD = "EXTRA_KEYWORD";
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_composite)
    TextView tvComposite;

    @BindView(R.id.tv_sort_volume)
    TextView tvSortVolume;
    @BindView(R.id.view_sort_volume)
    LinearLayout viewSortVolume;

    @BindView(R.id.tv_sort_price)
    TextView tvSortPrice;
    @BindView(R.id.img_volume)
    ImageView imgVolume;
    @BindView(R.id.img_price)
    ImageView imgPrice;
    @BindView(R.id.view_sort_price)
    LinearLayout viewSortPrice;
    @BindView(R.id.main_tool_bar)
    Toolbar mainToolBar;
    @BindView(R.id.main_app_bar)
    AppBarLayout mainAppBar;
    @BindView(R.id.root_tab)
    TabLayout rootTab;
    @BindView(R.id.recycle_view_list)
    RecyclerView recycleViewList;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Assigned only in initData; the listeners set up in initView reach it only when they fire.
     */
    private ProductSearchPresenter mPresenter;
    private GoodsAdapter adapter;
    /**
     * Set by the channel cache callback; tab positions index into it because tabs are added in
     * list order.
     */
    private List<TkChannelModel> listChannel;
    /**
     * Mirrors the box text; the text watcher and key listener update it, and pull-to-refresh reads
     * it.
     */
    private String mSearchKeyword;
    private Banner banner;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initView() {

        initToolbar(mainToolBar, "");

        rootTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // If the cache answers at once, tabs are added before the presenter exists, and
                // adding the first tab selects it; this check skips that early selection.
                if (mPresenter != null) {
                    TkChannelModel tkChannelModel = listChannel.get(tab.getPosition());
                    // The spinner starts only when the box has text, because the presenter sends
                    // nothing for an empty keyword; the channel is stored either way.
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        refreshLayout.setRefreshing(true);
                    }
                    mPresenter.switchByTkChannel(tkChannelModel.getExternalType());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        adapter = new GoodsAdapter();
        recycleViewList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recycleViewList.setAdapter(adapter);

        // Load-more fires by itself near the end of the list, but not when the first page does not
        // fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Logger.logI("onLoadMore");
                mPresenter.loadMoreProductList();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With an empty box there is nothing to search, so the spinner stops at once.
                if (TextUtils.isEmpty(mSearchKeyword)) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                // Turned off so a next-page request cannot run alongside the page-1 request;
                // refreshListSuccess or loadListFail turns it back on.
                adapter.getLoadMoreModule().setEnableLoadMore(false);
                mPresenter.searchByNewKeyword(mSearchKeyword);
            }
        });

        resetSortView();
        tvComposite.setOnClickListener(v -> {
            sortType = 0;
            resetSortView();
            sortProductList();
        });
        // Price toggles between 1 and 2 and starts at 1 from any other state; e.g. 0 → 1 → 2 → 1.
        viewSortPrice.setOnClickListener(v -> {
            if (sortType == 1 || sortType == 2) {
                if (sortType == 1) {
                    sortType = 2;
                } else {
                    sortType = 1;
                }
            } else {
                sortType = 1;
            }
            resetSortView();
            sortProductList();
        });
        // Volume toggles between 3 and 4 and starts at 3 from any other state.
        viewSortVolume.setOnClickListener(v -> {
            if (sortType == 3 || sortType == 4) {
                if (sortType == 3) {
                    sortType = 4;
                } else {
                    sortType = 3;
                }
            } else {
                sortType = 3;
            }
            resetSortView();
            sortProductList();
        });

        // Updates the keyword on every key event but searches only on ENTER with text; returning
        // false lets the box still handle the key itself.
        etSearch.setOnKeyListener((v, keyCode, event) -> {
            mSearchKeyword = etSearch.getText().toString();
            if (TextUtils.isEmpty(mSearchKeyword)) {
                return false;
            }
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                refreshLayout.setRefreshing(true);
                mPresenter.searchByNewKeyword(mSearchKeyword);
            }
            return false;
        });


    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra(EXTRA_KEYWORD)) {
            String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
            // The text watcher is attached below, so this setText does not reach it; the keyword
            // reaches the presenter through searchByNewKeyword further down.
            etSearch.setText(keyword);
        }

        // If the cache answers later rather than at once, listChannel is still null at the check
        // below.
        TkChannelCache.getChannelList(tkChannelModels -> {
            listChannel = tkChannelModels;
            // Up to 4 channels share the bar width; 5 or more make the bar scroll.
            rootTab.setTabMode(listChannel.size() <= 4 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
            for (TkChannelModel tkChannelModel : tkChannelModels) {
                TabLayout.Tab tab = rootTab.newTab();
                tab.setText(tkChannelModel.getExternalTypeDesc());

                rootTab.addTab(tab);
            }
        });


        mPresenter = new ProductSearchPresenter(this);
        presenter = mPresenter;

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mSearchKeyword = s.toString();
                mPresenter.resetKeyword(mSearchKeyword);
            }
        });
        // Picks up the keyword set from the intent, since the watcher missed it.
        mSearchKeyword = etSearch.getText().toString();

        // Applies the first channel only if the cache has already answered; otherwise the request
        // keeps the external type 0 set by the presenter.
        if (listChannel != null && listChannel.size() > 0) {
            mPresenter.setChannelType(listChannel.get(0).getExternalType());
        }

        if (!TextUtils.isEmpty(mSearchKeyword)) {
            refreshLayout.setRefreshing(true);
            mPresenter.searchByNewKeyword(mSearchKeyword);
        }
        mPresenter.loadAdList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refreshListSuccess(List<ProductModel> productModelList) {
        refreshLayout.setRefreshing(false);
        // Re-enables the load-more that onRefresh turned off.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.setList(productModelList);
    }

    @Override
    public void loadMoreListSuccess(boolean finish, List<ProductModel> productModelList) {
        adapter.getLoadMoreModule().loadMoreComplete();
        // Finish true marks the list end, so no further load-more fires; otherwise paging stays
        // enabled.
        if (finish) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        }
        // A null page appends nothing.
        if (productModelList != null)
            adapter.addData(productModelList);
    }

    @Override
    public void loadListFail() {
        refreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        // loadMoreFail runs only while a load-more is pending; a failed refresh just stops the
        // spinner.
        if (adapter.getLoadMoreModule().isLoading()) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void changeBg(List<HomeBgModel> homeBgModels) {
        // A null or empty ad list removes every header from the list.
        if (homeBgModels == null || homeBgModels.size() == 0) {
            adapter.removeAllHeaderView();
        } else {
            // Inflated with no parent; the adapter then places it as a list header.
            View header = LayoutInflater.from(this).inflate(R.layout.view_only_banner, null);
            banner = header.findViewById(R.id.banner);
            adapter.addHeaderView(header);
            banner.
                    setAdapter(new AdAdapter(homeBgModels))
                    .addBannerLifecycleObserver(this)
                    .setIndicatorPageChange()
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // The banner passes the model at the clicked position, which is cast
                            // back to HomeBgModel.
                            ActivityJumpUtil.startPage(SearchProductActivity.this, (HomeBgModel) data);
                        }
                    })
                    .setIndicator(new CircleIndicator(getBaseContext()));

            banner.start();
        }
    }

    private int sortType = 0;// 0综合, 1降价 2涨价 3销量降序 4销量升序
    /**
     * The selected label is opaque, and the others use the same colour at about half alpha.
     */
    int colorSortSelect = Color.parseColor("#FF000000");
    int colorSortNotSelect = Color.parseColor("#80000000");

    /**
     * Clears all three highlights and both arrows, then marks only the current sortType; the
     * composite sort has no arrow.
     */
    private void resetSortView() {
        tvComposite.setTextColor(colorSortNotSelect);
        tvSortVolume.setTextColor(colorSortNotSelect);
        tvSortPrice.setTextColor(colorSortNotSelect);

        imgPrice.setImageBitmap(null);
        imgVolume.setImageBitmap(null);
        switch (sortType) {
            case 0:
                tvComposite.setTextColor(colorSortSelect);
                break;
            case 1:
                tvSortPrice.setTextColor(colorSortSelect);
                imgPrice.setImageResource(R.mipmap.icon_triangle_down);
                break;
            case 2:
                tvSortPrice.setTextColor(colorSortSelect);
                imgPrice.setImageResource(R.mipmap.icon_triangle_up);
                break;
            case 3:
                imgVolume.setImageResource(R.mipmap.icon_triangle_down);
                tvSortVolume.setTextColor(colorSortSelect);
                break;
            case 4:
                imgVolume.setImageResource(R.mipmap.icon_triangle_up);
                tvSortVolume.setTextColor(colorSortSelect);
                break;
        }
    }

    private void sortProductList() {
        // Reads the box directly; with an empty box only the highlight changes, and the
        // presenter's sort type is left as it was.
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            refreshLayout.setRefreshing(true);
            mPresenter.sortSearch(sortType);
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
