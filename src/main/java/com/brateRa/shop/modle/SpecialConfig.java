/*
 * Gson holder for a special page config: a type, a name and a list of page entries, each with a
 * name and a display URL.
 */
package com.brateRa.shop.modle;

import java.util.List;

/**
 * Reply of special/config/detail. type 2: titled pages with MagicIndicator.
 */
public class SpecialConfig {
    private int type;
    private String name;
    private List<PageTypesBean> pageTypes;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<PageTypesBean> getPageTypes() {
        return pageTypes;
    }

    public static class PageTypesBean {
        private String name;
        private String displayUrl;

        public String getName() {
            return name;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }
    }
}
