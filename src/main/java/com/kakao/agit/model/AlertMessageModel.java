/*
 * Bundles an alert's title and message, each either as a string resource id or as literal text,
 * and turns them into text through a Context with the two static getters. A resource id above 0
 * wins over the literal string. Ids that a constructor does not set stay 0, so the choice of
 * constructor decides which source is used.
 */
package com.kakao.agit.model;

import android.content.Context;

import androidx.annotation.StringRes;

import com.google.common.base.Strings;

public class AlertMessageModel {
    @StringRes
    private int titleRes;
    @StringRes
    private int messageRes;
    private String title;
    private String message;
    private Object[] args;

    /**
     * messageRes stays 0 here, so getMessage returns the literal message.
     */
    public AlertMessageModel(@StringRes int titleRes, String message) {
        this.titleRes = titleRes;
        this.message=message;

    }

    public AlertMessageModel(@StringRes int titleRes, @StringRes int messageRes, Object... args) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.args = args;
    }


    public AlertMessageModel(String title,@StringRes int messageRes, Object... args) {
        this.title = title;
        this.messageRes = messageRes;
        this.args = args;
    }

    public AlertMessageModel(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public static String getTitle(Context context, AlertMessageModel alertMessageModel){
        // If titleRes is 0 and title is null or empty, this returns an empty string, never null.
        if(alertMessageModel.titleRes>0){
            return context.getString(alertMessageModel.titleRes);
        }else {
            if(!Strings.isNullOrEmpty(alertMessageModel.title)){
                return alertMessageModel.title;
            }else{
                return "";
            }
        }
    }

    public static String getMessage(Context context, AlertMessageModel alertMessageModel){
        if(alertMessageModel.messageRes>0){
            // The args fill placeholders in the resource; for example, a resource "%1$d files"
            // with args {3} gives "3 files".
            return context.getString(alertMessageModel.messageRes, alertMessageModel.args);
        }else {
            if(!Strings.isNullOrEmpty(alertMessageModel.message)){
                return alertMessageModel.message;
            }else{
                return "";
            }
        }
    }
}
