/*
 * Runs one of three single-argument bodies chosen by classId: 0 sets nullIsSameAsDefault on a
 * Kotlin module builder, 1 returns a post's id, and any other value writes a fixed section label
 * into a track. Each branch casts its argument first, so a mismatched type throws
 * ClassCastException.
 */
package com.jalroro.kakaowork.data.internal

import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.jalroro.kakaowork.data.source.remote.model.workboard.PostDto

import io.teltevio.videoroomkit.tracker.Track

// Shared lambda bodies; classId selects which one runs.
class NeroObjectMapperLambda1(val classId: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                (p1 as KotlinModule.Builder).nullIsSameAsDefault(
                    true
                )
                Unit
            }
            // The only branch that returns a value rather than Unit.
            1 -> {
                (p1 as PostDto).id
            }
            else -> {
                (p1 as Track).common.section = "참여자 목록"
                Unit
            }
        }
    }
}
