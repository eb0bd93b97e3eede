/*
 * Wraps the IMEI, read with ToastUtil's application as context, in a
 * ProductTkLikeParams.ParamsBean.
 */
package com.brateRa.shop.utils;

import com.brateRa.shop.network.params.ProductTkLikeParams;

public class DeviceUtil {

    /** 设备信息（“猜你喜欢”请求用） */
    public static ProductTkLikeParams.ParamsBean getParamsBean() {
        return new ProductTkLikeParams.ParamsBean(ImeiUtil.getIMEI(ToastUtil.getApplication()));
    }
}
