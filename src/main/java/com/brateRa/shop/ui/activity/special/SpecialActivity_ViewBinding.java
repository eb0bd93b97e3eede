/*
 * Binds SpecialActivity's five view fields by id and clears them again. The one-argument
 * constructor looks the views up in the activity window's decor view. unbind sets every field to
 * null and may run only once.
 */
package com.brateRa.shop.ui.activity.special;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.angcyo.tablayout.DslTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.brateRa.shop.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SpecialActivity_ViewBinding implements Unbinder {
  private SpecialActivity target;

  @UiThread
  public SpecialActivity_ViewBinding(SpecialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialActivity_ViewBinding(SpecialActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has a different type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.rootViewPager = Utils.findRequiredViewAsType(source, R.id.root_viewPager, "field 'rootViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DslTabLayout.class);
    target.mainToolBar = Utils.findRequiredViewAsType(source, R.id.main_tool_bar, "field 'mainToolBar'", Toolbar.class);
    target.mainAppBar = Utils.findRequiredViewAsType(source, R.id.main_app_bar, "field 'mainAppBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.rootViewPager = null;
    target.tabLayout = null;
    target.mainToolBar = null;
    target.mainAppBar = null;
  }
}
