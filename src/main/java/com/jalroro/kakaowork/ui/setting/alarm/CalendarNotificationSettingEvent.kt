package com.jalroro.kakaowork.ui.setting.alarm

/**
 * Screen callbacks. The activity implements them and decides what each click does.
 */
interface CalendarNotificationSettingEvent {
    // 뒤로가기
    fun backPressed()
    // 캘린더 일정 임박 알림 ON/OFF 스위치 클릭
    fun onClickCalendarEnablePush()
}
