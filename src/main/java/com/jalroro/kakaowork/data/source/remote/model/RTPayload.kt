/*
 * Marker type with no members; RTErrorResp implements it as one payload kind.
 */
package com.jalroro.kakaowork.data.source.remote.model

interface RTPayload
