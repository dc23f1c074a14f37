package com.kakao.agit.model.wall;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.kakao.agit.model.KeepClassFromProguard;
import com.kakao.agit.model.User;

/**
 * A workboard post, or a comment on one (parentId is then the post's id). The server's threads,
 * feeds, searches and polls hand these out; the screens pass them on as a parcelable extra.
 * JSON keys with no matching field are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WallMessage implements Parcelable, KeepClassFromProguard {

    @JsonProperty("id")
    public long id;

    @JsonProperty("group_id")
    public long groupId;

    /**
     * The post a comment belongs to; 0 for a post.
     */
    @JsonProperty("parent_id")
    public long parentId;

    @JsonProperty("group_title")
    public String groupTitle;

    /**
     * The feed's kind of post (the "type" extra of the write screen).
     */
    @JsonProperty("type")
    public int type;

    @JsonProperty("message")
    public String message;

    /**
     * The author.
     */
    @JsonProperty("user")
    public User user;

    @JsonProperty("created_time")
    public long createdTime;

    @JsonProperty("pinned")
    public boolean pinned;

    @JsonProperty("comment_closed")
    private boolean commentClosed;

    @JsonProperty("system_message")
    private boolean systemMessage;

    @JsonProperty("hidden_on_newsfeed")
    private boolean hiddenOnNewsFeed;

    @JsonProperty("group_message_template_id")
    private long messageTemplateId;

    @JsonProperty("group_message_template_name")
    private String templateName;

    /**
     * Set on a post just written here, so the feed can mark it; never read from or written to JSON.
     */
    @JsonIgnore
    public boolean isNew;

    public WallMessage() {
    }

    public boolean isCommentClosed() {
        return commentClosed;
    }

    public boolean isSystemMessage() {
        return systemMessage;
    }

    public boolean isHidddenOnNewsFeed() {
        return hiddenOnNewsFeed;
    }

    public long getMessageTemplateId() {
        return messageTemplateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel format; WallMessage(Parcel) reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(groupId);
        dest.writeLong(parentId);
        dest.writeString(groupTitle);
        dest.writeInt(type);
        dest.writeString(message);
        dest.writeParcelable(user, flags);
        dest.writeLong(createdTime);
        dest.writeInt(pinned ? 1 : 0);
        dest.writeInt(commentClosed ? 1 : 0);
        dest.writeInt(systemMessage ? 1 : 0);
        dest.writeInt(hiddenOnNewsFeed ? 1 : 0);
        dest.writeLong(messageTemplateId);
        dest.writeString(templateName);
        dest.writeInt(isNew ? 1 : 0);
    }

    public WallMessage(Parcel in) {
        id = in.readLong();
        groupId = in.readLong();
        parentId = in.readLong();
        groupTitle = in.readString();
        type = in.readInt();
        message = in.readString();
        user = in.readParcelable(User.class.getClassLoader());
        createdTime = in.readLong();
        pinned = in.readInt() == 1;
        commentClosed = in.readInt() == 1;
        systemMessage = in.readInt() == 1;
        hiddenOnNewsFeed = in.readInt() == 1;
        messageTemplateId = in.readLong();
        templateName = in.readString();
        isNew = in.readInt() == 1;
    }

    public static final Parcelable.Creator<WallMessage> CREATOR = new Parcelable.Creator<WallMessage>() {
        @Override
        public WallMessage createFromParcel(Parcel source) {
            return new WallMessage(source);
        }

        @Override
        public WallMessage[] newArray(int size) {
            return new WallMessage[size];
        }
    };
    /**
     * The author, from the "user" object: its id and the name shown (its display_name, else its name). Read from
     * JSON only; a parceled copy has neither.
     */
    @JsonIgnore
    public long userId;

    @JsonIgnore
    public String userDisplayName;

    @JsonProperty("user")
    private void unpackUser(java.util.Map<String, Object> user) {
        if (user == null) {
            return;
        }
        this.user = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .convertValue(user, User.class);
        Object id = user.get("id");
        userId = id instanceof Number ? ((Number) id).longValue() : 0L;
        Object name = user.get("display_name");
        if (!(name instanceof String) || ((String) name).isEmpty()) {
            name = user.get("name");
        }
        userDisplayName = name instanceof String ? (String) name : null;
    }

    /**
     * The board forbids copying its posts' text and address.
     */
    @JsonProperty("copy_blocked")
    public boolean copyBlocked;
}
