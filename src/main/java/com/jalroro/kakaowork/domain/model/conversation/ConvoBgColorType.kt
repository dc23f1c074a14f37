/*
 * Lists the selectable choices: DEFAULT plus twelve numbered options, BG01 through BG12.
 */
package com.jalroro.kakaowork.domain.model.conversation

//    채팅방 배경색상 설정
enum class ConvoBgColorType {
    DEFAULT,
    BG01,
    BG02,
    BG03,
    BG04,
    BG05,
    BG06,
    BG07,
    BG08,
    BG09,
    BG10,
    BG11,
    BG12
}
