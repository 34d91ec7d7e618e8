/*
 * Stand-in for the store's in-app billing service (not to be had here). See BillingHelper.
 */
package com.app.billing.util;

import java.util.ArrayList;
import java.util.List;

/** The orders the store holds as owned. */
public final class OwnedItems {
    private final List<OrderInfo> purchases;

    OwnedItems(List<OrderInfo> purchases) {
        this.purchases = new ArrayList<OrderInfo>(purchases);
    }

    public List<OrderInfo> getPurchases() {
        return purchases;
    }
}
