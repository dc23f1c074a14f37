package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 그룹 단위의 푸시 설정을 담당하는 객체입니다.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushStatus implements Parcelable, KeepClassFromProguard {

    /**
     * 푸시 설정을 수신합니다.
     * <br>{true - 푸시 받기, false - 푸시 받지 않기}
     */
    @JsonProperty("is_enable_push")
    public boolean isPush;

    /**
     * 방해금지 모드.
     * <br>{true - 방해금지 모드, false - 방해금지 모드 OFF.}
     */
    @JsonProperty("is_enable_do_not_disturb")
    public boolean isDoNotDisturb;

    /**
     * 방해금지 모드 시작시간.
     */
    @JsonProperty("do_not_disturb_from")
    public String GMTFrom;

    /**
     * 방해금지 모드 종료시간.
     */
    @JsonProperty("do_not_disturb_to")
    public String GMTTo;

    /**
     * 맨션 알림.
     * <br>{true - 받기, false - 받지 않기}
     */
    @JsonProperty("user_mention_notification")
    public boolean isMentionPush;

    /**
     * 팀 맨션 알림.
     * <br>{true - 받기, false - 받지 않기}
     */
    @JsonProperty("party_mention_notification")
    public boolean isTeamPush;

    /**
     * 코멘트 등록 알림.
     * <br>{true - 받기, false - 받지 않기}
     */
    @JsonProperty("reply_notification")
    public boolean isCommentPush;

    /**
     * 그룹 알림.
     * <br>{true - 받기, false - 받지 않기}
     */
    @JsonProperty("group_notification")
    public boolean isGroupPush;

    public PushStatus() {
    }

    /**
     * 푸시와 관련된 데이터를 묶습니다.
     *
     * @param out - 데이터를 쓸 Parcel
     * @param flags - Parcelable 쓰기 플래그
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Booleans travel as 1 or 0. The Parcel constructor must read the same eight values in
        // this exact order, or every later field shifts.
        out.writeInt(isPush ? 1 : 0);
        out.writeInt(isDoNotDisturb ? 1 : 0);
        out.writeString(GMTFrom);
        out.writeString(GMTTo);
        out.writeInt(isMentionPush ? 1 : 0);
        out.writeInt(isTeamPush ? 1 : 0);
        out.writeInt(isCommentPush ? 1 : 0);
        out.writeInt(isGroupPush ? 1 : 0);
    }

    /**
     * 묶여진 푸시 데이터를 읽습니다.
     * @param in - 데이터를 읽을 Parcel
     */
    public PushStatus(Parcel in) {
        // Only 1 counts as true; any other int reads as false. Keep this order in step with
        // writeToParcel.
        isPush = in.readInt() == 1;
        isDoNotDisturb = in.readInt() == 1;
        // The window bounds may be null; readString returns null for a null that was written.
        GMTFrom = in.readString();
        GMTTo = in.readString();
        isMentionPush = in.readInt() == 1;
        isTeamPush = in.readInt() == 1;
        isCommentPush = in.readInt() == 1;
        isGroupPush = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this field, so its name must stay CREATOR.
     */
    public static final Parcelable.Creator<PushStatus> CREATOR = new Parcelable.Creator<PushStatus>() {
        @Override
        public PushStatus createFromParcel(Parcel parcel) {
            return new PushStatus(parcel);
        }

        @Override
        public PushStatus[] newArray(int size) {
            return new PushStatus[size];
        }
    };

}
