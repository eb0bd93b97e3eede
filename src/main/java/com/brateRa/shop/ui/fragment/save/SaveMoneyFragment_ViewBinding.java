package com.brateRa.shop.ui.fragment.save;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brateRa.shop.R;

public class SaveMoneyFragment_ViewBinding implements Unbinder {
  private SaveMoneyFragment target;

  @UiThread
  public SaveMoneyFragment_ViewBinding(SaveMoneyFragment target, View source) {
    this.target = target;

    target.mainToolBarTitle = Utils.findRequiredViewAsType(source, R.id.main_tool_bar_title, "field 'mainToolBarTitle'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainToolBarTitle = null;
    target.recycleView = null;
    target.refreshLayout = null;
  }
}
