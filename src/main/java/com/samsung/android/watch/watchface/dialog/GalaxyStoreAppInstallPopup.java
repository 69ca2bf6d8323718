/*
 * Supplies the install popup with an intent that opens the store's product-detail page for a given
 * package.
 */
package com.samsung.android.watch.watchface.dialog;

import android.content.Intent;
import android.net.Uri;

import popup.AppInstallPopup;

public class GalaxyStoreAppInstallPopup extends AppInstallPopup {
    @Override
    public Intent getInstallIntent(String installPackageName) {
        // The package name is appended to the URI path as given, so package com.example.app yields
        // a path ending in /com.example.app.
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse("samsungapps://ProductDetail/" + installPackageName));
    }
}
