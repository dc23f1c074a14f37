package com.kakao.agit.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The error body the workboard's server answers a failed call with: a code, the action the app should take and a
 * message, or an "error" object with its own code (e.g. "unauthorized").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorResponse implements KeepClassFromProguard {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Error implements KeepClassFromProguard {
        @JsonProperty("code")
        public String code;

        @JsonProperty("message")
        public String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    @JsonProperty("error")
    private Error error;

    @JsonProperty("error_code")
    private String errorCode;

    @JsonProperty("error_action")
    private String errorAction;

    @JsonProperty("error_message")
    private String errorMessage;

    public Error getError() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorAction() {
        return errorAction;
    }

    public void setErrorAction(String errorAction) {
        this.errorAction = errorAction;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
