/*
 * Shows a security alert when launched, using the text in the "M" extra and the integer in the "E"
 * extra, which defaults to 0. AlertPopupRunner builds the message and passes it to KepsAlert.
 */
package com.jalroro.keps;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class KepsActivity extends Activity
{
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("M");
        int errorCode = getIntent().getIntExtra("E",0);
        // onCreate already runs on the UI thread, so runOnUiThread executes the runner at once.
        runOnUiThread(new AlertPopupRunner(this,errorCode, message));
	}

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
	public void onPause()
    {
		super.onPause();
	}

    @Override
	public void onResume()
    {
		super.onResume();
	}

    /**
     * Can be called from any thread; the dialog is always built on the UI thread.
     */
    public void showSecurityAlert(String s, int nErrorCode)
    {
        runOnUiThread(new AlertPopupRunner(this, nErrorCode, s));
    }

    public class AlertPopupRunner implements Runnable
    {
        private Context mContext = null;
        private String mMessage = null;
        private int mErrorCode = 0;

        public AlertPopupRunner(Context context, int errorCode, String data)
        {
            mContext = context;
            mErrorCode = errorCode;
            mMessage = data;
        }

        @Override
        public void run()
        {
            String strMessage = null;
            // The code is printed as eight hex digits: 255 gives "000000ff" and -1 gives
            // "ffffffff", while a null message prints as "null".
            strMessage = String.format("%s\nSecurity Code:%08x", mMessage, mErrorCode);

            KepsAlert.show(mContext, "Security Alert", strMessage, "OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                }
            });
        }
    }
}
