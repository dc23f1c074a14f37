package com.jalroro.keps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The security alert dialog: one button, not cancelable, so it is closed only through the button.
 */
final class KepsAlert
{
    private KepsAlert() {}

    static void show(Context context, String title, String message, String positiveBtnName, DialogInterface.OnClickListener listener)
    {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveBtnName, listener)
                .show();
    }
}
