/*
 * Stand-in for the store's in-app billing service (not to be had here). See BillingHelper.
 */
package com.app.billing.util;

/** Told when a purchase flow has finished. */
public interface BillingObserver {
    void onPurchaseChecked(BillingStatus result);
}
