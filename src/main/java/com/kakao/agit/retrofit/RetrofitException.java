/*
 * Wraps a failed HTTP call in an unchecked exception that keeps the raw okhttp response, the error
 * body text and its parsed ErrorResponse. The first constructor stores the body string and passes
 * no cause. The second keeps the given cause and sets the body to an empty string. DEFAULT_CODE is
 * set to zero in the static initializer.
 */
package com.kakao.agit.retrofit;

import com.kakao.agit.model.ErrorResponse;

import okhttp3.Response;

public class RetrofitException extends RuntimeException {
    public static final int DEFAULT_CODE;
    public final ErrorResponse errorResponse;
    public final String errorBody;
    public final Response response;

    public enum ExceptionKind {
        NETWORK,
        HTTP,
        UNEXPECTED;

        ExceptionKind() {
        }
    }

    public RetrofitException(String message, String userFriendlyMessage, Response response, String errorBody, ErrorResponse errorResponse, ExceptionKind kind, Throwable exception) {
        super(message, null);
        this.response = response;
        this.errorResponse = errorResponse;
        this.errorBody = errorBody;
    }

    public RetrofitException(String message, String userFriendlyMessage, Response response, ErrorResponse errorResponse, ExceptionKind kind, Throwable exception) {
        super(message, exception);
        this.response = response;
        this.errorResponse = errorResponse;
        this.errorBody = "";
    }

    static {
        DEFAULT_CODE = 0;
    }
}
