// Stand-in for the Alibaba Baichuan trade SDK: display options of AlibcTrade.openByUrl, kept as
// plain data (the stand-in always shows the page in the given WebView).
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {

    private boolean showTitleBar = true;
    private OpenType openType = OpenType.Auto;
    private String clientType;
    private String backUrl;
    private boolean proxyWebview;
    private AlibcFailModeType nativeOpenFailedMode;

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setProxyWebview(boolean proxyWebview) {
        this.proxyWebview = proxyWebview;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType nativeOpenFailedMode) {
        this.nativeOpenFailedMode = nativeOpenFailedMode;
    }
}
