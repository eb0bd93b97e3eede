/*
 * Binds the activity's view fields to the views found by id and later clears them again. The
 * one-argument constructor searches the whole window decor view, while the two-argument one
 * searches any given root. unbind nulls the stored target before the fields, so each binding can
 * be cleared only once.
 */
package com.brateRa.shop.ui.activity.search_result;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.brateRa.shop.R;

public class SearchProductActivity_ViewBinding implements Unbinder {
  private SearchProductActivity target;

  @UiThread
  public SearchProductActivity_ViewBinding(SearchProductActivity target) {
    // The decor view is the search root, so the content view must already be set when this is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProductActivity_ViewBinding(SearchProductActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent under source or the view cannot be cast to the given
    // class; the quoted text names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvComposite = Utils.findRequiredViewAsType(source, R.id.tv_composite, "field 'tvComposite'", TextView.class);
    target.tvSortVolume = Utils.findRequiredViewAsType(source, R.id.tv_sort_volume, "field 'tvSortVolume'", TextView.class);
    target.viewSortVolume = Utils.findRequiredViewAsType(source, R.id.view_sort_volume, "field 'viewSortVolume'", LinearLayout.class);
    target.tvSortPrice = Utils.findRequiredViewAsType(source, R.id.tv_sort_price, "field 'tvSortPrice'", TextView.class);
    target.imgVolume = Utils.findRequiredViewAsType(source, R.id.img_volume, "field 'imgVolume'", ImageView.class);
    target.imgPrice = Utils.findRequiredViewAsType(source, R.id.img_price, "field 'imgPrice'", ImageView.class);
    target.viewSortPrice = Utils.findRequiredViewAsType(source, R.id.view_sort_price, "field 'viewSortPrice'", LinearLayout.class);
    target.mainToolBar = Utils.findRequiredViewAsType(source, R.id.main_tool_bar, "field 'mainToolBar'", Toolbar.class);
    target.mainAppBar = Utils.findRequiredViewAsType(source, R.id.main_app_bar, "field 'mainAppBar'", AppBarLayout.class);
    target.rootTab = Utils.findRequiredViewAsType(source, R.id.root_tab, "field 'rootTab'", TabLayout.class);
    target.recycleViewList = Utils.findRequiredViewAsType(source, R.id.recycle_view_list, "field 'recycleViewList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProductActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity hits null.
    target.etSearch = null;
    target.tvComposite = null;
    target.tvSortVolume = null;
    target.viewSortVolume = null;
    target.tvSortPrice = null;
    target.imgVolume = null;
    target.imgPrice = null;
    target.viewSortPrice = null;
    target.mainToolBar = null;
    target.mainAppBar = null;
    target.rootTab = null;
    target.recycleViewList = null;
    target.refreshLayout = null;
  }
}
