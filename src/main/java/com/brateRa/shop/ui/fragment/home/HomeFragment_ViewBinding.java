/*
 * Binds HomeFragment's four view fields by id and wires the service and tutorial views to
 * onKefuClicked and gotoTutorial. It keeps the two clickable views so unbind can remove their
 * listeners. unbind also sets the fields to null and throws if it runs a second time.
 */
package com.brateRa.shop.ui.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brateRa.shop.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View serviceView;

  private View tutorialView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.frameLayoutVp = Utils.findRequiredViewAsType(source, R.id.view_vp, "field 'frameLayoutVp'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.view_search, "field 'etSearch'", LinearLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_service, "method 'onKefuClicked'");
    serviceView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKefuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_tutorial, "method 'gotoTutorial'");
    tutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoTutorial();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.frameLayoutVp = null;
    target.etSearch = null;
    target.btnSearch = null;

    // Removing the listeners means the views no longer reach the fragment through target.
    serviceView.setOnClickListener(null);
    serviceView = null;
    tutorialView.setOnClickListener(null);
    tutorialView = null;
  }
}
