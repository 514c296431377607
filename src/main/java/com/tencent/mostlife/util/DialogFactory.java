package com.tencent.mostlife.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tencent.mostlife.R;
import com.tencent.mostlife.component.BottomDialogView;

public class DialogFactory {

    /**
     * A plain dialog showing content; either listener may be null.
     */
    public static Dialog createDialog(Context context, View content, DialogInterface.OnCancelListener onCancel,
            DialogInterface.OnDismissListener onDismiss) {
        Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(content);
        dialog.setOnCancelListener(onCancel);
        dialog.setOnDismissListener(onDismiss);
        return dialog;
    }

    /**
     * A spinner with an optional message; the back key cancels it, a touch outside does not.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        if (message != null) {
            dialog.setMessage(message);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A full-width sheet at the bottom of the screen: title with cancel and confirm buttons above
     * content, which is heightPx tall. Cancel dismisses; onConfirm gets the confirm button.
     */
    public static Dialog createBottomDialog(Context context, View content, int heightPx, String title,
            View.OnClickListener onConfirm) {
        Dialog dialog = new Dialog(context, R.style.common_dialog);
        BottomDialogView view = new BottomDialogView(context);
        view.setContentView(content);
        view.setContentHeight(heightPx);
        view.setTitle(title);
        view.setPositiveClickListener(onConfirm);
        view.setDialog(dialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
