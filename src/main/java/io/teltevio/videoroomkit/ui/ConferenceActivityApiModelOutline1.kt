/*
 * Declares another empty class; it holds no state or logic.
 */
package io.teltevio.videoroomkit.ui

class ConferenceActivityApiModelOutline1 {
}
