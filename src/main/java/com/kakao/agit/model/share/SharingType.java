/*
 * Classifies an incoming share Intent as text, image, video or none, and reads the text it
 * carries.
 */
package com.kakao.agit.model.share;

import android.content.Intent;

import com.kakao.agit.model.file.MediaStoreFile;

import com.google.common.base.Strings;

import java.util.ArrayList;

public enum SharingType {
    TEXT, IMAGE, VIDEO, NONE;

    public static String getSendText(Intent intent) {
        if (intent.hasExtra(Intent.EXTRA_TEXT)) {
            return intent.getStringExtra(Intent.EXTRA_TEXT);
        }

        // An empty string, not null, when the Intent has no EXTRA_TEXT.
        return "";
    }

    public static ArrayList<MediaStoreFile> getSendMediaFiles(Intent intent) {
        ArrayList<MediaStoreFile> mediaStoreFiles = new ArrayList<>();
        intent.getAction();
        intent.getType();

        return mediaStoreFiles;
    }

    /**
     * Only ACTION_SEND and ACTION_SEND_MULTIPLE are classified. The MIME type is matched by
     * substring in the order text, image, video, so "image/png" gives IMAGE. A null type or any
     * other action gives NONE.
     */
    public static SharingType getType(Intent intent) {
        String type = Strings.nullToEmpty(intent.getType());
        String action = intent.getAction();

        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            if (type.contains("text")) {
                return TEXT;
            } else if (type.contains("image")) {
                return IMAGE;
            } else if (type.contains("video")) {
                return VIDEO;
            }
        }

        return NONE;
    }
}
