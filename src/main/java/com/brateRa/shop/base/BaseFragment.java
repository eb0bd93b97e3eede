/*
 * Base fragment that mirrors BaseActivity: onCreateView inflates getLayoutId, binds ButterKnife to
 * that view, then runs initView and initData before returning it. Teardown happens in
 * onDestroyView rather than onDestroy, since the bindings and the presenter's requests belong to
 * the view.
 */
package com.brateRa.shop.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected View mContentView;
    protected BasePresenter presenter;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from attach so subclasses have a context inside initView and initData.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, mContentView);
        initView();
        initData();
        return mContentView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public void setAndroidNativeLightStatusBar(boolean dark) {
        // Does nothing when detached or when hosted by an activity that is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setAndroidNativeLightStatusBar(dark);
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
