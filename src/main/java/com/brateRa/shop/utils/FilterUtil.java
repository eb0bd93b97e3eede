/*
 * Recognises Alipay payment links by the alipays scheme or one of three Alipay hosts anywhere in
 * the URL; null gives false.
 */
package com.brateRa.shop.utils;

public class FilterUtil {

    /**
     * 支付宝支付链接，交给 PayTask.payInterceptorWithUrl 处理。
     */
    public static boolean isPayUrl(String url) {
        return url != null && (url.startsWith("alipays://")
                || url.contains("mclient.alipay.com")
                || url.contains("mapi.alipay.com")
                || url.contains("openapi.alipay.com"));
    }
}
