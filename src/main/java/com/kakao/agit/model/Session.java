/*
 * Holds the login response: the token, the user and the user metadata read from JSON, plus a raw
 * JSON string that Jackson writes unquoted when serializing. Only user and userMeta travel through
 * a Parcel, so a Session rebuilt from one has a null token and a null json. Null fields are left
 * out of serialized JSON.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRawValue;

/**
 * 서버로 부터 응답된 로그인 정보를 저장하는 객체입니다.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Session implements Parcelable, KeepClassFromProguard {

    @JsonProperty("token")
    private String token;

    @JsonProperty
    private User user;

    @JsonProperty("user_meta")
    private UserMeta userMeta;

    @JsonRawValue
    private String json;

    public Session() {}

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public UserMeta getUserMeta() {
        return userMeta;
    }

    @Override
    public String toString() {
        // The token is left out of the string form.
        return "Session{" +
                "user=" + user +
                ", userMeta=" + userMeta +
                ", json='" + json + '\'' +
                '}';
    }

    /**
     * 로그인과 관련된 데이터를 묶습니다. 토큰은 포함되지 않습니다.
     *
     * @param out - 데이터를 쓸 Parcel
     * @param flags - Parcelable 쓰기 플래그
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor's read order; json is not written
        // either.
        out.writeParcelable(user, flags);
        out.writeParcelable(userMeta, flags);
    }

    /**
     * 로그인과 관련된 데이터를 읽습니다.
     * @param in - 데이터를 읽을 Parcel
     */
    public Session(Parcel in) {
        // Reads in the order writeToParcel wrote, rebuilding each nested object with its own class
        // loader.
        user = in.readParcelable(User.class.getClassLoader());
        userMeta = in.readParcelable(UserMeta.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel parcel) {
            return new Session(parcel);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

}
