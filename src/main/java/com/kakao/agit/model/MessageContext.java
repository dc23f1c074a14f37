package com.kakao.agit.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A post notification's "context", e.g. {"deleted": false, "application_id": 15}: the kind of post it tells of.
 */
public class MessageContext {
    private final int applicationId;

    /** Throws JSONException when "application_id" is missing or not a number. */
    public MessageContext(JSONObject context) throws JSONException {
        this.applicationId = context.getInt("application_id");
    }

    public int getApplicationId() {
        return applicationId;
    }
}
