/*
 * Stand-in for the store's in-app billing service (not to be had here). See BillingHelper.
 */
package com.app.billing.util;

/** Told when setup has finished. */
public interface BillingListener {
    void onPaymentStatus(BillingStatus result);
}
