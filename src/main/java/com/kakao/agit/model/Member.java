/*
 * Models a group member. Jackson reads it from snake_case JSON, constructors build it from a User
 * or from a few ids and names, and the Parcelable pair moves it between Android components.
 * getDisplayName and getDepartment each pick the first non-empty field among several, so callers
 * get a non-null string. writeToParcel and the Parcel constructor share one field order. isJoined,
 * isGroupOwner, emotion, kakaoworkUserId and the two work times are not parcelled, so they come
 * back at their defaults after a round trip.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.google.common.base.Strings;
import com.kakao.agit.AppUtils;

import java.util.Date;
import java.util.Objects;

/**
 * Members are compared in three different ways. diffCallback and equals use id and agitId,
 * areContentsTheSame(DiffableItem) uses reference identity, and areItemsTheSame(DiffableItem) uses id
 * alone.
 */
public class Member implements KeepClassFromProguard, MentionFilterable, Parcelable, DiffableItem {
    public long id;
    @JsonProperty( "nickname" ) public String nickname;
    @JsonProperty( "agit_id" ) public String agitId;
    @JsonProperty( "profile_image_url" ) public String profileUrl;
    @JsonProperty( "is_master" ) public boolean isGroupMaster;           // 그룹장 여부
    @JsonProperty( "is_joined" ) public boolean isJoined;                // 그룹원 여부, 초대 비초대 여부
    @JsonProperty( "planet_name" ) public String planetName;
    @JsonProperty( "team" ) public String team;
    @JsonProperty( "company" ) public String company;
    @JsonProperty( "affiliation" ) public String affiliation;
    @JsonProperty( "accepted_time" ) public long acceptedTime;           // 그룹 가입 시간
    /**
     * isRestrict treats code 1 as restricted and isGuest treats code 2 as guest; any other value,
     * including the default 0, is neither.
     */
    @JsonProperty( "permission_id" ) public int permissionId;
    @JsonProperty( "planet_id" ) public long planetId;
    public String email;
    @JsonProperty( "profile_image_url_large" ) public String profileUrlLarge;
    @JsonProperty( "user_type" ) public int userType;
    @JsonProperty( "kakaowork_user_id" ) public String kakaoworkUserId;

    @JsonProperty( "status" )
    public UserStatus status;

    /**
     * Parsed from text in the year-month-day'T'hour:minute:second pattern, which carries no
     * time-zone part.
     */
    @JsonFormat( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss" )
    @JsonProperty( "work_start_time" ) public Date workStartTime;

    @JsonFormat( shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss" )
    @JsonProperty( "work_end_time" ) public Date workEndTime;

    public boolean isGroupOwner;
    public int emotion;
    @JsonProperty( "display_name" )
    public String displayName;

    /**
     * Android rebuilds members through this raw-typed Creator, which delegates to the Parcel
     * constructor.
     */
    public static final Creator<Member> CREATOR = new Creator() {
        @Override
        public Object createFromParcel( Parcel parcel ) {
            return new Member( parcel );
        }

        @Override
        public Object[] newArray( int size ) {
            return new Member[size];
        }
    };

    /**
     * areItemsTheSame here compares only id, while areContentsTheSame delegates to equals. A
     * member whose nickname or profile changed but whose id and agitId did not therefore counts as
     * unchanged content and is not rebound.
     */
    public static final DiffUtil.ItemCallback<Member> diffCallback = new DiffUtil.ItemCallback() {
        @Override
        public boolean areItemsTheSame( @NonNull Object oldItem, @NonNull Object newItem ) {
            return ( (Member)oldItem ).getId() == ( (Member)newItem ).getId();
        }

        @Override
        public boolean areContentsTheSame( @NonNull Object oldItem, @NonNull Object newItem ) {
            return ( ( (Member)oldItem ).equals( (Member)newItem ) );
        }
    };

    public Member() {
    }

    /**
     * Marks the copy as joined. team and affiliation both take the user's department, so
     * getDepartment returns it either way. email, isGroupMaster and the work times stay at their
     * defaults.
     */
    public Member( User user ) {
        this.id = user.id;
        this.planetId = user.getPlanetId();
        this.nickname = user.nickname;
        this.agitId = user.agitId;
        this.profileUrl = user.profileUrl;
        this.profileUrlLarge = user.profileUrlLarge;
        this.isJoined = true;
        this.permissionId = user.getPermissionId();
        this.acceptedTime = user.acceptedTime;
        this.displayName = user.getDisplayName();
        this.userType = user.userType;
        this.planetName = user.getPlanetName();
        this.team = user.getDepartment();
        this.affiliation = user.getDepartment();
        this.company = user.getCompanyName();
        this.status = user.getStatus();
    }

    /**
     * Fields not passed stay null or 0, so permissionId 0 makes this member neither guest nor
     * restricted.
     */
    public Member( long userId, String agitId, String nickname, String profileUrl ) {
        this.id = userId;
        this.agitId = agitId;
        this.nickname = nickname;
        this.profileUrl = profileUrl;
    }

    /**
     * Sets only displayName for the name, so getDisplayName returns it directly, while hasNickname
     * and hasAgitId stay false.
     */
    public Member( long id, String name, String profileUrl ) {
        this.id = id;
        this.displayName = name;
        this.profileUrl = profileUrl;
    }

    public String getAgitId() {
        return agitId;
    }

    public boolean isGuest() {
        return 2 == permissionId;
    }

    public boolean isRestrict() {
        return 1 == permissionId;
    }

    public boolean hasNickname() {
        return !AppUtils.isEmpty( nickname );
    }

    public boolean hasAgitId() {
        return !AppUtils.isEmpty( agitId );
    }

    @Override
    public String getDisplayName() {
        // Preference order: displayName, then agitId(nickname), then either one alone, else an
        // empty string. For example, an empty displayName with agitId "dev" and nickname "Dev"
        // gives "dev(Dev)".
        if ( !AppUtils.isEmpty( displayName ) ) {
            return displayName;
        }
        if ( hasAgitId() && hasNickname() ) {
            return new StringBuilder().append( agitId ).append( "(" ).append( nickname ).append( ")" ).toString();
        }
        if ( hasAgitId() ) {
            return agitId;
        }
        if ( hasNickname() ) {
            return nickname;
        }
        return "";
    }

    @Override
    public String getPlanetName() {
        return AppUtils.isEmpty( planetName ) ? "" : planetName;
    }

    /**
     * 부서명을 가져온다.
     *
     * @return 부서명
     */
    public String getDepartment() {
        // team wins over affiliation; when both are null or empty the result is an empty string,
        // never null.
        return !Strings.isNullOrEmpty( team ) ? team : ( !Strings.isNullOrEmpty( affiliation ) ? affiliation : "" );
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // Order must match the Parcel constructor exactly. status goes last as a nested Parcelable
        // and may be written as null.
        dest.writeLong( id );
        dest.writeLong( planetId );
        dest.writeString( nickname );
        dest.writeString( agitId );
        dest.writeString( email );
        dest.writeString( profileUrl );
        dest.writeString( profileUrlLarge );
        dest.writeInt( permissionId );
        dest.writeInt( userType );
        dest.writeLong( acceptedTime );
        dest.writeString( displayName );
        dest.writeInt( isGroupMaster ? 1 : 0 );
        dest.writeString( planetName );
        dest.writeString( team );
        dest.writeString( company );
        dest.writeString( affiliation );
        dest.writeParcelable( status, flags );
    }

    public Member( Parcel parcel ) {
        id = parcel.readLong();
        planetId = parcel.readLong();
        nickname = parcel.readString();
        agitId = parcel.readString();
        email = parcel.readString();
        profileUrl = parcel.readString();
        profileUrlLarge = parcel.readString();
        permissionId = parcel.readInt();
        userType = parcel.readInt();
        acceptedTime = parcel.readLong();
        displayName = parcel.readString();
        isGroupMaster = parcel.readInt() == 1;
        planetName = parcel.readString();
        team = parcel.readString();
        company = parcel.readString();
        affiliation = parcel.readString();

        UserStatus readStatus = parcel.readParcelable( UserStatus.class.getClassLoader() );
        // the parcel may hold a null status
        if ( readStatus != null ) {
            status = readStatus;
        }
    }

    @Override
    public boolean areItemsTheSame( DiffableItem item ) {
        // The argument is cast without a check, so a DiffableItem that is not a Member throws
        // ClassCastException.
        return ((Member)item).id == this.id;
    }

    @Override
    public boolean areContentsTheSame( DiffableItem item ) {
        // Any other instance, even one with identical fields, reports changed contents.
        return ( item == this );
    }

    @Override
    public int getItemType() {
        // Every member reports item type 0.
        return 0;
    }

    @Override
    public boolean equals( Object o ) {
        // True only when both ids and both agitIds match, with two null agitIds counting as equal.
        // hashCode uses the same two fields, so hash-based collections agree with equals.
        return o instanceof Member && id == ( (Member)o ).id && Objects.equals( agitId, ( (Member)o ).agitId );
    }

    @Override
    public int hashCode() {
        return Objects.hash( id, agitId );
    }

    @Override
    public String getResultString() {
        // Returns the raw agitId without the @ prefix that Mention.getResultString adds, and null
        // when agitId is null.
        return agitId;
    }
}
