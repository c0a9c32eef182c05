/*
 * Sends material out of the app in two ways: it opens the WeChat app through its launch intent, or
 * it offers local image files to any app that takes several images at once through a system
 * chooser. Both methods are static and independent of each other. Each adds FLAG_ACTIVITY_NEW_TASK
 * so that a context which is not an activity can start them.
 */
package com.quarinex.socialeb.ui.material.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands saved material to WeChat or the system share sheet.
 */
public class ShareHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /** Opens WeChat; false when it is not installed. */
    public static boolean openWechat(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        // A null launch intent means the package is not installed or has no launcher activity, so
        // false is returned without trying to start anything.
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Offers the downloaded pictures to the apps that take several images. */
    public static void shareImages(Context context, List<String> files) {
        // A null or empty list returns before any chooser is built, so the user never sees an
        // empty share sheet.
        if (files == null || files.isEmpty()) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : files) {
            // Each path becomes a content URI under the app's FileProvider authority.
            // getUriForFile throws for a file outside that provider's configured roots, and that
            // would abort the whole share.
            uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".android7.fileprovider", new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
