/*
 * Wraps one captured object as a no-argument function whose action is picked by classId. A value
 * of 1 sends the board-list click action to a captured callback, and 2 sets a captured state to
 * false. The captured object must be the type the chosen branch casts it to, or invoke throws
 * ClassCastException.
 */
package io.teltevio.videoroomkit.widget;

import androidx.compose.runtime.MutableState;
import com.jalroro.kakaowork.ui.main.workboard.WorkboardHomeActions;
import com.jalroro.kakaowork.ui.mediapicker.MediaPickerPagerActivity;
import com.jalroro.kakaowork.ui.mediapicker.adapter.MediaPickerPagerAdapter;
import io.teltevio.videoroomkit.service.screencapture.ScreenShareChannelLambda0;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GridTrayCardAdapterLambda0 implements Function0 {
    public final int classId;
    public final Object captured;

    public GridTrayCardAdapterLambda0(Object captured, int classId) {
        this.classId = classId;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 1:
                ((Function1) this.captured).invoke(WorkboardHomeActions.ClickBoardList.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((MutableState) this.captured).setValue(false);
                return Unit.INSTANCE;
            // Covers 0 and every value other than 1 and 2. A new pager adapter is built from the
            // captured activity on each call.
            default: {
                MediaPickerPagerActivity activity = (MediaPickerPagerActivity) this.captured;
                return new MediaPickerPagerAdapter(activity.getViewModel(),
                        new ScreenShareChannelLambda0(activity, 1));
            }
        }
    }
}
