/*
 * Base screen for the app's activities. onCreate sets the layout from getLayoutId, binds
 * ButterKnife views, then calls initView and initData in that order, so both hooks can use bound
 * views. It also offers a white toolbar whose up arrow finishes the screen, one reusable
 * non-cancelable loading dialog, and status bar icon tinting. onDestroy closes the dialog,
 * detaches the presenter a subclass may assign, and unbinds the views.
 */
package com.brateRa.shop.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.gyf.immersionbar.ImmersionBar;
import com.brateRa.shop.R;

import java.util.Objects;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Assigned by subclasses; when set, its detachView runs in onDestroy and disposes its pending
     * requests.
     */
    protected BasePresenter presenter;
    private Unbinder unbinder;
    private MaterialDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before ButterKnife.bind, which looks the annotated views up
        // in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected void initToolbar(Toolbar toolbar, String title) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor("#FFFFFF")
                .statusBarDarkFont(true, 0.2f)
                .init();
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if no action bar was set; the next line repeats the same
        // setting.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.icon_24_back_small);
    }

    /** The toolbar's up arrow (initToolbar) closes the screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoadingDialog(@StringRes int resId) {
        // Built once on first use and then reused; later calls only swap the message text.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .progress(true, -1)
                    .cancelable(false)
                    .build();
        }
        loadingDialog.setContent(getString(resId));
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever built or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * true: dark status bar icons (light bar). Other system UI flags are kept.
     */
    public void setAndroidNativeLightStatusBar(boolean dark) {
        // Below Android M the light status bar flag does not exist, so the call does nothing
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                // OR-ing one bit keeps every other system UI flag; for example flags 0x400 become
                // 0x2400.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        dismissLoadingDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
