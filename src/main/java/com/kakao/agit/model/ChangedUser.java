package com.kakao.agit.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "changed_user" part of a board call's answer; its callers only carry it on, none reads into it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChangedUser implements KeepClassFromProguard {
}
