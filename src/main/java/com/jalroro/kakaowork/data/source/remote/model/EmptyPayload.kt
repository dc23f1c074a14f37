/*
 * An RTPayload implementation with no fields, so it carries no data.
 */
package com.jalroro.kakaowork.data.source.remote.model

class EmptyPayload : RTPayload
