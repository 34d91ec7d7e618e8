/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves), with just the members the game calls. See CallbackManager.
 */
package com.facebook.share;

/**
 * Result has no getPostId, unlike the SDK's.
 */
public interface Sharer {
    /** A finished share. */
    final class Result {
    }
}
