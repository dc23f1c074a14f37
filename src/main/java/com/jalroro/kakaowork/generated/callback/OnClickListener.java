/*
 * Turns a View click into a callback with no arguments: onClick ignores the clicked view and calls
 * the held Listener's _internalCallbackOnClick.
 */
package com.jalroro.kakaowork.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {

    public final Listener mListener;

    public OnClickListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public final void onClick(android.view.View view) {
        mListener._internalCallbackOnClick();
    }

    public interface Listener {

        void _internalCallbackOnClick();
    }

}
