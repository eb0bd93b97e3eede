/*
 * Holds the count, page and scene codes set once by the constructor, beside a fixed provider code
 * and base url.
 */
package com.brateRa.shop.network.params;

public class AdCounterParams {
    private int provider = 1;
    private String url = "http://ads.example/";
    private int countType;//上报类型
    private int page;//页面类型
    private int type;//场景类型

    public AdCounterParams(int countType, int page, int type) {
        this.countType = countType;
        this.page = page;
        this.type = type;
    }
}
