package com.tencent.mostlife.component;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tencent.mostlife.commonbase.BaseApplication;

/**
 * Puts plain text on the system clipboard, through the application context.
 */
public class ClipboardHelper {

    public static void copy(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
