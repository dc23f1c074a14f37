package io.teltevio.videoroomkit.tracker

import com.kakao.tiara.data.ActionKind
import com.kakao.tiara.data.ActionType

/**
 * One analytics log: where it happened ([common]), what happened ([action]), the clicked copy
 * ([click]) and extra props. [Tracker] sends a copy of a [Page] or [Event] track.
 */
data class Track(
    val common: Common = Common(),
    val action: Action,
    val click: Click = Click(),
    var customProps: MutableMap<String, String>? = null,
) {
    data class Common(var page: String? = null, var section: String? = null)

    data class Action(val name: String, val type: ActionType = ActionType.Event, val kind: ActionKind? = null)

    data class Click(var copy: String? = null)

    /** First free text prop of the log. */
    var text1: String?
        get() = customProps?.get("text1")
        set(value) {
            customProps = (customProps ?: mutableMapOf()).also { props ->
                if (value == null) props.remove("text1") else props["text1"] = value
            }
        }

    /** Deep copy, so one send never changes the template of its [Page] or [Event]. */
    fun copy(): Track = Track(common.copy(), action, click.copy(), customProps?.toMutableMap())

    /** Records the new state of a toggle as the clicked copy. */
    fun toggle(enabled: Boolean) {
        click.copy = if (enabled) "on" else "off"
    }

    enum class Page(pageName: String) {
        PA("waiting_room"),
        PB("conference");

        val track = Track(Common(page = pageName), Action(pageName, ActionType.Pageview))
    }

    enum class Event(actionName: String, section: String) {
        A1("participate_click", "waiting_room"),
        A2("mic_toggle", "waiting_room"),
        A3("camera_toggle", "waiting_room"),
        A4("close_click", "waiting_room"),
        A5("switch_camera_click", "waiting_room"),
        A6("toggle_click", "waiting_room"),
        B1("mic_toggle", "conference"),
        B2("camera_toggle", "conference"),
        B3("participants_click", "conference"),
        B4("chat_click", "conference"),
        B5("share_click", "conference"),
        B6("more_click", "conference"),
        B7("switch_camera_click", "conference"),
        B8("exit_click", "conference"),
        B9("reaction_click", "conference"),
        B10("screen_share_toggle", "conference"),
        B11("share_link_click", "conference"),
        B12("deliver_link_click", "conference"),
        B13("waiting_hide_click", "conference"),
        B14("waiting_accept_click", "conference"),
        B15("waiting_accept_all_click", "conference");

        val track = Track(Common(section = section), Action(actionName))
    }
}
