/*
 * Binds MainActivity's three injected view fields by looking each one up by id in a source view,
 * by default the window's decor view, and nulls them again on unbind. Each lookup goes through
 * Butter Knife's findRequiredViewAsType, so a missing or wrongly typed view fails during binding
 * rather than later.
 */
package com.brateRa.shop.ui.activity.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.brateRa.shop.R;
import com.brateRa.shop.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.viewFlag = Utils.findRequiredViewAsType(source, R.id.view_flag, "field 'viewFlag'", FrameLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.root_tab, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Unbinding works only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.viewFlag = null;
        target.mTabLayout = null;
    }
}
