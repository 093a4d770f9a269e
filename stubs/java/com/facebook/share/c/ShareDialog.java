// Stand-in for the Facebook SDK's share dialog (as the app's code names it, share.c): the link goes to the system share sheet.
package com.facebook.share.c;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.b.ShareLinkContent;

public final class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    // Sends the link as plain text through the chooser, which holds the send intent in EXTRA_INTENT
    public void a(ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content.getContentUrl().toString());
        activity.startActivity(Intent.createChooser(send, null));
    }
}
