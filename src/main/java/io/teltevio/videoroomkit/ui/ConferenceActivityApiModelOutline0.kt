/*
 * Declares an empty class with no members, fields or behavior.
 */
package io.teltevio.videoroomkit.ui

class ConferenceActivityApiModelOutline0 {
}
