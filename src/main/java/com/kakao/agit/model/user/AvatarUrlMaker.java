/*
 * Builds HTTPS avatar URLs on one fixed CDN host from an avatar key, either as the full image or
 * as a thumbnail with size query parameters. Both builders use the same path, so a change to the
 * path must be made in both. A null or empty key returns an empty string instead of a URL.
 */
package com.kakao.agit.model.user;

import android.net.Uri;

import com.google.common.base.Strings;

public class AvatarUrlMaker {
    public static final int DEFAULT_THUMBNAIL_WIDTH = 200;
    public static final int DEFAULT_THUMBNAIL_HEIGHT = 200;

    private AvatarUrlMaker() {
        // Do nothing
    }

    /**
     * Uri.Builder.appendPath encodes the key, so the key always stays a single path segment at the
     * end of the path.
     */
    public static String getAvatar(final String avatarKey) {
        if (Strings.isNullOrEmpty(avatarKey)) {
            return "";
        }

        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("mk.kakaocdn.net")
                .appendPath("dn")
                .appendPath("agit-in")
                .appendPath("avatar")
                .appendPath(avatarKey);

        return builder.toString();
    }

    /**
     * Delegates with the 200 by 200 defaults, so getThumbnail(k) gives the same result as
     * getThumbnail(k, 200, 200), which ends in dconv-w=200 and dconv-h=200.
     */
    public static String getThumbnail(final String avatarKey) {
        return getThumbnail(avatarKey, DEFAULT_THUMBNAIL_WIDTH, DEFAULT_THUMBNAIL_HEIGHT);
    }

    /**
     * The width and height are written as decimal strings with no range check, and dconv-s is
     * always added with the fixed value SC.
     */
    public static String getThumbnail(final String avatarKey, int width, int height) {
        if (Strings.isNullOrEmpty(avatarKey)) {
            return "";
        }

        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("https")
                .authority("mk.kakaocdn.net")
                .appendPath("dn")
                .appendPath("agit-in")
                .appendPath("avatar")
                .appendPath(avatarKey)
                .appendQueryParameter("dconv-s", "SC")
                .appendQueryParameter("dconv-w", String.valueOf(width))
                .appendQueryParameter("dconv-h", String.valueOf(height));

        return builder.toString();
    }
}
