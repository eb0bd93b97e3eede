package com.brateRa.shop.ui.fragment.save.adapter;


import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brateRa.shop.R;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.BrandModel;
import com.brateRa.shop.modle.PlatformModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 省钱页：每行一个分组（0 平台返利，1 品牌省钱），行内网格显示它的品牌或平台
 */
public class SaveItemAdapter extends BaseQuickAdapter<PlatformModel, BaseViewHolder> {

    private final Fragment mFragment;

    public SaveItemAdapter(Fragment fragment) {
        super(R.layout.item_save_money);
        mFragment = fragment;
    }

    /**
     * type 是行号：1 品牌，0 平台
     */
    public void setBrandList(int type, List<BrandModel> list) {
        getData().get(type).setBrandList(list);
        notifyItemChanged(type);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, PlatformModel item) {
        holder.setText(R.id.tv_title, item.getName());
        RecyclerView recyclerView = holder.getView(R.id.recycle_view_brand);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BaseQuickAdapter<BrandModel, BaseViewHolder> brandAdapter = new BaseQuickAdapter<BrandModel, BaseViewHolder>(R.layout.item_save_brand) {
            @Override
            protected void convert(@NotNull BaseViewHolder brandHolder, BrandModel brand) {
                brandHolder.setText(R.id.tv_name, brand.getName());
                GlideEngine.loadImage(mFragment.getContext(), brand.getImage(), brandHolder.getView(R.id.img_brand));
            }
        };
        recyclerView.setAdapter(brandAdapter);
        brandAdapter.setList(item.getBrandList());
    }
}
