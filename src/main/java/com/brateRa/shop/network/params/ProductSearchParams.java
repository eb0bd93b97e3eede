package com.brateRa.shop.network.params;

/**
 * Body of tk/product/search: {pageSize, pageIndex, params:{keyword, externalType, sortType}}.
 */
public class ProductSearchParams {

    private int pageSize;
    private int pageIndex;
    private ParamsBean params;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean {
        private String keyword;
        /** 渠道（平台），0 或空为全部 */
        private Integer externalType;
        /** 0 综合，1 价格降序，2 价格升序，3 销量降序，4 销量升序 */
        private int sortType;

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setExternalType(Integer externalType) {
            this.externalType = externalType;
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }
    }
}
