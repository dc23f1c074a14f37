/*
 * A single top-level holder for the shared EglBase and its referencing keys.
 */
package io.teltevio.connectlive.utils

import org.webrtc.EglBase

val eglBaseHolder = object : InstanceHolder<EglBase>() {

}
