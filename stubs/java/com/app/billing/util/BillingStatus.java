/*
 * Stand-in for the store's in-app billing service (not to be had here). See BillingHelper.
 */
package com.app.billing.util;

/** The outcome of one billing call. */
public final class BillingStatus {
    private final boolean success;

    BillingStatus(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
