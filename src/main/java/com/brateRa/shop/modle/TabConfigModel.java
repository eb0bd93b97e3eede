/*
 * Gson holder for the bottom tab configuration: an ordered tab list in which each tab has a code,
 * a label, the int fields isLogin and selected, and icon URLs tagged by a type.
 */
package com.brateRa.shop.modle;

import java.util.List;

/**
 * Reply of app/config: the bottom tabs.
 */
public class TabConfigModel {
    private List<TabsBean> tabs;

    public List<TabsBean> getTabs() {
        return tabs;
    }

    public static class TabsBean {
        private String code;
        private String text;
        /**
         * Sent as an int rather than a boolean; an absent value reads as 0.
         */
        private int isLogin;
        private List<Icon> icons;
        private int selected;

        public String getCode() {
            return code;
        }

        public String getText() {
            return text;
        }

        public int getIsLogin() {
            return isLogin;
        }

        public List<Icon> getIcons() {
            return icons;
        }

        public int getSelected() {
            return selected;
        }
    }

    /**
     * type: 0 unselected, 1 selected, 2 unselected on the transparent bar.
     */
    public static class Icon {
        private String url;
        /**
         * An absent type reads as 0, the unselected icon.
         */
        private int type;

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }
    }
}
