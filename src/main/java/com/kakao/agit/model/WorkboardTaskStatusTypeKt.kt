/*
 * Maps a status to the category with the same code, else ALL.
 */
@file:JvmName("WorkboardTaskStatusTypeKt")

package com.kakao.agit.model

fun WorkboardTaskStatusType.toTaskCategory() : WorkboardTaskCategory {
  return WorkboardTaskCategory.values().firstOrNull { it.taskStatus == this.taskStatus } ?: WorkboardTaskCategory.ALL
}
