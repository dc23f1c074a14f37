/*
 * Holds one shared, mutable screen capturer slot, which stays null until something assigns it.
 */
package io.teltevio.connectlive

import org.webrtc.ScreenCapturerAndroid

internal object VideoCapturerFactory {
    var screen: ScreenCapturerAndroid? = null
}
