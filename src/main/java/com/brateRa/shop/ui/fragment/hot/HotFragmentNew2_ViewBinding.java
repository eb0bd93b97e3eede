/*
 * Binds HotFragmentNew2's views from a root view into its fields and clears them again. The
 * constructor looks up each view by id with ButterKnife's required lookups, which fail when a view
 * is missing or of the wrong type. unbind nulls every field and may run only once.
 */
package com.brateRa.shop.ui.fragment.hot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brateRa.shop.R;

/**
 * Holds the fragment only between construction and unbind.
 */
public class HotFragmentNew2_ViewBinding implements Unbinder {
  private HotFragmentNew2 target;

  @UiThread
  public HotFragmentNew2_ViewBinding(HotFragmentNew2 target, View source) {
    this.target = target;

    target.frameLayoutTopDescView = Utils.findRequiredViewAsType(source, R.id.top_desc_view, "field 'frameLayoutTopDescView'", FrameLayout.class);
    target.bgImageView = Utils.findRequiredViewAsType(source, R.id.top_desc_bg_img, "field 'bgImageView'", ImageView.class);
    target.imgTopDesc = Utils.findRequiredViewAsType(source, R.id.top_desc_img, "field 'imgTopDesc'", ImageView.class);
    target.imgBottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'imgBottom'", ImageView.class);
    // Bound as a plain View, with no type check.
    target.viewTopDescFlag = Utils.findRequiredView(source, R.id.view_top_desc_flag, "field 'viewTopDescFlag'");
    target.recycleViewList = Utils.findRequiredViewAsType(source, R.id.recycle_view_list, "field 'recycleViewList'", RecyclerView.class);
    target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
    target.viewTopSearch = Utils.findRequiredView(source, R.id.view_top_search, "field 'viewTopSearch'");
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.viewQues = Utils.findRequiredView(source, R.id.imgQues, "field 'viewQues'");
    target.viewSearchEdit = Utils.findRequiredView(source, R.id.view_search_edit, "field 'viewSearchEdit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HotFragmentNew2 target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so the fragment is no longer referenced
    // from here.
    this.target = null;

    target.frameLayoutTopDescView = null;
    target.bgImageView = null;
    target.imgTopDesc = null;
    target.imgBottom = null;
    target.viewTopDescFlag = null;
    target.recycleViewList = null;
    target.nestedscrollview = null;
    target.viewTopSearch = null;
    target.view_top = null;
    target.viewQues = null;
    target.viewSearchEdit = null;
  }
}
