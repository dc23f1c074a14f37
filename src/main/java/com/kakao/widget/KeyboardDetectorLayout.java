/*
 * A FrameLayout that works out the soft keyboard height from window insets each time it is
 * measured and reports shown, hidden and height changes to one listener. Reports normally go
 * through a Handler with a delay, and each new report drops the pending one of its kind, so a
 * burst of measures yields only the last report. A configuration change sets sizeChanging, which
 * pauses detection until the next global layout. The context must be an Activity, because
 * onMeasure casts it.
 */
package com.kakao.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import timber.log.Timber;

public final class KeyboardDetectorLayout extends FrameLayout {
    public interface KeyboardStateListener {
        void onKeyboardHeightChanged(KeyboardDetectorLayout detector, int newKeyboardHeight);
        void onKeyboardShown(KeyboardDetectorLayout detector);
        void onKeyboardHidden(KeyboardDetectorLayout detector);
    }

    public KeyboardStateListener keyboardListener = null;
    /**
     * The last state seen by onMeasure; message 2 reads it when delivered, not when sent.
     */
    public boolean keyboardShown;

    public boolean sizeChanging = false;
    /**
     * In milliseconds; -1 makes shown and hidden callbacks fire at once, and the height message
     * then goes out with a negative delay, which Handler treats as none.
     */
    public int delay = 300;

    public KeyboardDetectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // what 2: shown/hidden state changed, what 3: keyboard height changed (arg1)
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (keyboardListener != null) {
                        // Because each state change removes the pending message 2, a show followed
                        // by a hide within the delay reports only onKeyboardHidden.
                        if (keyboardShown) {
                            keyboardListener.onKeyboardShown(KeyboardDetectorLayout.this);
                        } else {
                            keyboardListener.onKeyboardHidden(KeyboardDetectorLayout.this);
                        }
                    }
                    return;

                case 3:
                    if (keyboardListener != null) {
                        keyboardListener.onKeyboardHeightChanged(KeyboardDetectorLayout.this, msg.arg1);
                    }
                    return;

                default:
                    super.handleMessage(msg);
                    return;
                }
            }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final int width = getWidth();
        final int height = getHeight();
        // Measures are ignored until the next layout pass, so a rotation resize is not taken as
        // a keyboard change.
        sizeChanging = true;

        // Removes itself after the first layout, so sizeChanging is cleared only once per
        // configuration change.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Timber.d("++ Size changed : " + ((width != KeyboardDetectorLayout.this.getWidth()) || (height != KeyboardDetectorLayout.this.getHeight())));
                sizeChanging = false;
                KeyboardDetectorLayout.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sizeChanging) return;

        final Activity activityRoot = ((Activity) getContext());
        final DisplayMetrics metrics = new DisplayMetrics();
        activityRoot.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int screenHeight = metrics.heightPixels;

        int keyboardHeight;
        final WindowInsets insets = getRootWindowInsets();
        // The bottom system inset minus the stable inset leaves the part covered by the keyboard,
        // not the navigation bar.
        keyboardHeight = (insets.getSystemWindowInsetBottom() - insets.getStableInsetBottom());

        // In multi-window mode the fallback equals the threshold used below, and since that test
        // is strict, the fallback alone still counts as hidden.
        int makeKeyboardHeight = ((Activity) getContext()).isInMultiWindowMode() ? (screenHeight / 5) : 0;
        Timber.d("++ keyboardHeight : " + keyboardHeight);

        if (keyboardHeight <= 0) {
            keyboardHeight = makeKeyboardHeight;
        }

        // Worked example: with a screen height of 2000 the threshold is 400, so an inset of 800
        // counts as shown, while 400 or 2000 counts as hidden.
        if (keyboardHeight > (screenHeight / 5) && keyboardHeight < screenHeight) {
            if (!keyboardShown) {
                Timber.d("++ Keyboard is showing.");
                keyboardShown = true;

                if (delay != -1) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, delay);
                } else if (keyboardListener != null) {
                    keyboardListener.onKeyboardShown(this);
                }
            }

            Timber.d("++ Keyboard's height changed : " + keyboardHeight);

            // Sent on every measure while the keyboard is up, even with no state change; arg1
            // carries the height, and only the last one within the delay is delivered.
            handler.removeMessages(3);
            handler.sendMessageDelayed(Message.obtain(handler, 3, keyboardHeight, 0), delay);

        } else if (keyboardShown) {
            Timber.d("++ Keyboard was hidden.");
            keyboardShown = false;

            if (delay != -1) {
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, delay);
            } else if (keyboardListener != null) {
                keyboardListener.onKeyboardHidden(this);
            }
        }


    }

    /**
     * Takes effect for messages sent after this call; messages already queued keep their old
     * delay.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setKeyboardStateChangedListener(KeyboardStateListener listener) {
        this.keyboardListener = listener;
    }
}
