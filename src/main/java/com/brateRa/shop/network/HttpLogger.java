/*
 * Discards every message HttpLoggingInterceptor passes, so logging through it outputs nothing.
 */
package com.brateRa.shop.network;

import okhttp3.logging.HttpLoggingInterceptor;

class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
    }
}
