/*
 * Shows the save-money screen as a pull-to-refresh list whose adapter is fed by SaveFragPresenter.
 * initView creates the adapter and refresh listener, and initData relies on them, first giving the
 * adapter two named PlatformModel entries, then creating the presenter and starting the first
 * load. Each presenter callback turns the refresh indicator off, and list data goes to the adapter
 * with its type tag.
 */
package com.brateRa.shop.ui.fragment.save;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brateRa.shop.R;
import com.brateRa.shop.base.BaseFragment;
import com.brateRa.shop.modle.BrandModel;
import com.brateRa.shop.modle.PlatformModel;
import com.brateRa.shop.ui.fragment.save.adapter.SaveItemAdapter;
import com.brateRa.shop.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SaveMoneyFragment extends BaseFragment implements SaveFragContract.View {
    @BindView(R.id.main_tool_bar_title)
    TextView mainToolBarTitle;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private SaveFragPresenter mPresenter;
    private SaveItemAdapter adapter;

    @Override
    protected void initView() {
        // The title's top margin is set to the status bar height so it sits below the bar;
        // requireNonNull throws if the fragment has no activity yet.
        int statusH = DensityUtil.getStatusBarHeight(Objects.requireNonNull(getActivity()));
        // The cast assumes the title's parent is a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainToolBarTitle.getLayoutParams();
        layoutParams.topMargin = statusH;
        mainToolBarTitle.setLayoutParams(layoutParams);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SaveItemAdapter(this);
        recycleView.setAdapter(adapter);
        // The listener uses mPresenter, which initData creates, so a pull only reloads once
        // initData has run.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshPage();
            }
        });
    }

    @Override
    protected void initData() {
        // Two fixed entries in fixed order; only their names are set before the adapter receives
        // them.
        List<PlatformModel> list = new ArrayList<>();
        PlatformModel model = new PlatformModel();
        PlatformModel model2 = new PlatformModel();
        model.setName("平台返利");
        model2.setName("品牌省钱");
        list.add(model);
        list.add(model2);
        adapter.setList(list);

        mPresenter = new SaveFragPresenter(this);
        // Setting the indicator directly does not fire the refresh listener, so the first load is
        // started explicitly on the next line.
        refreshLayout.setRefreshing(true);
        mPresenter.refreshPage();
    }

    @Override
    public void refreshData(int type, List<BrandModel> list) {
        // The indicator stops on whichever list arrives first, even if the other request is still
        // pending.
        refreshLayout.setRefreshing(false);
        // type is passed through unchanged: 1 for the brand list, 0 for the platform list.
        adapter.setBrandList(type, list);
    }

    @Override
    public void loadListFail() {
        refreshLayout.setRefreshing(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_save_money;
    }
}
