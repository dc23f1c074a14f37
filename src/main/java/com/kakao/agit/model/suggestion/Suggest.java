package com.kakao.agit.model.suggestion;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.kakao.agit.model.KeepClassFromProguard;

/**
 * One entry of the "groups_users" suggestion list. Read first on its own to learn its type ("user" or "group"),
 * so the fields of the subclasses are skipped here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Suggest implements KeepClassFromProguard {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
