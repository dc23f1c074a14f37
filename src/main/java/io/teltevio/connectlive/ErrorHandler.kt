package io.teltevio.connectlive

/**
 * 서비스 로그인 중 발생한 에러를 처리하기 위한 인터페이스
 */
fun interface ErrorHandler {
    /**
     * 서비스 로그인 중 발생한 에러를 처리하는 메서드
     * @param code 에러 코드
     * @param message 에러 메시지
     * @param isCancel 로그인이 취소되며 발생한 에러인지 여부
     */
    fun handle(code: Int, message: String, isCancel: Boolean)
}
