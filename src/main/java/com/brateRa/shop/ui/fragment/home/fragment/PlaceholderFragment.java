/*
 * Shows one HomeBgModel image as a clickable page. newInstance stores the model in the fragment's
 * arguments bundle. onCreateView reads it back from that bundle, loads its image with GlideEngine
 * and passes the model to ActivityJumpUtil on tap.
 */
package com.brateRa.shop.ui.fragment.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.brateRa.shop.R;
import com.brateRa.shop.glide.GlideEngine;
import com.brateRa.shop.modle.HomeBgModel;
import com.brateRa.shop.utils.ActivityJumpUtil;

import java.util.Objects;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the model and onCreateView reads it.
     */
    private static final String IMAGE_INFO = "IMAGE_INFO";

    public static PlaceholderFragment newInstance(HomeBgModel bgModel) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        // putSerializable needs HomeBgModel to be Serializable. Keeping the model in the arguments
        // lets it survive fragment recreation.
        bundle.putSerializable(IMAGE_INFO, bgModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_img_item, container, false);
        ImageView mIvItem = root.findViewById(R.id.img_item);
        // Assumes the fragment was built through newInstance. Otherwise getArguments returns null
        // here.
        HomeBgModel bgModel = (HomeBgModel) getArguments().getSerializable(IMAGE_INFO);
        // requireNonNull throws if the fragment is no longer attached to an activity.
        GlideEngine.loadImage(Objects.requireNonNull(getActivity()), bgModel.getImage(), mIvItem);

        mIvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same model that supplied the image is handed to startPage with the current
                // activity.
                ActivityJumpUtil.startPage(getActivity(), bgModel);
            }
        });
        return root;
    }
}
