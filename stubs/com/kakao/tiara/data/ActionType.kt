package com.kakao.tiara.data

/**
 * Stand-in: page views, usage and events.
 */
enum class ActionType { Pageview, Usage, Event }
