// Stand-in for the Alibaba Baichuan trade SDK: a trade result (no trade happens here).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
