/*
 * Banner adapter that shows each HomeBgModel as a rounded image whose height keeps the model's
 * aspect ratio at the screen width minus 24dp. onCreateHolder stores the context and the usable
 * width in fields that onBindView later reads, so a holder must be created before any bind.
 */
package com.brateRa.shop.ui.activity.search_result;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.brateRa.shop.R;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.utils.DensityUtil;

import java.util.List;

public class AdAdapter extends BannerAdapter<HomeBgModel, AdAdapter.BannerViewHolder> {
    private Context context;
    private float screenWidth;

    public AdAdapter(List<HomeBgModel> adList) {
        super(adList);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Recomputed on every holder creation; the 24dp taken off matches the banner's side
        // margins as measured here, so the image fills the remaining width.
        screenWidth = DensityUtil.getDisplayWidth(context) - DensityUtil.dp2px(context, 24);
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bannner_view, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeBgModel model, int position, int size) {
        // The cast requires the image's parent in item_bannner_view to be a LinearLayout; any
        // other parent type throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        // Height = width × imageHeight / imageWidth in float, then truncated; e.g. width 1000px
        // and a 750×300 image give 1000 / 750 × 300 = 400px.
        params.height = (int) (screenWidth / model.getImageWidth() * model.getImageHeight());
        holder.imageView.setLayoutParams(params);

        String url = model.getImage();
        GlideEngine.loadRoundCornerImage(context, url, holder.imageView, true, 8);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
        }
    }
}
