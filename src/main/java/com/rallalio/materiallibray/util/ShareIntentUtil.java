/*
 * Both public methods build the same ACTION_SEND chooser through share and differ only in the MIME
 * type: audio for shareOneFile, images for shareOneImg.
 */
package com.rallalio.materiallibray.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a local file through a chooser titled title, as a FileProvider content uri.
 */
public class ShareIntentUtil {
    private static final String AUTHORITY = "com.rallalio.materiallibray.fileprovider";

    public static void shareOneFile(Context context, String path, String title) {
        share(context, path, title, "audio/*");
    }

    public static void shareOneImg(Context context, String path, String title) {
        share(context, path, title, "image/*");
    }

    private static void share(Context context, String path, String title, String type) {
        // getUriForFile throws IllegalArgumentException if the path lies outside the roots
        // configured for this authority's provider.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the uri without any storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // Starting an activity from a context that is not an Activity needs NEW_TASK or it throws,
        // so application or service contexts get the flag.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
