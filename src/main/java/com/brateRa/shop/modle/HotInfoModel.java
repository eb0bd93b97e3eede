/*
 * Gson data holder for the hot tab page: a page background given as image and colour, plus an
 * ordered list of modules. Each module has a numeric type (listed on ModelListBean), its items as
 * DetailListBean or its products as ProductModel, and layout values such as image size, column and
 * row counts, colours and three ImageModel pieces. Fields absent from the JSON keep Java defaults,
 * so lists and strings may be null and numbers 0.
 */
package com.brateRa.shop.modle;

import java.util.List;

/**
 * Reply of page/home: background and the modules of the hot tab in layout order.
 */
public class HotInfoModel {
    private String bgImg;
    private String bgColor;
    /**
     * Null when the reply has no modules; check before iterating.
     */
    private List<ModelListBean> modelList;

    public String getBgImg() {
        return bgImg;
    }

    public String getBgColor() {
        return bgColor;
    }

    public List<ModelListBean> getModelList() {
        return modelList;
    }

    /**
     * A module; type: 0 spacer, 1 banner, 2 image rows, 4 free buy, 5 time-limited buy,
     * 7 list style, 8 top images, 12 icon grid.
     */
    public static class ModelListBean {
        /**
         * A missing type reads as 0, which the listed types treat as a spacer.
         */
        private int type;
        private int value;
        private List<DetailListBean> detailList;
        private List<ProductModel> productList;
        /**
         * Both stay 0 when absent, so any width-to-height ratio built from them needs a guard.
         */
        private int imageWidth;
        private int imageHeight;
        private String title;
        private String subTitle;
        private int templateType;
        private int columnNum;
        /**
         * columnNum and rowNum are plain counts from the reply; nothing here checks them against
         * the length of the item list.
         */
        private int rowNum;
        private String bgColor;
        private String backgroundImage;
        private String displayId;
        private int listType;
        private String name;
        private ImageModel topImage;
        private ImageModel bgImage;
        private ImageModel bottomImage;
        private String url;

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public List<ProductModel> getProductList() {
            return productList;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public int getTemplateType() {
            return templateType;
        }

        public int getColumnNum() {
            return columnNum;
        }

        public int getRowNum() {
            return rowNum;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public String getDisplayId() {
            return displayId;
        }

        public int getListType() {
            return listType;
        }

        public String getName() {
            return name;
        }

        public ImageModel getTopImage() {
            return topImage;
        }

        public ImageModel getBgImage() {
            return bgImage;
        }

        public ImageModel getBottomImage() {
            return bottomImage;
        }

        public String getUrl() {
            return url;
        }

        /**
         * A banner/grid item or a row of images; image, size and jump target come from
         * HotImageUnsetModel.
         */
        public static class DetailListBean extends HotImageUnsetModel {
            private String bgColor;
            /**
             * A nested list of plain HotImageUnsetModel items, so each image in a row carries its
             * own jump target.
             */
            private List<HotImageUnsetModel> imageList;

            public String getBgColor() {
                return bgColor;
            }

            public List<HotImageUnsetModel> getImageList() {
                return imageList;
            }
        }
    }
}
