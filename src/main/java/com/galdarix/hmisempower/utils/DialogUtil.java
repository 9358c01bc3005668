/*
 * Offers two kinds of feedback. Toasts go through the static application context, so code that
 * holds no activity can call them, but the call must run on a thread with a Looper, as
 * Toast.makeText requires. Alert dialogs need the caller's activity context for their window. Both
 * dialogs are built non-cancelable, so back presses and outside taps do nothing and only a button
 * closes them.
 */
package com.galdarix.hmisempower.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galdarix.hmisempower.MyApplication;
import com.galdarix.hmisempower.R;

/**
 * Toasts and simple alert dialogs shared by every screen. The toasts need no caller context:
 * they use {@link #context}, the application, which is set when this class loads (after
 * MyApplication.onCreate has run).
 */
public class DialogUtil {

    public static Context context = MyApplication.getInstance();

    public interface AlertDialogInterface {
        interface TwoButtonDialogClickListener {
            void onPositiveButtonClick();

            void onNegativeButtonClick();
        }
    }

    public static void showToastShortLength(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLongLength(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showNetworkError() {
        showToastShortLength("No internet connection. Please check your network and try again.");
    }

    public static void showServerError() {
        showToastShortLength(context.getString(R.string.server_error));
    }

    /**
     * This context parameter shadows the static field and must be an activity context, because an
     * AlertDialog cannot be shown from the application context.
     */
    public static void showOkButtonDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The listener is dereferenced only when a button is tapped, so a null listener shows the
     * dialog fine and then throws on either tap.
     */
    public static void showOkCancelDialog(Context context, String title, String message,
                                          final AlertDialogInterface.TwoButtonDialogClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the listener runs, so a listener that
                        // opens another dialog does not stack it above this one.
                        listener.onPositiveButtonClick();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onNegativeButtonClick();
                    }
                })
                .show();
    }
}
