/*
 * Stand-in for the store's in-app billing service (not to be had here). See BillingHelper.
 */
package com.app.billing.util;

/** One owned order: its id, the developer payload given to the purchase, its JSON data, a signature. */
public final class OrderInfo {
    private final String orderId;
    private final String payload;
    private final String data;
    private final String signature;

    OrderInfo(String orderId, String payload, String data, String signature) {
        this.orderId = orderId;
        this.payload = payload;
        this.data = data;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayload() {
        return payload;
    }

    public String getData() {
        return data;
    }

    public String getSignature() {
        return signature;
    }
}
