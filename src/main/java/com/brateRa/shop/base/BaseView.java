package com.brateRa.shop.base;

/**
 * Marker for every contract View.
 */
public interface BaseView {
}
