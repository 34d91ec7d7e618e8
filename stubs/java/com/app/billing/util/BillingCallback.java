/*
 * Stand-in for the store's in-app billing service (not to be had here). See BillingHelper.
 */
package com.app.billing.util;

/** Told when a consume has finished. */
public interface BillingCallback {
    void onConsumeResult(BillingStatus result);
}
