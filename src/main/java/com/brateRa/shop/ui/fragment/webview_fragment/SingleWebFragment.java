package com.brateRa.shop.ui.fragment.webview_fragment;

import com.brateRa.shop.R;

/**
 * 专题页（MagicIndicator 样式）里的 H5 页面，参数 "url"
 */
public class SingleWebFragment extends WebViewFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_single_web;
    }
}
