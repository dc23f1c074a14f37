/*
 * Describes an invitation as a notification entry. The nested Builder fills the message, profile
 * URL and title on one shared instance and stamps the creation time in build. getMessage and
 * getCreatedTime expose originalMessage and createdAt under the Notificationable names.
 */
package com.kakao.agit.model;

public class InvitationNotification implements Notificationable {

    private String originalMessage;
    private String title;
    private String profileUrl;
    private long   createdAt;

    public long getCreatedAt() {
        return createdAt;
    }

    public String getOriginalMessage() {
        return originalMessage;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public long getCreatedTime() {
        return createdAt;
    }

    @Override
    public String getMessage() {
        return originalMessage;
    }

    /**
     * Holds one instance from construction, so each setter changes it directly and build returns
     * that same object. Calling build twice returns the same instance with a refreshed timestamp,
     * and setters called after build still change the built notification.
     */
    public static class Builder {
        public InvitationNotification notification;

        public Builder() {
            notification = new InvitationNotification();
        }

        public Builder setMessage( String originalMessage ) {
            notification.originalMessage = originalMessage;
            return this;
        }

        public Builder setProfileUrl( String profileUrl ) {
            notification.profileUrl = profileUrl;
            return this;
        }

        public Builder setTitle( String title ) {
            notification.title = title;
            return this;
        }

        public InvitationNotification build() {
            // Stored in seconds, not milliseconds: a clock reading of 1,700,000,000,123 ms becomes
            // 1,700,000,000.
            notification.createdAt = System.currentTimeMillis() / 1000;
            return notification;
        }
    }
}
