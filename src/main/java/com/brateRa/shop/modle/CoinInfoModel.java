/*
 * Plain data holder for three coin amounts. They are whole numbers, stay 0 until set, and are read
 * and written only through the getters and setters.
 */
package com.brateRa.shop.modle;

public class CoinInfoModel {
    private int amount;
    private int todayAmount;
    private int accAmount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getTodayAmount() {
        return todayAmount;
    }

    public void setTodayAmount(int todayAmount) {
        this.todayAmount = todayAmount;
    }

    public int getAccAmount() {
        return accAmount;
    }

    public void setAccAmount(int accAmount) {
        this.accAmount = accAmount;
    }
}
