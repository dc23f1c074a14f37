/*
 * Jackson type token: its generic superclass keeps ToastMessage readable at runtime.
 */
package com.jalroro.kakaowork.ui.web

import com.fasterxml.jackson.core.type.TypeReference

class ToastMessageTypeReference : TypeReference<ToastMessage>()
