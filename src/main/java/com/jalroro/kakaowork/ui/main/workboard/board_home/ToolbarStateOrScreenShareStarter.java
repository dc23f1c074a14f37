/*
 * Deferred action chosen by classId. With 0 it builds a ToolbarState from an IntRange target, with
 * 0.0f as the second value. Any other id treats the target as a MoreDialog, starts
 * MediaProjectionActivity with the dialog's data and returns Unit. The target's runtime type must
 * match the id, or the cast throws ClassCastException.
 */
package com.jalroro.kakaowork.ui.main.workboard.board_home;

import android.content.Context;
import android.content.Intent;

import io.teltevio.videoroomkit.ui.MediaProjectionActivity;
import io.teltevio.videoroomkit.ui.more.MoreDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;

public final class ToolbarStateOrScreenShareStarter implements Function0<Object> {
    /**
     * 0 selects the ToolbarState branch; every other value, including negatives, selects screen
     * sharing.
     */
    public final int classId;
    public final Object target;

    public ToolbarStateOrScreenShareStarter(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        Object obj = this.target;
        switch (i) {
            case 0:
                return new ToolbarState((IntRange) obj, 0.0f);
            default:
                // Opens the screen-share activity with the dialog's share data
                MoreDialog dialog = (MoreDialog) obj;
                Context context = dialog.requireContext();
                Intent data = dialog.getData();
                // The dialog's data Intent travels as an extra under a fixed key.
                context.startActivity(new Intent(context, MediaProjectionActivity.class).putExtra("videoroomkit:share_extra_data", data));
                return Unit.INSTANCE;
        }
    }
}
