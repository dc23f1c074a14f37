/*
 * Builds one WebRTC peer connection factory on demand and uses it to create peer connections plus
 * audio and video tracks with counted ids. The factory is a lazy Deferred on a single-thread
 * coroutine scope, so the first caller that awaits it starts the build and every later caller gets
 * the same instance. The build first waits for ConnectLive.initPeerConnectionFactory when that job
 * is non-null, then sets up the audio device module and the codec factories from params. close()
 * cancels the scope, and the cleanup blocks passed to clientScope.onCancel close the stored
 * connections, dispose the factory and release the EGL base.
 */
package io.teltevio.connectlive

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Environment
import io.teltevio.connectlive.media.LocalVideo
import io.teltevio.connectlive.utils.AudioHelper
import io.teltevio.connectlive.utils.obtain
import io.teltevio.connectlive.utils.Logger
import io.teltevio.connectlive.utils.eglBaseHolder
import io.teltevio.connectlive.utils.onCancel
import java.io.Closeable
import java.io.File
import java.lang.reflect.Proxy
import java.util.LinkedHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import org.webrtc.AudioTrack
import org.webrtc.CapturerObserver
import org.webrtc.CustomVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SoftwareVideoDecoderFactory
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule

/**
 * webrtc PeerConnection API facade
 */
class PeerConnectionClient(context: Context, val params: PeerConnectionParams) : Closeable {

    /**
     * Taken from eglBaseHolder with this client as the argument; its context is shared by the
     * hardware encoder and decoder factories.
     */
    private val eglBase: EglBase
    private val appContext: Context
    /**
     * Holds every non-null connection the factory returned, so the cleanup block can close them
     * before the factory is disposed.
     */
    private val peerConnections = ArrayList<PeerConnection>()

    /**
     * The thread is named with TAG, and the whole factory build runs on this one thread.
     */
    private val clientDispatcher = Executors.newSingleThreadExecutor { Thread(it, TAG) }
        .asCoroutineDispatcher()
    /**
     * With a SupervisorJob, a failing child such as the factory build does not cancel the scope
     * itself.
     */
    private val clientScope = CoroutineScope(
        SupervisorJob() + clientDispatcher
    )
    /**
     * LAZY means nothing runs until the first await. A failure in the build is rethrown to every
     * caller that awaits it.
     */
    private val peerConnectionFactory = clientScope.async(start = CoroutineStart.LAZY) {
        // When the job is null, the build goes ahead without waiting.
        ConnectLive.initPeerConnectionFactory?.join()

        // This only logs a warning. The JavaAudioDeviceModule below is still used.
        if (!params.useOpenSLES) {
            Logger.logw(TAG, "External OpenSLES ADM not implemented yet.", null)
        }

        // A dynamic proxy routes every method of the interface to one handler, which logs the
        // method name and its arguments.
        val audioRecordErrorCallback = Proxy.newProxyInstance(
            JavaAudioDeviceModule.AudioRecordErrorCallback::class.java.classLoader,
            arrayOf(JavaAudioDeviceModule.AudioRecordErrorCallback::class.java)
        ) { proxy, method, args ->
            Logger.loge(TAG, "onAudioRecordError.${method.name}: ${args.contentToString()}", null)
        } as JavaAudioDeviceModule.AudioRecordErrorCallback

        val audioTrackErrorCallback = Proxy.newProxyInstance(
            JavaAudioDeviceModule.AudioTrackErrorCallback::class.java.classLoader,
            arrayOf(JavaAudioDeviceModule.AudioTrackErrorCallback::class.java)
        ) { proxy, method, args ->
            Logger.loge(TAG, "onAudioTrackError.${method.name}: ${args.contentToString()}", null)
        } as JavaAudioDeviceModule.AudioTrackErrorCallback

        // The state callbacks log only the method name, not the arguments.
        val audioRecordStateCallback = Proxy.newProxyInstance(
            JavaAudioDeviceModule.AudioRecordStateCallback::class.java.classLoader,
            arrayOf(JavaAudioDeviceModule.AudioRecordStateCallback::class.java)
        ) { proxy, method, args ->
            Logger.logi(TAG, "onAudioRecordState.${method.name}")
        } as JavaAudioDeviceModule.AudioRecordStateCallback

        val audioTrackStateCallback = Proxy.newProxyInstance(
            JavaAudioDeviceModule.AudioTrackStateCallback::class.java.classLoader,
            arrayOf(JavaAudioDeviceModule.AudioTrackStateCallback::class.java)
        ) { proxy, method, args ->
            Logger.logi(TAG, "onAudioTrackState.${method.name}")
        } as JavaAudioDeviceModule.AudioTrackStateCallback

        // Set audio attributes and error/state callbacks.
        val audioDeviceModule = JavaAudioDeviceModule.builder(appContext.applicationContext)
            .apply {
                val streamType = AudioHelper.streamType
                // Media usage and music content attributes are set only for STREAM_MUSIC. Any
                // other or null stream type keeps the module's defaults.
                if (streamType != null && streamType == AudioManager.STREAM_MUSIC) {
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                }
                // No samples-ready hook is installed. A true params flag turns the matching
                // built-in echo canceler or noise suppressor off.
                setSamplesReadyCallback(null)
                        // Enable hardware for built in AEC/NS if possible.
                        .setUseHardwareAcousticEchoCanceler(!params.disableBuiltInAEC)
                        .setUseHardwareNoiseSuppressor(!params.disableBuiltInNS)
                        .setAudioRecordErrorCallback(audioRecordErrorCallback)
                        .setAudioTrackErrorCallback(audioTrackErrorCallback)
                        .setAudioRecordStateCallback(audioRecordStateCallback)
                        .setAudioTrackStateCallback(audioTrackStateCallback)
            }
            .createAudioDeviceModule()

        // Set video hardware acceleration for encoder/decoder if possible.
        val videoEncoderFactory: VideoEncoderFactory =
            if (params.videoCodecHwAcceleration) {
                // This is an exact string match, so "H264" alone leaves the high profile off.
                val enableH264HighProfile = params.videoCodec == "H264 High"
                DefaultVideoEncoderFactory(
                    eglBase.eglBaseContext,  /* enableIntelVp8Encoder= */true, enableH264HighProfile
                )
            } else {
                SoftwareVideoEncoderFactory()
            }
        val videoDecoderFactory: VideoDecoderFactory =
            if (params.videoCodecHwAcceleration) {
                CustomVideoDecoderFactory(eglBase.eglBaseContext)
            } else {
                SoftwareVideoDecoderFactory()
            }

        // Create peer connection factory.
        if (params.tracing) {
            // The trace file goes in the root of external storage.
            PeerConnectionFactory.startInternalTracingCapture(
                File(
                    Environment.getExternalStorageDirectory(), "webrtc-trace.txt"
                ).absolutePath
            )
        }

        PeerConnectionFactory.builder()
            .setOptions(PeerConnectionFactory.Options().apply {
                // A mask of 0 ignores no network adapter types, so loopback can use any interface.
                if (params.loopback) {
                    networkIgnoreMask = 0
                }
            })
            .setAudioDeviceModule(audioDeviceModule)
            .setVideoEncoderFactory(videoEncoderFactory)
            .setVideoDecoderFactory(videoDecoderFactory)
            .createPeerConnectionFactory()
            .apply {
                // This block is registered only after the factory exists. Connections are closed
                // first and the factory is disposed after them.
                clientScope.onCancel {
                    peerConnections.forEach { it.close() }
                    dispose()
                }
            }
    }

    init {
        this.appContext = context.applicationContext
        // init runs before any await can start the lazy build, so eglBase is set before the
        // encoder and decoder factories read it.
        this.eglBase = eglBaseHolder.obtain(this)
        clientScope.onCancel {
            eglBase.release()
        }
    }

    /**
     * The scope is cancelled first so its cleanup blocks can run, and then the executor behind the
     * dispatcher is closed.
     */
    override fun close() {
        clientScope.cancel()
        clientDispatcher.close()
    }

    // Per-kind counter, so ids are "<kind>0", "<kind>1", ...
    private val generateTrackId = LinkedHashMap<String, AtomicInteger>().let { cache ->
        { key: String -> synchronized(cache) { "$key${cache.getOrPut(key) { AtomicInteger() }.getAndIncrement()}" } }
    }

    /**
     * When the factory returns null, the result is not stored and null goes back to the caller.
     */
    suspend fun createPeerConnection(
        configuration: PeerConnection.RTCConfiguration,
        observer: PeerConnection.Observer
    ): PeerConnection? {
        return peerConnectionFactory.await().createPeerConnection(configuration, observer)?.apply {
            peerConnections.add(this)
        }
    }

    suspend fun createAudioTrack(constraints: MediaConstraints): AudioTrack {
        val factory = peerConnectionFactory.await()
        val audioSource = factory.createAudioSource(constraints)
        // The audio counter is kept apart from the video one, so the first audio track is
        // "ARDAMSa0" and the next is "ARDAMSa1".
        return factory.createAudioTrack(generateTrackId("ARDAMSa"), audioSource)
    }

    suspend fun createVideoTrack(video: LocalVideo): VideoTrack {
        val factory = peerConnectionFactory.await()
        // The screencast flag comes from the capturer of the LocalVideo.
        val videoSource: VideoSource = factory.createVideoSource(video.capturer.isScreencast)
        val capturerObserver: CapturerObserver = videoSource.capturerObserver
        val observers = video.observers
        // While holding the lock on the observer map, this passes the new capturer observer to
        // whenStarted and whenStopped, then stores it keyed by itself.
        synchronized(observers.observers) {
            observers.whenStarted.invoke(capturerObserver)
            observers.whenStopped.invoke(capturerObserver)
            observers.observers.put(capturerObserver, capturerObserver)
        }
        // Video ids have their own count: "ARDAMSv0", "ARDAMSv1" and so on.
        return factory.createVideoTrack(generateTrackId("ARDAMSv"), videoSource)
    }

    companion object {
        /**
         * The log tag also names the dispatcher thread.
         */
        private const val TAG = "PCClient"
    }
}
