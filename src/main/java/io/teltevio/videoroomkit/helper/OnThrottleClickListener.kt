/*
 * Forwards a click to clickListener only when no accepted click happened within the last interval
 * milliseconds; other clicks are logged and dropped.
 */
package io.teltevio.videoroomkit.helper

import android.util.Log
import android.view.View

class OnThrottleClickListener(
    private val clickListener: View.OnClickListener,
    private val interval: Long
) : View.OnClickListener {
    private var clickable = true

    override fun onClick(v: View?) {
        if (clickable) {
            clickable = false

            if(v != null){
                // The re-enable is posted on the view, so the interval starts at the accepted
                // click.
                v.postDelayed({ clickable = true }, interval)
                clickListener.onClick(v)
            }
        } else {
            Log.d("OnThrottleClickListener", "waiting for throttle")
        }
    }
}
