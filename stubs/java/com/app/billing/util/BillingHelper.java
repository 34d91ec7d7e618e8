/*
 * Stand-in for the store's in-app billing service (not to be had here). Setup succeeds, and the
 * store answers UNPAID: a purchase flow ends in a failure status and nothing is owned. Only a
 * test's own call to setPaid(true) makes the store take payment; then each purchase becomes an
 * owned order, kept (across helpers, as the store keeps it) until it is consumed.
 */
package com.app.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class BillingHelper {
    private static final int PURCHASE_REQUEST = 1100;
    private static final List<OrderInfo> owned = new ArrayList<OrderInfo>();
    private static boolean paid;
    private static int orderCount;

    private boolean setupDone;
    private boolean disposed;
    private String pendingProduct;
    private String pendingPayload;
    private BillingObserver pendingObserver;

    public BillingHelper(Context context, String publicKey) {
    }

    /** For tests only: whether the store takes payment. */
    public static void setPaid(boolean storeTakesPayment) {
        paid = storeTakesPayment;
    }

    public void startSetup(BillingListener listener) {
        checkNotDisposed();
        setupDone = true;
        listener.onPaymentStatus(new BillingStatus(true));
    }

    /** Opens the store's buy screen; its result comes back through handleActivityResult. */
    public void launchPurchaseFlow(Activity activity, String productId, BillingObserver observer,
            String payload) {
        checkSetup();
        pendingProduct = productId;
        pendingPayload = payload;
        pendingObserver = observer;
        Intent buy = new Intent("com.android.vending.billing.PURCHASE");
        buy.putExtra("productId", productId);
        activity.startActivityForResult(buy, PURCHASE_REQUEST);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST || pendingObserver == null) {
            return false;
        }
        BillingObserver observer = pendingObserver;
        pendingObserver = null;
        if (resultCode != Activity.RESULT_OK || !paid) {
            observer.onPurchaseChecked(new BillingStatus(false));
            return true;
        }
        String orderId;
        String json;
        synchronized (owned) {
            orderId = "order." + (++orderCount);
            try {
                json = new JSONObject().put("orderId", orderId).put("productId", pendingProduct)
                        .put("developerPayload", pendingPayload).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            owned.add(new OrderInfo(orderId, pendingPayload, json,
                    "signature-" + orderId));
        }
        observer.onPurchaseChecked(new BillingStatus(true));
        return true;
    }

    public void queryPurchases(BillingHandler handler) {
        checkSetup();
        synchronized (owned) {
            handler.onOrdersReceived(new BillingStatus(true),
                    new OwnedItems(owned));
        }
    }

    public void consume(OrderInfo order, BillingCallback callback) {
        checkSetup();
        boolean removed;
        synchronized (owned) {
            removed = owned.remove(order);
        }
        callback.onConsumeResult(new BillingStatus(removed));
    }

    public void dispose() {
        disposed = true;
        setupDone = false;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed");
        }
    }

    private void checkSetup() {
        checkNotDisposed();
        if (!setupDone) {
            throw new IllegalStateException("Billing helper is not set up");
        }
    }
}
