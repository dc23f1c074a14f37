/*
 * Describes a user record as getters for identity, profile, contact, working-hours, vacation and
 * status fields. It has two mutators, updateStatus and update, which take a new status or another
 * UserItem and each return a boolean whose meaning is left to implementations.
 */
package com.kakao.agit.model.user;

import com.kakao.agit.model.UserStatus;

public interface UserItem {
    long getId();

    long getWorkspaceId();

    String getName();

    String getLocation();

    String getStartWorkingTime();

    String getEndWorkingTime();

    String getDisplayName();

    String getAvatar();

    String getAgitId();

    String getDepartment();

    String getPosition();

    String getMobilePhone();

    String getEmail();

    String getIntroduction();

    String getBirthday();

    String getExtraPhone();

    boolean isVacation();

    boolean isMe();

    UserStatus getStatus();

    boolean updateStatus(UserStatus userStatus);

    boolean update(UserItem userItem);
}
