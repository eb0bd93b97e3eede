package com.brateRa.shop.modle;

public class ShareModel {
    public String imgUrl;//分享出去后网页上显示的图片
    public String base64Url;//生成图片需要用到的图片
    public String title;//网页标题
    public String desc;//网页描述
    public String link;//网页目标地址
    /**
     * Boxed Integer, so it can be null and must be checked before unboxing.
     */
    public Integer type;//0-添加到微信好友，1-微信朋友圈，2-复制链接
}
