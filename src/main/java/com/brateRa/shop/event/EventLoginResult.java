package com.brateRa.shop.event;

/**
 * Posted after a login attempt.
 */
public class EventLoginResult {
    public boolean success;

    public EventLoginResult(boolean success) {
        this.success = success;
    }
}
