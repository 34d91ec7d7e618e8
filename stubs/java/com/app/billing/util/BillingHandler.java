/*
 * Stand-in for the store's in-app billing service (not to be had here). See BillingHelper.
 */
package com.app.billing.util;

/** Told the owned orders. */
public interface BillingHandler {
    void onOrdersReceived(BillingStatus result, OwnedItems ownedItems);
}
