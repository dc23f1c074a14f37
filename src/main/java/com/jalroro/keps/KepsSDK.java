/*
 * Loads the native "keps" library when the class loads. Initialize, SetCallback and SetUser
 * forward their arguments to the native methods I, SC and U. showSecurityAlert posts dialog
 * creation to the main looper, so it can be called from any thread.
 */
package com.jalroro.keps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

public class KepsSDK
{
    static
    {
		// If the library cannot be found, UnsatisfiedLinkError makes class initialization fail.
		System.loadLibrary("keps");
	}

    public static native boolean I(String licenseKey);
    public static native void SC(Object cb);
    public static native void U(String szUserId);

    public static boolean Initialize(String licenseKey)
    {
		return I(licenseKey);
	}
	
	/**
	 * Takes a plain Object, so the compiler checks nothing about the object passed to SC.
	 */
	public static void SetCallback(Object object)
    {
        SC(object);
    }

    public static void SetUser(String szUserId)
    {
        U(szUserId);
    }

    public static void showSecurityAlert(final Context context, final String Title, final String Msg, final String PositiveBtnName, final boolean exit)
    {
        // The post returns at once, so the dialog is created and shown later on the main thread,
        // not during this call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(Title);
                builder.setMessage(Msg);
                builder.setPositiveButton(PositiveBtnName, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if(exit)
                        {
                            // When exit is true, pressing the button ends the whole process.
                            System.exit(0);
                        }
                    }
                });

                AlertDialog dialog = builder.create();
                // The overlay window type is applied only when the overlay permission is granted
                // or the device predates Android M; otherwise the dialog keeps its default window
                // type tied to the given context.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context))
                {
                    dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
                dialog.show();
            }
        });
    }
}
