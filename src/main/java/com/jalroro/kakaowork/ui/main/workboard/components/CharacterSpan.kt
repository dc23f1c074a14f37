/*
 * Marker interface that declares no members and requires nothing of implementers.
 */
package com.jalroro.kakaowork.ui.main.workboard.components

interface CharacterSpan
