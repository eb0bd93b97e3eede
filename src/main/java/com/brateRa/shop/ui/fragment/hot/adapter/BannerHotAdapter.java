/*
 * Feeds banner slides from a list of detail entries. The banner library calls onCreateHolder to
 * inflate each slide, then onBindView to load that entry's image into it with rounded corners. No
 * click handling is set here.
 */
package com.brateRa.shop.ui.fragment.hot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.brateRa.shop.R;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.HotInfoModel;

import java.util.List;

public class BannerHotAdapter extends BannerAdapter<HotInfoModel.ModelListBean.DetailListBean, BannerHotAdapter.BannerViewHolder> {
    /**
     * Captured from the parent in onCreateHolder and reused in onBindView, so binding relies on a
     * holder having been created first, which the create-then-bind order of the adapter ensures.
     */
    private Context context;

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            // Looked up once per slide, so binding does not search the view tree again.
            imageView = view.findViewById(R.id.img);
        }
    }

    public BannerHotAdapter(List<HotInfoModel.ModelListBean.DetailListBean> mData) {
        super(mData);
    }

    //创建ViewHolder

    @Override

    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bannner_view_hot, parent, false));

    }


    @Override

    public void onBindView(BannerViewHolder holder, HotInfoModel.ModelListBean.DetailListBean data, int position, int size) {

        GlideEngine.loadRoundCornerImage(context, data.getImage(), holder.imageView, true, 8);


    }


}
