/*
 * Events that image detail holders send to their owner through an event callback.
 */
package com.jalroro.kakaowork.ui.conversation.imagedetail.adapter

sealed interface ImageDetailEvent {
    class Touch(val isZoomed: Boolean): ImageDetailEvent
    class ClickScreen(val forceShow: Boolean): ImageDetailEvent
    class PlaySpeed(val speed: Float): ImageDetailEvent
}
