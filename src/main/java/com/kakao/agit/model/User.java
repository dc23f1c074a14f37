/*
 * Holds one user as parsed from server JSON by Jackson and as passed between Android components as
 * a Parcelable, and answers the UserItem queries the UI makes. Most profile getters read the
 * nested UserDetail when it is present and fall back to an empty string or zero otherwise. Planet
 * getters prefer the nested Planet, then the flat planet_* fields, then the session. Comparisons
 * with the signed-in user go through SessionManager's current user. The Parcel write and read
 * sequences must keep the same field order, and the static formatters take their patterns from app
 * string resources.
 */
package com.kakao.agit.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.kakao.agit.application.Agit;
import com.kakao.agit.model.organization.Organization;
import com.kakao.agit.model.user.UserItem;
import com.kakao.agit.model.wall.UserDetail;
import com.jalroro.kakaowork.R;

import com.google.common.base.Strings;
import com.kakao.agit.AppUtils;
import com.kakao.agit.JsonHelper;
import com.kakao.agit.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The incomplete_signed_up key is skipped when reading, and NON_NULL leaves null fields out when
 * this object is written back to JSON, as toString does.
 */
@JsonIgnoreProperties({"incomplete_signed_up"})
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class User implements KeepClassFromProguard, Parcelable, UserItem {

    // Compared with agitId in isHelpCenterBot to recognise the help bot account.
    private static final String HELP_BOT_NAME = "agit.team";

    // id and email carry no JsonProperty, so Jackson binds them under their field names.
    public long id;

    @JsonProperty("organizations")
    private List<Organization> organizationList;

    // When non-empty, this overrides the name that getDisplayName builds from agitId and nickname.
    @JsonProperty("display_name")
    private String display_name;

    @JsonProperty("nickname")
    public String nickname;

    @JsonProperty("agit_id")
    public String agitId;

    @JsonProperty("profile_image_url")
    public String profileUrl;

    @JsonProperty("profile_image_url_large")
    public String profileUrlLarge;

    @JsonProperty("account_id")
    private long accountId;

    @JsonProperty("permission_id")
    private int permissionId;

    @JsonProperty("affiliation")
    private String affiliation;

    @JsonProperty("accepted_time")
    public long acceptedTime;

    @JsonProperty("user_type")
    public int userType;

    // Any non-empty value marks the user as deactivated; the text itself is never parsed here.
    @JsonProperty("deactivated_at")
    private String deactivated;

    @JsonProperty("planet")
    private Planet planet;

    @JsonProperty("admin")
    private Admin admin;

    public String email;

    @JsonProperty("is_current")
    public boolean isCurrent;

    // These flat planet fields are used only when the nested planet object is absent, except that
    // getWorkspaceId always returns planetId directly.
    @JsonProperty("planet_id")
    private long planetId;

    @JsonProperty("planet_name")
    private String planetName;

    @JsonProperty("planet_subdomain")
    private String planetSubDomain;

    @JsonProperty("kakaowork_user_id")
    public String kakaoworkUserId;

    @JsonProperty("is_bot")
    private boolean isBot;

    @JsonProperty("bot")
    private Bot bot;

    @JsonProperty("user_detail")
    private UserDetail userDetail;

    // Top-level vacation flag, used only when userDetail is null.
    @JsonProperty("on_vacation")
    public boolean onVacation;

    @JsonProperty("status")
    private UserStatus status;

    // Copies only the id, the names and the avatar URLs; every other field keeps its default, so
    // the result has no planet and counts as dummy.
    public static User convert(@NonNull Member member) {
        return new User(member.id, member.nickname, member.agitId, member.profileUrl, member.profileUrlLarge);
    }

    public User() {
    }

    public User(long id, String nickname, String agitId, String profileUrl, String profileUrlLarge) {
        this.id = id;
        this.nickname = nickname;
        this.agitId = agitId;
        this.profileUrl = profileUrl;
        this.profileUrlLarge = profileUrlLarge;
    }

    // Sets display_name rather than nickname, so getDisplayName returns name unchanged whenever it
    // is non-empty.
    public User(long id, String name, String profileUrl) {
        this.id = id;
        this.display_name = name;
        this.profileUrl = profileUrl;
    }

    // Serialises through the shared Jackson mapper; on a JsonProcessingException it prints the
    // trace and returns an empty string instead of throwing.
    @Override
    public String toString() {
        String jsonStr = "";
        try {
            jsonStr = JsonHelper.mapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    public long getAcceptedTime() {
        return acceptedTime;
    }

    public long getAccountId() {
        return accountId;
    }

    public Admin getAdmin() {
        return admin;
    }

    // Returns an empty string, never null, when AppUtils.isEmpty judges agitId empty.
    @Override
    public String getAgitId() {
        return hasAgitId() ? agitId : "";
    }

    @Override
    public String getAvatar() {
        return profileUrl;
    }

    // The thumb, small and normal sizes all return the same profileUrl; only the large variant
    // uses profileUrlLarge.
    public String getAvatarThumb() {
        return profileUrl;
    }

    public String getAvatarSmall() {
        return profileUrl;
    }

    public String getAvatarNormal() {
        return profileUrl;
    }

    public String getAvatarLarge() {
        return profileUrlLarge;
    }

    // Each birth part reads 0 when userDetail is null, the same value that getBirthday treats as
    // unset.
    public int getBirthDay() {
        return userDetail != null ? userDetail.birth_day : 0;
    }

    public int getBirthMonth() {
        return userDetail != null ? userDetail.birth_month : 0;
    }

    public int getBirthYear() {
        return userDetail != null ? userDetail.birth_year : 0;
    }

    // A birthday needs both day and month to be non-zero. Year is not checked, so a stored year of
    // 0 still gets formatted. For example, month 3 with day 15 goes on to getConvertBirthday,
    // while month 0 gives an empty string.
    @Override
    public String getBirthday() {
        if (null != this.userDetail) {
            int day = this.userDetail.birth_day;
            int month = this.userDetail.birth_month;
            int year = this.userDetail.birth_year;
            if (0 != day && 0 != month) {
                return getConvertBirthday(year, month, day);
            }
        }
        return "";
    }

    // Calendar months are zero-based, hence month - 1, so month 12 becomes Calendar.DECEMBER. The
    // output depends on the localized birthday pattern resource and the default locale, and it
    // needs the global application context to be available.
    public static String getConvertBirthday(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        Date date = calendar.getTime();
        String stringFormat = Agit.getGlobalApplicationContext().getString(R.string.workboard_text_birthday_pattern);
        SimpleDateFormat format = new SimpleDateFormat(stringFormat, Locale.getDefault());
        return format.format(date);
    }

    // Only hour and minute are set, so the date and the seconds come from the current clock. For
    // example, 9 and 5 give today's date at 9:05, rendered through the work-time pattern resource.
    public static String getConvertWorkTime(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        Date date = calendar.getTime();
        String stringFormat = Agit.getGlobalApplicationContext().getString(R.string.workboard_text_worktime_pattern);
        SimpleDateFormat format = new SimpleDateFormat(stringFormat, Locale.getDefault());
        return format.format(date);
    }

    public Bot getBot() {
        return bot;
    }

    // Empty unless the user is flagged as a bot and a Bot object is present; a null application
    // name also becomes an empty string.
    public String getBotName() {
        if (isBot &&
                bot != null) {
            return Strings.nullToEmpty(bot.getApplicationName());
        }
        return "";
    }

    // Only a missing userDetail yields an empty string; a null company inside userDetail is
    // returned as null. The same holds for the other userDetail-backed getters below.
    public String getCompanyName() {
        return null != userDetail ? userDetail.company : "";
    }

    @Override
    public long getId() {
        return this.id;
    }

    // Picks the first non-empty value of userDetail.affiliation and the top-level affiliation,
    // else an empty string. An empty detail value does not hide a filled top-level one.
    @Override
    public String getDepartment() {
        return null != userDetail && !Strings.isNullOrEmpty(userDetail.affiliation)
                ? userDetail.affiliation
                : !Strings.isNullOrEmpty(affiliation) ? affiliation : "";
    }

    // A non-empty display_name wins. Otherwise agitId and nickname are combined when both are
    // present, so agitId "alpha" with nickname "Beta" gives "alpha(Beta)". A lone agitId or
    // nickname is returned by itself, and with neither the result is an empty string.
    @Override
    public String getDisplayName() {
        if (!AppUtils.isEmpty(display_name)) {
            return display_name;
        }
        if (hasAgitId() && hasName()) {
            return agitId + "(" + nickname + ")";
        } else if (hasAgitId()) {
            return agitId;
        } else if (hasName()) {
            return nickname;
        }
        return "";
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getEndWorkingTime() {
        return getEndWorktime();
    }

    public String getEndWorktime() {
        return null != userDetail ? userDetail.endWorkingTime : "";
    }

    @Override
    public String getExtraPhone() {
        return getPhoneNumber();
    }

    @Override
    public String getIntroduction() {
        return (null != userDetail) ? userDetail.introduction : "";
    }

    @Override
    public String getLocation() {
        return (null != userDetail) ? userDetail.location : "";
    }

    @Override
    public String getMobilePhone() {
        return getMobilePhoneNumber();
    }

    public String getMobilePhoneNumber() {
        return null != userDetail ? userDetail.mobile_phone : "";
    }

    @Override
    public String getName() {
        return hasName() ? nickname : "";
    }

    public List<Organization> getOrganizationList() {
        return organizationList;
    }

    // Users without an admin record report permission 1; otherwise the value comes from Admin.
    public int getPermission() {
        if (null == admin) {
            return 1;
        }

        return admin.getPermission();
    }

    public int getPermissionId() {
        return permissionId;
    }

    public String getPhoneNumber() {
        return null != userDetail ? userDetail.extensionPhone : "";
    }

    public Planet getPlanet() {
        return planet;
    }

    public String getPlanetHost() {
        return planet == null ? "unknown" : planet.getHost();
    }

    // The fallback chain is the planet's id, then a positive flat planetId, then the session's
    // default planet id; a planetId of 0 counts as missing.
    public long getPlanetId() {
        // dummy user 는 planet 정보가 없다.
        if (null == planet) {
            return planetId > 0
                    ? planetId
                    : SessionManager.getInstance().getDefaultPlanetId();
        }

        return planet.getId();
    }

    // Falls back to the flat planetName, and to the literal "unknown" when that is empty.
    public String getPlanetName() {
        // dummy user 는 planet 정보가 없다.
        if (null == planet) {
            return AppUtils.isEmpty(planetName) ? "unknown" : planetName;
        }

        return planet.getName();
    }

    // No default applies here, unlike for the name and host, so a dummy user without
    // planet_subdomain yields null.
    public String getPlanetSubDomain() {
        if (null == planet) {
            return planetSubDomain;
        }

        return planet.getSubdomain();
    }

    @Override
    public String getPosition() {
        return null != userDetail ? userDetail.position : "";
    }

    public String getStartWorkTime() {
        return null != userDetail ? userDetail.startWorkingTime : "";
    }

    @Override
    public String getStartWorkingTime() {
        return getStartWorkTime();
    }

    public String getTalkId() {
        return null != userDetail ? userDetail.talk_id : "";
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    @Override
    public long getWorkspaceId() {
        return planetId;
    }

    public boolean hasAgitId() {
        return !AppUtils.isEmpty(agitId);
    }


    // Any positive userType grants invite permission; zero and negative values do not.
    public boolean hasInvitePermission() {
        return userType > 0;
    }

    public boolean hasName() {
        return !AppUtils.isEmpty(nickname);
    }

    public boolean isBot() {
        return isBot;
    }

    // Requires both the bot flag and an exact, case-sensitive match of agitId.
    public boolean isHelpCenterBot() {
        return isBot && HELP_BOT_NAME.equals(agitId);
    }

    public boolean isDeactivated() {
        return !AppUtils.isEmpty(deactivated);
    }

    // A user flagged as a bot whose bot object is null is treated as deleted.
    public boolean isDeletedBot() {
        return isBot && bot == null;
    }

    // Dummy means there is no nested planet, which also sends the planet getters to their
    // fallbacks.
    public boolean isDummy() {
        return planet == null;
    }

    // permissionId 2 marks a guest and 1 marks a restricted user; other values match neither.
    public boolean isGuestUser() {
        return 2 == permissionId;
    }

    // False when no one is signed in; otherwise it compares ids only, whatever the planet.
    @Override
    public boolean isMe() {
        User currentUser = SessionManager.getInstance().getCurrentUser();
        return currentUser != null
                ? id == SessionManager.getInstance().getCurrentUser().id
                : false;
    }

    // The flag in userDetail takes precedence; the top-level onVacation is used only when
    // userDetail is null.
    public boolean isOnVacation() {
        return null != userDetail ? userDetail.onVacation : onVacation;
    }

    public boolean isRestrictUser() {
        return 1 == permissionId;
    }

    // Both sides go through getPlanetId, so dummy users are compared by their flat id or by the
    // session default.
    public boolean isSamePlanet() {
        User currentUser = SessionManager.getInstance().getCurrentUser();
        return currentUser != null
                ? getPlanetId() == SessionManager.getInstance().getCurrentUser().getPlanetId()
                : false;
    }

    @Override
    public boolean isVacation() {
        return isOnVacation();
    }

    @Override
    public boolean update(UserItem update) {
        return true;
    }

    // Returns true only when the status actually changes, using UserStatus value equality on text
    // and expiration; setting null over null returns false.
    @Override
    public boolean updateStatus(UserStatus status) {
        if (!Objects.equals(this.status, status)) {
            this.status = status;
            return true;
        }
        return false;
    }

    public void setStatus(UserStatus status) {
        this.status = status;
    }

    @Override
    public UserStatus getStatus() {
        return status;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The write order here must match the reads in User(Parcel) exactly. profileUrlLarge,
    // organizationList, isCurrent and kakaoworkUserId are not written, so after a round trip they
    // come back with default values. Booleans travel as the ints 1 and 0, and null nested objects
    // are written as null parcelables.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(accountId);
        dest.writeString(display_name);
        dest.writeString(nickname);
        dest.writeString(agitId);
        dest.writeString(profileUrl);
        dest.writeInt(permissionId);
        dest.writeString(affiliation);
        dest.writeLong(acceptedTime);
        dest.writeInt(userType);
        dest.writeString(deactivated);
        dest.writeParcelable(planet, flags);
        dest.writeParcelable(admin, flags);
        dest.writeString(email);
        dest.writeParcelable(userDetail, flags);
        dest.writeLong(planetId);
        dest.writeString(planetName);
        dest.writeString(planetSubDomain);
        dest.writeInt(isBot? 1 : 0);
        dest.writeParcelable(bot, flags);
        dest.writeInt(onVacation? 1 : 0);
        dest.writeParcelable(status, flags);
    }

    // Android uses this to rebuild users from a Parcel through the Parcel constructor.
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    // Reads the fields in the order writeToParcel wrote them; swapping any two calls misaligns
    // every read that follows.
    public User(Parcel from) {
        this.id = from.readLong();
        this.accountId = from.readLong();
        this.display_name = from.readString();
        this.nickname = from.readString();
        this.agitId = from.readString();
        this.profileUrl = from.readString();
        this.permissionId = from.readInt();
        this.affiliation = from.readString();
        this.acceptedTime = from.readLong();
        this.userType = from.readInt();
        this.deactivated = from.readString();

        // Each nested object is read with its own class loader; a null read leaves the field null.
        Planet planet = from.readParcelable(Planet.class.getClassLoader());
        if (planet != null) {
            this.planet = planet;
        }

        Admin admin = from.readParcelable(Admin.class.getClassLoader());
        if (admin != null) {
            this.admin = admin;
        }

        this.email = from.readString();

        UserDetail userDetail = from.readParcelable(UserDetail.class.getClassLoader());
        if (userDetail != null) {
            this.userDetail = userDetail;
        }

        this.planetId = from.readLong();
        this.planetName = from.readString();
        this.planetSubDomain = from.readString();
        // Only an exact 1 is read as true, matching the 1/0 encoding used on write.
        this.isBot = from.readInt() == 1;

        Bot bot = from.readParcelable(Bot.class.getClassLoader());
        if (bot != null){
            this.bot = bot;
        }

        this.onVacation = from.readInt() == 1;

        UserStatus userStatus = from.readParcelable(UserStatus.class.getClassLoader());
        if (userStatus != null) {
            this.status = userStatus;
        }
    }

}
