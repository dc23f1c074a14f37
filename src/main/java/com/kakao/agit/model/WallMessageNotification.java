/*
 * Turns a raw wall-message notification payload into display text and carries it with its ids,
 * title and sender profile URL. Callers fill a Builder, and build() rewrites the raw text through
 * convertContentFormat into the shown message and stamps the creation time. The raw text stays
 * available as originalMessage next to the converted message.
 */
package com.kakao.agit.model;

import android.text.TextUtils;

import com.kakao.agit.application.Agit;
import com.jalroro.kakaowork.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallMessageNotification implements Notificationable {
    private long id;
    private long groupId;
    private long parentId;
    private String title;
    private String message;
    private String originalMessage;
    /**
     * Whole seconds, set only by Builder.build(); getCreatedAt and getCreatedTime both return it.
     */
    private long createdAt;
    private String profileUrl;

    public long getId() {
        return id;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getParentId() {
        return parentId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getOriginalMessage() {
        return originalMessage;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public long getCreatedTime() {
        return createdAt;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    /**
     * Splits the text at its first colon into a nickname and a JSON body, then maps the body's
     * application id to a string resource. Tracing the example below gives nickname "user", a body
     * that parses, and id 15, which picks R.string.workboard_file, so the result is "user: " plus
     * that string. Text with no colon, a body whose "context" fails to parse, or an id with no
     * case comes back unchanged.
     */
    private static String convertContentFormat(String message) {
        // user:{"context": {"deleted": false, "application_id": 15}, "contents": [{"title": "12344556.PNG"}]}
        int index = message.indexOf(":");
        if (index < 0) {
            return message;
        }

        String nickname = message.substring(0, index);
        String contentMessage = message.substring(index + 1);

        JSONObject object;
        try {
            object = new JSONObject(contentMessage);
        } catch (JSONException e) {
            // Not valid JSON: pick the application id out of the raw text
            if (!message.contains("application_id")) {
                return message;
            }

            // For text such as `application_id": 15, ...` the slice after the first colon and
            // before the first comma trims to "15". Without both signs the slice stays
            // non-numeric, the id stays 0 and the default new-message string is used. This branch
            // returns only that string, without the nickname.
            String applicationIdName = message.substring(message.indexOf("application_id"));
            if (applicationIdName.indexOf(':') >= 0 && applicationIdName.indexOf(',') >= 0)
                applicationIdName = applicationIdName.substring(applicationIdName.indexOf(':') + 1, applicationIdName.indexOf(',')).trim();
            int applicationId = 0;
            if (TextUtils.isDigitsOnly(applicationIdName))
                applicationId = Integer.parseInt(applicationIdName);

            String applicationName;
            switch (applicationId) {
                case 10:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_msg_new_photo);
                    break;
                case 11:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_msg_new_movie);
                    break;
                case 13:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_msg_new_music);
                    break;
                case 15:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_msg_new_file);
                    break;
                case 18:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_msg_new_location);
                    break;
                case 9:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_msg_new_schedule);
                    break;
                default:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_msg_new_message);
                    break;
            }

            return applicationName;
        }

        String applicationName;
        String contents = null;
        try {
            // A missing or non-object "context" throws JSONException, and the raw message is
            // returned.
            MessageContext messageContext = new MessageContext(object.getJSONObject("context"));
            int applicationId = messageContext.getApplicationId();

            switch (applicationId) {
                case 9:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_event);
                    // Only events (id 9) read "contents". optString gives "" when the key is
                    // absent, which then fails to parse as an array and leaves the plain event
                    // string.
                    contents = object.optString("contents");
                    break;
                case 10:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_photo);
                    break;
                case 11:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_movie);
                    break;
                case 13:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_music);
                    break;
                case 14:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_title_story);
                    break;
                case 15:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_file);
                    break;
                case 18:
                    applicationName = Agit.getGlobalApplicationContext().getString(R.string.workboard_location);
                    break;
                default:
                    return message;
            }
        } catch (JSONException e) {
            return message;
        }

        // Events carry the title of their first content entry
        if (contents != null) {
            try {
                JSONArray array = new JSONArray(contents);
                if (array.length() > 0) {
                    // Only the first entry's title is used, so [{"title":"A"},{"title":"B"}]
                    // appends " - A". Any parse failure is swallowed and the string keeps no
                    // title.
                    String title = array.getJSONObject(0).optString("title");
                    if (!TextUtils.isEmpty(title)) {
                        applicationName += " - " + title;
                    }
                }
            } catch (Exception e) {
            }
        }

        return nickname + ": " + applicationName;
    }

    /**
     * Fills one instance in place, and build() hands out that same instance, so a second build()
     * rewrites and restamps an object already returned.
     */
    public static class Builder {
        public WallMessageNotification wallMessageNotification;

        public Builder(long id, long groupId) {
            wallMessageNotification = new WallMessageNotification();
            wallMessageNotification.id = id;
            wallMessageNotification.groupId = groupId;
        }

        public Builder setParentId(long parentId) {
            wallMessageNotification.parentId = parentId;
            return this;
        }

        public Builder setTitle(String title) {
            wallMessageNotification.title = title;
            return this;
        }

        /**
         * Only the raw text is stored here; the shown message is derived from it in build(), so
         * this must be called before build().
         */
        public Builder setMessage(String message) {
            wallMessageNotification.originalMessage = message;
            return this;
        }

        public Builder setProfileUrl(String profileUrl) {
            wallMessageNotification.profileUrl = profileUrl;
            return this;
        }

        public WallMessageNotification build() {
            wallMessageNotification.message = convertContentFormat(wallMessageNotification.originalMessage);
            // Integer division truncates, e.g. 5,999 ms becomes 5 s.
            wallMessageNotification.createdAt = System.currentTimeMillis() / 1000;
            return wallMessageNotification;
        }
    }
}
