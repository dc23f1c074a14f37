/*
 * Jackson type token: its generic superclass keeps PickedMemberInfo readable at runtime.
 */
package com.jalroro.kakaowork.ui.web

import com.fasterxml.jackson.core.type.TypeReference

class PickedMemberInfoTypeReference : TypeReference<PickedMemberInfo>()
