package com.jalroro.kakaowork.data.source.remote.model.space

/**
 * Null ancestors mean not top; an empty list, or a single ancestor with id 0, means top.
 */
fun Department.isTop(): Boolean {
    return ancestors?.isEmpty() == true || (ancestors?.size == 1 && ancestors[0].id == 0L)
}
