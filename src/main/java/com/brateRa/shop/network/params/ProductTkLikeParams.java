package com.brateRa.shop.network.params;

/**
 * Body of tk/product/like: {pageIndex, pageSize, params:{imei}}.
 */
public class ProductTkLikeParams {

    private int pageIndex;
    private int pageSize;
    private ParamsBean params;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /** 设备信息，见 DeviceUtil.getParamsBean */
    public static class ParamsBean {
        private String imei;

        public ParamsBean(String imei) {
            this.imei = imei;
        }
    }
}
