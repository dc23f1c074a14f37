/*
 * Gives WebRTC's default decoder factory its hardware decoders from
 * PatchedHardwareVideoDecoderFactory.
 */
package org.webrtc

/**
 * The EGL context goes only to the hardware factory.
 */
class CustomVideoDecoderFactory(eglContext: EglBase.Context) :
    DefaultVideoDecoderFactory(PatchedHardwareVideoDecoderFactory(eglContext))
