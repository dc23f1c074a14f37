package com.kakao.agit.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.kakao.agit.AppUtils;

/**
 * 팀단위의 푸시 설정을 담당하는 객체입니다.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamPushPref {

    /**
     * 팀의 고유 아이디 값.
     */
    @JsonProperty("id")
    public long id;

    /**
     * 팀의 별칭(alias).
     */
    @JsonProperty("alias")
    public String title;

    /**
     * 팀의 표시 이름. 비어 있으면 "@@" + 별칭을 사용합니다.
     */
    public String displayName;

    /**
     * 팀 맨션에 대한 푸시 설정.
     * <br>{true - 푸시 받기, false - 푸시 받지 않기}
     */
    @JsonProperty("party_mention_notification")
    public boolean isPush;

    public TeamPushPref() {
    }

    /**
     * displayName may be empty; getDisplayName then derives it from title.
     */
    public TeamPushPref(long id, String title, String displayName, boolean isPush) {
        this.id = id;
        this.title = title;
        this.displayName = displayName;
        this.isPush = isPush;
    }

    public String getDisplayName() {
        return AppUtils.isEmpty(displayName) ? "@@" + title : displayName;
    }
}
