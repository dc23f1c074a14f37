/*
 * Models a server response body with a status, a message, an error message and user data bound by
 * Jackson. The static converters build a body that carries just an error message, taken from an
 * ErrorResponse or a Throwable. Because of NON_NULL, null fields are left out when the body is
 * serialized.
 */
package com.kakao.agit.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@com.fasterxml.jackson.annotation.JsonInclude(JsonInclude.Include.NON_NULL)
public class AgitResponseBody implements KeepClassFromProguard {
    /**
     * Only the error message reaches the returned body; its status code stays 0 and its other
     * fields stay null.
     */
    public static AgitResponseBody convertAgitResponseBody(ErrorResponse errorResponse) {
        AgitResponseBody body = new AgitResponseBody();
        errorResponse.setErrorCode(errorResponse.getErrorCode());
        errorResponse.setErrorAction(errorResponse.getErrorAction());
        body.setErrorMessage(errorResponse.getErrorMessage());

        return body;
    }

    public static AgitResponseBody convertAgitResponseBody(Throwable throwable) {
        AgitResponseBody body = new AgitResponseBody();
        // When the Throwable has no message, errorMessage stays null, and NON_NULL then leaves it
        // out of the serialized output.
        body.setErrorMessage(throwable.getMessage());

        return body;
    }

    /**
     * A single shared instance with default values: status 0 and all other fields null. Its
     * setters change it for every code path that holds this reference.
     */
    public static AgitResponseBody EMPTY_BODY = new AgitResponseBody();
    @JsonProperty("status") private int statusCode;
    @JsonProperty("message") private String message;
    @JsonProperty("error_message") private String errorMessage;
    @JsonProperty("user") private User user;
    @JsonProperty("changed_user") private ChangedUser changedUser;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ChangedUser getChangedUser() {
        return changedUser;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setChangedUser(ChangedUser changedUser) {
        this.changedUser = changedUser;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
