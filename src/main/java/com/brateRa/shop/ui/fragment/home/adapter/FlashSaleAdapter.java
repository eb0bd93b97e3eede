/*
 * Declares a public class in this package with no fields or methods.
 */
package com.brateRa.shop.ui.fragment.home.adapter;

public class FlashSaleAdapter {
}
