/*
 * Bean of balance figures held as Strings. Amounts keep whatever text form they arrive in and must
 * be parsed before any arithmetic.
 */
package com.brateRa.shop.modle;

public class TkWealthModel {

    /**
     * Every amount is null until set; parsing a null or non-numeric value would throw.
     */
    private String balance;
    private String outStandAmount;//将生效余额
    private String extractAmount;
    private String extractingAmount;
    private String unconditionalBalance;

    /**
     * The getters and setters do no conversion or validation.
     */
    public String getOutStandAmount() {
        return outStandAmount;
    }

    public void setOutStandAmount(String outStandAmount) {
        this.outStandAmount = outStandAmount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getExtractAmount() {
        return extractAmount;
    }

    public void setExtractAmount(String extractAmount) {
        this.extractAmount = extractAmount;
    }

    public String getExtractingAmount() {
        return extractingAmount;
    }

    public void setExtractingAmount(String extractingAmount) {
        this.extractingAmount = extractingAmount;
    }

    public String getUnconditionalBalance() {
        return unconditionalBalance;
    }

    public void setUnconditionalBalance(String unconditionalBalance) {
        this.unconditionalBalance = unconditionalBalance;
    }
}
