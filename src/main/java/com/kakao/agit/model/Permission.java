/*
 * Represents one runtime permission shown to the user, with its granted state and the string
 * resources for its title and explanation. Type holds the resource ids for each permission kind. A
 * Permission copies them at construction and carries them, with the type name, across a Parcel.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.jalroro.kakaowork.R;

public class Permission implements Parcelable {

    /**
     * Each constant pairs a title string resource with an explanatory text resource. RECORD_AUDIO
     * and READ_CONTACT use "request" texts where the other two use "information" texts.
     */
    public enum Type {
        CAMERA(R.string.workboard_label_permission_camera,R.string.workboard_txt_information_permission_camera),
        ACCESS_STORAGE(R.string.workboard_label_permission_storage, R.string.workboard_txt_information_permission_storage),
        RECORD_AUDIO(R.string.workboard_label_permission_mic, R.string.workboard_txt_request_permission_mic),
        READ_CONTACT(R.string.workboard_label_permission_contact, R.string.workboard_txt_request_permission_contact);

        private int title;
        private int content;

        Type(@StringRes int title, @StringRes int content) {
            this.title = title;
            this.content = content;
        }

        public int getContentResId() {
            return content;
        }

        /**
         * values()[ordinal()] yields this same constant, so the result is a Permission of this
         * type with the given granted state.
         */
        public Permission getPermission(boolean isGranted) {
            return new Permission(isGranted, Type.values()[this.ordinal()]);
        }

        public int getTitleResId() {
            return title;
        }
    }



    private boolean isGranted;
    @StringRes private int titleRes;
    @StringRes private int contentRes;
    private Type permissionType;

    /**
     * The title and content resource ids are copied from the type here. setGranted later changes
     * only the flag.
     */
    public Permission(@NonNull boolean isGranted, @NonNull Type permissionType) {
        this.isGranted = isGranted;
        this.permissionType = permissionType;
        this.titleRes = permissionType.getTitleResId();
        this.contentRes = permissionType.getContentResId();
    }

    public int getContentRes() {
        return contentRes;
    }

    public Type getPermissionType() {
        return permissionType;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isGranted() {
        return isGranted;
    }

    public void setGranted(boolean granted) {
        isGranted = granted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.isGranted ? 1 : 0));
        dest.writeInt(this.titleRes);
        dest.writeInt(this.contentRes);
        // A null type is written as an empty name, which matches no Type constant when read back.
        dest.writeString(this.permissionType == null ? "" : permissionType.name());

    }

    public Permission(Parcel in) {
        this.isGranted = in.readByte() != 0;
        this.titleRes = in.readInt();
        this.contentRes = in.readInt();
        // valueOf throws IllegalArgumentException for a name with no matching constant. Such a
        // name, including the empty one written for a null type, yields a null permissionType,
        // while the resource ids still come from the parcel.
        try {
            this.permissionType = Type.valueOf(in.readString());
        } catch (IllegalArgumentException e) {
            this.permissionType = null;
        }
    }

    public static final Creator<Permission> CREATOR = new Creator<Permission>() {
        @Override
        public Permission createFromParcel(Parcel source) {
            return new Permission(source);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };
}
