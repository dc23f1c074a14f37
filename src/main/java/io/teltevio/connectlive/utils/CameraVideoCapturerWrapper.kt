/*
 * Wraps a WebRTC camera capturer chosen from an enumerator, forwarding each lifecycle call to it
 * while tracking whether the active camera faces front. The constructor picks a device by
 * preferred facing, creates the capturer with a shared logging events handler, and records that
 * device's facing. Switching without a camera name targets the facing opposite the tracked value,
 * and the flag changes only once the underlying capturer reports success.
 */
package io.teltevio.connectlive.utils

import android.content.Context
import java.lang.reflect.Proxy
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.CapturerObserver
import org.webrtc.SurfaceTextureHelper

internal class CameraVideoCapturerWrapper(
    private val enumerator: CameraEnumerator,
    preferFrontCamera: Boolean
) : CameraVideoCapturer {
    private val actual: CameraVideoCapturer
    var isFrontFacing: Boolean
        private set

    init {
        val name = findDevice(enumerator, preferFrontCamera)
        // eventsHandler is a single companion proxy shared by every wrapper; it only logs each
        // callback's method name and arguments.
        actual = enumerator.createCapturer(name, eventsHandler)
        isFrontFacing = enumerator.isFrontFacing(name)
    }

    override fun initialize(
        surfaceTextureHelper: SurfaceTextureHelper?,
        applicationContext: Context?,
        capturerObserver: CapturerObserver?
    ) {
        actual.initialize(surfaceTextureHelper, applicationContext, capturerObserver)
    }

    override fun startCapture(width: Int, height: Int, framerate: Int) {
        actual.startCapture(width, height, framerate)
    }

    @Throws(InterruptedException::class)
    override fun stopCapture() {
        actual.stopCapture()
    }

    override fun changeCaptureFormat(width: Int, height: Int, framerate: Int) {
        actual.changeCaptureFormat(width, height, framerate)
    }

    override fun dispose() {
        actual.dispose()
    }

    override fun isScreencast(): Boolean {
        return actual.isScreencast
    }

    override fun switchCamera(switchHandler: CameraVideoCapturer.CameraSwitchHandler?) {
        // Picks a device with the other facing; if none exists, findDevice falls back to the first
        // device, so on a phone with one back camera the switch targets that same camera.
        val new = !isFrontFacing
        switchCamera(switchHandler, findDevice(enumerator, new))
    }

    override fun switchCamera(
        switchHandler: CameraVideoCapturer.CameraSwitchHandler?,
        cameraName: String?
    ) {
        actual.switchCamera(object : CameraVideoCapturer.CameraSwitchHandler {
            override fun onCameraSwitchDone(isFrontFacing: Boolean) {
                // Set before forwarding, so the caller's handler already sees isFrontFacing
                // matching the reported camera.
                this@CameraVideoCapturerWrapper.isFrontFacing = isFrontFacing
                switchHandler?.onCameraSwitchDone(isFrontFacing)
            }

            override fun onCameraSwitchError(s: String?) {
                switchHandler?.onCameraSwitchError(s)
            }
        }, cameraName)
    }

    companion object {
        val eventsHandler: CameraVideoCapturer.CameraEventsHandler = Proxy.newProxyInstance(
            CameraVideoCapturer.CameraEventsHandler::class.java.classLoader,
            arrayOf(
                CameraVideoCapturer.CameraEventsHandler::class.java
            )
        ) { proxy, method, args ->
            Logger.logd("iCL2-CameraCapturer", "${method.name} - ${args?.contentToString() ?: ""}")
        } as CameraVideoCapturer.CameraEventsHandler

        // Falls back to the first device when none matches the wanted facing
        private fun findDevice(enumerator: CameraEnumerator, preferFrontCamera: Boolean): String {
            // first() throws NoSuchElementException when the enumerator lists no devices, so
            // constructing the wrapper fails on a device without cameras.
            return enumerator.deviceNames.firstOrNull { enumerator.isFrontFacing(it) == preferFrontCamera }
                ?: enumerator.deviceNames.first()
        }
    }
}
