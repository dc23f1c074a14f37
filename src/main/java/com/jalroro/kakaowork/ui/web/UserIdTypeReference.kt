/*
 * Jackson type token: its generic superclass keeps UserId readable at runtime.
 */
package com.jalroro.kakaowork.ui.web

import com.fasterxml.jackson.core.type.TypeReference

class UserIdTypeReference : TypeReference<UserId>()
