package com.jalroro.kakaowork.domain.error

/**
 * 작성한 내용의 conversation 생성에 실패함.
 * */
class ConvoCreationFailedException(cause: Throwable) : Exception(cause)
