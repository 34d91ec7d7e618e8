/*
 * Stand-in for the Facebook SDK (a sign-in service; the served SDK needs libraries that no
 * reachable registry serves), with just the members the game calls. See CallbackManager.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/** The share screen, for result 7102, with the link in the "link" extra. */
public final class ShareDialog extends DialogBase<ShareLinkContent, Sharer.Result> {
    public static final int SHARE_REQUEST = 7102;

    public ShareDialog(Activity activity) {
        super(activity, SHARE_REQUEST);
    }

    @Override
    Intent intentFor(ShareLinkContent content) {
        return new Intent("com.facebook.SHARE").putExtra("link", content.getContentUrl());
    }

    @Override
    Sharer.Result resultOf(Intent data) {
        // Ignores the returned data, so no post id is read.
        return new Sharer.Result();
    }
}
