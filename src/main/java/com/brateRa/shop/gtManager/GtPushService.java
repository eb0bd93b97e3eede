/*
 * Extends the push SDK's PushService unchanged; it adds and overrides nothing.
 */
package com.brateRa.shop.gtManager;

import com.igexin.sdk.PushService;

public class GtPushService extends PushService {
}
