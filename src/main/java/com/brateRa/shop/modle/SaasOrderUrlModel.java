/*
 * Bean pairing order list paths with counts: four order list paths, one refund list path and four
 * integer counts. All fields are private and are read and written through getters and setters that
 * do no checking.
 */
package com.brateRa.shop.modle;

public class SaasOrderUrlModel {
    private String orderList;//"/client/orderList",
    /**
     * The sample values beside these fields show each filtered path is the orderList path with a
     * status query added, for example status=1000 here.
     */
    private String createdOrderList;//"/client/orderList?status=1000",
    private String reviewOrderList;//"/client/orderList?status=2000",
    private String sendGoodsOrderList;//"/client/orderList?status=3000",
    /**
     * Per its sample, this path is a separate after-sale list rather than orderList with a status.
     */
    private String refundList;//"/client/afterSaleList",
    /**
     * Counts are ints and stay 0 when never set, matching the sample values noted beside them.
     */
    private int createdOrderNum;//0,
    private int reviewOrderNum;//0,
    private int sendGoodsOrderNum;//0,
    private int refundNum;//0

    public String getOrderList() {
        return orderList;
    }

    public void setOrderList(String orderList) {
        this.orderList = orderList;
    }

    public String getCreatedOrderList() {
        return createdOrderList;
    }

    public void setCreatedOrderList(String createdOrderList) {
        this.createdOrderList = createdOrderList;
    }

    public String getReviewOrderList() {
        return reviewOrderList;
    }

    public void setReviewOrderList(String reviewOrderList) {
        this.reviewOrderList = reviewOrderList;
    }

    public String getSendGoodsOrderList() {
        return sendGoodsOrderList;
    }

    public void setSendGoodsOrderList(String sendGoodsOrderList) {
        this.sendGoodsOrderList = sendGoodsOrderList;
    }

    public String getRefundList() {
        return refundList;
    }

    public void setRefundList(String refundList) {
        this.refundList = refundList;
    }

    public int getCreatedOrderNum() {
        return createdOrderNum;
    }

    public void setCreatedOrderNum(int createdOrderNum) {
        this.createdOrderNum = createdOrderNum;
    }

    public int getReviewOrderNum() {
        return reviewOrderNum;
    }

    public void setReviewOrderNum(int reviewOrderNum) {
        this.reviewOrderNum = reviewOrderNum;
    }

    public int getSendGoodsOrderNum() {
        return sendGoodsOrderNum;
    }

    public void setSendGoodsOrderNum(int sendGoodsOrderNum) {
        this.sendGoodsOrderNum = sendGoodsOrderNum;
    }

    public int getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(int refundNum) {
        this.refundNum = refundNum;
    }
}
