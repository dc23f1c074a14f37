// Stand-in: the patched hardware decoder factory is in no served WebRTC build; this one hands on to the
// library's own HardwareVideoDecoderFactory (io.getstream:stream-webrtc-android).
package org.webrtc

class PatchedHardwareVideoDecoderFactory(eglContext: EglBase.Context) : HardwareVideoDecoderFactory(eglContext)
