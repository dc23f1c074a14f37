/*
 * Empty marker type that push payloads such as FcmMessagePayload implement.
 */
package com.jalroro.kakaowork.domain.model.fcm

interface FcmPayload
