/*
 * Maps a status text key to the icon, label and colour resources the UI shows for it. getValue
 * returns the constant whose type string equals the key, and NONE covers an absent status or any
 * key not listed.
 */
package com.kakao.agit.model;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.jalroro.kakaowork.R;

public enum UserStatusType {
    /**
     * NONE uses an empty key and a label id of 0, so it has no label string.
     */
    NONE ("", R.drawable.workboard_ic_status_setting, 0, R.color.workboard_white),
    VACATIONING ("vacationing", R.drawable.workboard_ic_vacationing, R.string.workboard_label_vacationing, R.color.workboard_user_status_vacation),
    IN_A_MEETING ("in_a_meeting", R.drawable.workboard_ic_meeting, R.string.workboard_label_in_a_meeting, R.color.workboard_user_status_meeting),
    AWAY ("away", R.drawable.workboard_ic_away, R.string.workboard_label_away, R.color.workboard_user_status_away),
    WORKING_REMOTELY ("working_remotely", R.drawable.workboard_ic_remote, R.string.workboard_label_working_remotely, R.color.workboard_user_status_remote),
    CONCENTRATING ("concentrating", R.drawable.workboard_ic_concentrating, R.string.workboard_label_concentrating, R.color.workboard_user_status_concentrating);

    public String type;
    @DrawableRes public int iconRes;
    @StringRes public int stringRes;
    @ColorRes public int colorRes;

    UserStatusType(String type, @DrawableRes int iconRes, @StringRes int stringRes, @ColorRes int colorRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.stringRes = stringRes;
        this.colorRes = colorRes;
    }

    /**
     * The comparison is exact and case-sensitive. A null or unmatched text returns NONE, because
     * equals(null) is false, and an empty string also lands on NONE through NONE's own empty key.
     */
    public static UserStatusType getValue(String text) {
        for (UserStatusType type : values()) {
            if (type.getType().equals(text)) {
                return type;
            }
        }

        return NONE;
    }

    /**
     * A null status is treated the same as no status.
     */
    public static UserStatusType getValue(@Nullable UserStatus userStatus) {
        if (userStatus == null) {
            return NONE;
        }

        return getValue(userStatus.getText());
    }

    public @ColorRes int getColorRes() {
        return colorRes;
    }

    public @DrawableRes int getIconRes() {
        return iconRes;
    }

    public @StringRes int getStringRes() {
        return stringRes;
    }

    public String getType() {
        return type;
    }
}
