/*
 * Integer constants naming list item kinds; each value differs, ranging from -1 to 110.
 */
package com.brateRa.shop.modle;

public class MultipleEntityType {
    public static final int VIDEO = 0;//视频
    public static final int NEWS_TYPE1=1;//只有文本+无图，一个视频，多个视频
    public static final int NEWS_TYPE2=2;//大图
    public static final int NEWS_TYPE3=3;//三图布局

    public static final int VIDEO_TEXT=110;//直播

    public static final int NEWS_TYPE_AD=-1;//为了占位
}
