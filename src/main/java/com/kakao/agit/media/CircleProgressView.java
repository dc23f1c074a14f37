/*
 * Shows transfer progress as a CircleProgress ring with a percent label, a status label and a
 * retry button, inflated from a normal or a small layout. updateProgress turns a 0 to 100 percent
 * into a ring angle. It then calls applyState, which writes the status text with download wording
 * (transferMode 0) or upload wording (any other value). applyState also shows or hides the percent
 * label and swaps the ring and retry button by state.
 */
package com.kakao.agit.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.jalroro.kakaowork.R;

@SuppressWarnings("unused")
public class CircleProgressView extends FrameLayout {

    /**
     * Stages of a transfer; applyState maps each one to a status string and to which controls are
     * visible.
     */
    public static enum TransferState {
        BEFORE, PREPARE, EXECUTING, CANCELLED, COMPLETED, ERROR
    }

    /**
     * value is the number a layout attribute holds, matched back to a constant in the constructor.
     */
    public static enum DisplayMode {
        PERCENT(0), SIZE(1), SIZE_WITH_TOTAL(2);

        public int value;
        private DisplayMode(int value) {
            this.value = value;
        }
    }

    public CircleProgress progressRing;
    public TextView percentText;
    public TextView sizeText;
    public ImageButton retryButton;

    /**
     * Last applied state, compared by applyState so the same status text is not rewritten; it
     * starts null, so the first call always writes text.
     */
    public TransferState state;

    /**
     * 0 means download wording; anything else means upload wording.
     */
    public int transferMode = 0;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater
                = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        DisplayMode mode = DisplayMode.PERCENT;
        boolean isTiny = false;
        ViewGroup layout;
        if (attrs != null) {
            TypedArray styled
                    = getContext().obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
            // Attributes are read by index into the CircleProgressView styleable: 0 is the display
            // mode, defaulting to SIZE_WITH_TOTAL; 2 is the transfer mode; 1 is the small-layout
            // flag.
            int modeInt = styled.getInt(0, DisplayMode.SIZE_WITH_TOTAL.value);
            transferMode = styled.getInt(2, 0);
            isTiny = styled.getBoolean(1, false);

            // Either layout is inflated straight into this FrameLayout as its children.
            if (isTiny) {
                layout = (ViewGroup) inflater.inflate(R.layout.workboard_circle_progress_small_layout, this);
            } else {
                layout = (ViewGroup) inflater.inflate(R.layout.workboard_circle_progress_layout, this);
            }

            // Maps the stored number to its constant; an unknown number leaves PERCENT.
            for (DisplayMode enumMode : DisplayMode.values()) {
                if (enumMode.value == modeInt) {
                    mode = enumMode;
                    break;
                }
            }
            styled.recycle();

        } else {
            // Without attributes the normal layout and all defaults apply.
            layout = (ViewGroup) inflater.inflate(R.layout.workboard_circle_progress_layout, this);
        }

        // percentText and retryButton are null-checked wherever they are used, so a layout may
        // leave them out.
        percentText = (TextView) layout.findViewById(R.id.progress_percent);
        progressRing = (CircleProgress) layout.findViewById(R.id.progress_circle);
        sizeText = (TextView) layout.findViewById(R.id.progress_downloaded);
        retryButton = (ImageButton) layout.findViewById(R.id.btn_retry);

        // The small layout keeps the status text to one line, ellipsised at the end.
        if(isTiny) {
            sizeText.setEllipsize(TextUtils.TruncateAt.END);
            sizeText.setLines(1);
        }
    }

    /**
     * Falls back to the status label when the layout has no percent label; 42 shows as "42%".
     */
    private void setPercentText(int percent) {
        if (percentText != null) {
            percentText.setText(String.format("%d%%", percent));
        } else {
            sizeText.setText(String.format("%d%%", percent));
        }
    }

    public void updateProgress(TransferState state, int current) {
        // The float division gives a fraction of a turn: 42 percent is 0.42 × 360 = 151.2 degrees,
        // truncated to 151 on the next line, and 100 percent gives exactly 360.
        float angle = (float) ((long) current) / 100L * 360F;
        setAngle((int) angle);
        applyState(state);
        // The text is written after applyState, so it is set even when applyState has just hidden
        // the label; it shows again once the state is EXECUTING.
        setPercentText(current);
    }

    public void applyState(TransferState state) {
        if(transferMode == 0) {
            TextView progressTv = sizeText;
            // Text changes only when the state differs from the last one, so repeated EXECUTING
            // updates leave the label alone.
            if (this.state != state) {
                switch (state) {
                    case BEFORE: {
                        progressTv.setText("");
                        break;
                    }
                    case PREPARE: {
                        progressTv.setText(R.string.workboard_text_prepare_to_download_file);
                        break;
                    }
                    case ERROR: {
                        progressTv.setText(R.string.workboard_text_error_download_file);
                        break;
                    }
                    case COMPLETED: {
                        progressTv.setText(R.string.workboard_text_complete_file_download);
                        break;
                    }
                    case EXECUTING: {
                        progressTv.setText(R.string.workboard_text_downloading_file);
                        break;
                    }
                    case CANCELLED: {
                        progressTv.setText(R.string.workboard_text_cancelled_download_file);
                        break;
                    }
                }
            }
        } else {
            // Same mapping as above, with upload strings.
            TextView progressTv = sizeText;
            if (this.state != state) {
                switch (state) {
                    case BEFORE: {
                        progressTv.setText("");
                        break;
                    }

                    case PREPARE: {
                        progressTv.setText(R.string.workboard_text_prepare_to_upload_file);
                        break;
                    }

                    case ERROR: {
                        progressTv.setText(R.string.workboard_text_error_upload_file);
                        break;
                    }

                    case COMPLETED: {
                        progressTv.setText(R.string.workboard_text_complete_file_upload);
                        break;
                    }

                    case EXECUTING: {
                        progressTv.setText(R.string.workboard_text_uploading_file);
                        break;
                    }

                    case CANCELLED: {
                        progressTv.setText(R.string.workboard_text_cancelled_upload_file);
                        break;
                    }
                }
            }
        }

        // Recorded only after the text step, so that step compares against the previous state.
        this.state = state;

        // The percent label is visible only while executing and is cleared otherwise.
        if (percentText != null) {
            if (state == TransferState.EXECUTING) {
                percentText.setVisibility(View.VISIBLE);
            } else {
                percentText.setText("");
                percentText.setVisibility(View.GONE);
            }
        }

        // Error and cancel hide the ring while keeping its space, and show retry; other states do
        // the reverse. Layouts without a retry button leave the ring unchanged.
        if(retryButton != null) {
            if(this.state == TransferState.ERROR || this.state == TransferState.CANCELLED) {
                progressRing.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.VISIBLE);
            } else {
                progressRing.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
            }
        }
    }

    public float getProgressWidth() {
        return progressRing.getProgressWidth();
    }

    /**
     * Takes whole degrees; updateProgress truncates before calling.
     */
    public void setAngle(int angle) {
        progressRing.setAngle(angle);
    }

    public void setOnlCickRetryListener(@NonNull OnClickListener listener) {
        if(retryButton != null) retryButton.setOnClickListener(listener);
    }

    public void setPercentTextColor(int color) {
        if (percentText != null) {
            percentText.setTextColor(color);
        }
    }

    public void setPercentTextSize(float textSize) {
        if (percentText != null) {
            percentText.setTextSize(textSize);
        }
    }

    public void setProgressBackgroundColor(@ColorInt int color) {
        progressRing.setCircleBackgroundColor(color);
    }

    public void setProgressColor(@ColorInt int color) {
        progressRing.setProgressColor(color);
    }

    public void setProgressWidth(float width) {
        progressRing.setProgressWidth(width);
    }

    /**
     * Only the status label's visibility changes; the ring, percent label and retry button are
     * left alone.
     */
    public void setVisibilityEach(int visibility) {
        sizeText.setVisibility(visibility);
    }

}
