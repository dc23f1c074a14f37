/*
 * Maps the decoded department into the domain model and fills any absent optional value with a
 * fixed default.
 */
package com.jalroro.kakaowork.data.source.remote.model

import com.jalroro.kakaowork.domain.model.space.MyDepartment

/**
 * A null leader or main flag becomes false, and a null responsibility name becomes an empty
 * string.
 */
fun MyDepartmentDto.toDepartment() = MyDepartment(
    id = id,
    name = name,
    isMain = isMain ?: false,
    isLeader = isLeader ?: false,
    responsibilityName = responsibilityName ?: ""
)
