// Stand-in for the Alibaba Baichuan trade SDK: what to do when the native client cannot open.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
    AlibcNativeFailModeJumpDOWNLOAD
}
