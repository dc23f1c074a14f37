/*
 * Runs one real-time media session on Android, from REST sign-in and signalling to media setup,
 * statistics and teardown. initRemon checks the config, builds the shared REST client and calls
 * requestInit. On a good reply, requestInit stores the token and ICE servers and opens the
 * signalling socket, whose observer moves the state machine on. onStateChange reacts to each
 * transition. It posts main-thread setup of audio, factory and views, starts stats timers, or
 * posts closeRemonClient. Static state is shared by every instance: the EGL base, the audio device
 * manager with its binding count, the peer connection factory and the volume step.
 */
package com.draroria.sdk

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.telephony.TelephonyManager
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.draroria.sdk.data.AudioType
import com.draroria.sdk.data.Channel
import com.draroria.sdk.data.ChannelType
import com.draroria.sdk.data.CloseType
import com.draroria.sdk.data.IceServer
import com.draroria.sdk.data.InitMessage
import com.draroria.sdk.data.KafkaLog
import com.draroria.sdk.data.LogMessage
import com.draroria.sdk.util.Logger
import rtc.client.core.AudioLevelReportTask
import rtc.client.core.CameraSwitchDoneTask
import rtc.client.core.ConnectKafkaTransformer
import rtc.client.core.ConnectedKafkaTransformer
import rtc.client.core.ErrorCallbackTask
import rtc.client.core.ErrorKafkaTransformer
import rtc.client.core.StatDisplayTask
import rtc.client.core.StatReportTask
import rtc.client.core.StateInitTask
import rtc.client.core.media.AudioDeviceStateListener
import rtc.client.core.media.AudioRecordErrorHandler
import rtc.client.core.media.AudioTrackErrorHandler
import rtc.client.core.media.ClosingKafkaTransformer
import rtc.client.core.media.PcMediaManager
import rtc.client.core.media.PeerConnectionManager
import rtc.client.core.media.RemonAudioDeviceManager
import rtc.client.core.media.RemonBluetoothManager
import rtc.client.core.media.SetAudioEnabledTask
import rtc.client.core.media.SetLocalAudioEnabledTask
import rtc.client.core.media.SetLocalVideoEnabledTask
import rtc.client.core.media.SetRemoteAudioEnabledTask
import rtc.client.core.media.SetRemoteVideoEnabledTask
import rtc.client.core.network.KafkaLogCallback
import rtc.client.core.network.RemonApi
import rtc.client.core.network.RemonApiClient
import rtc.client.core.network.SignalWebSocketClient
import rtc.client.core.network.SignalWebSocketObserver
import rtc.client.core.network.WebSocketState
import rtc.client.core.stats.AudioLevelObserver
import rtc.client.core.stats.FractionLostReport
import rtc.client.core.stats.QualityLogEvent
import rtc.client.core.stats.StatObserver
import rtc.client.core.stats.StatReport
import rtc.client.core.util.NetUtils
import rtc.debug.util.DebugUtils
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Timer
import java.util.UUID
import org.json.JSONObject
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.MediaStream
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription
import org.webrtc.SoftwareVideoDecoderFactory
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.SurfaceViewRenderer
import org.webrtc.ThreadUtils
import org.webrtc.VideoCapturer
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.VideoSink
import org.webrtc.audio.JavaAudioDeviceModule
import org.webrtc.voiceengine.WebRtcAudioTrack
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Abstract base for the concrete client kinds. mClientType goes to verifyConfig, so config checks
 * depend on the subclass. The class is also its own RemonObserver: the media, peer connection and
 * socket helpers are built with `this` and report back through the overridden callbacks below.
 */
abstract class RemonClient(private val mClientType: RemonClientData.RemonType) : RemonClientData(mClientType), RemonObserver {
    companion object {
        private const val TAG = "RemonClient"
        /**
         * Upper bound of the gain that calculateGainValue produces. When the volume step equals
         * mMaxVolume the gain is exactly 2.0.
         */
        private const val MAX_GAIN_VALUE = 2
        const val SIMULCAST_HIGH = "HIGH"
        const val SIMULCAST_MEDIUM = "MEDIUM"
        const val SIMULCAST_LOW = "LOW"
        /**
         * Volume step shared by every instance because it lives in the companion.
         * initPeerConnectionManager seeds it from the current stream volume, and volumeUp and
         * volumeDown move it one step at a time.
         */
        private var gRemonVolume : Int = 5
        /**
         * Process-wide EGL context. It is created lazily here or in initRemon, and then reused for
         * renderer init and for the hardware codec factories.
         */
        @JvmField var sRootEglBase: EglBase? = null

        /**
         * Lazily creates the shared EGL base on first call and returns the same instance
         * afterwards.
         */
        @JvmStatic
        fun getRootEglBase(): EglBase? {
            if (sRootEglBase == null)
                sRootEglBase = EglBase.create()
            return sRootEglBase
        }
    }
    /**
     * Main-looper handler created in initRemon. Many callbacks dereference it with `!!`, so they
     * must not run before initRemon has been called.
     */
    @JvmField var mCallbackHandler: Handler? = null
    @JvmField var isInitComplete: Boolean = false
    /**
     * Simulcast layer this viewer last asked for. It starts at HIGH and only moves down through
     * adjustSimulcastLayer, or to whatever value switchSimulcastLayer is given.
     */
    private var currentSimulcastLevel = SIMULCAST_HIGH
    private var mOptions: PeerConnectionFactory.Options? = null
    /**
     * Holds 15 until initPeerConnectionManager replaces it with the real maximum of the chosen
     * audio stream. It is the divisor in calculateGainValue.
     */
    private var mMaxVolume : Int = 15
    private var stateInitCallback: RemonClientData.OnRemonStateInitCallback? = null
    /**
     * Fixed per instance. Its string form is the identity that closeRemonClient matches against
     * the capture manager's client list, and its hash appears in toString.
     */
    private val mIdentity = UUID.randomUUID()
    private var mNetworkType: String? = null
    @JvmField var isMaster: Boolean = false
    /**
     * Re-entry guard for closeRemonClient. createRoom, connectChannel, createCast and joinCast
     * also refuse to run while it is set.
     */
    @JvmField var isClosing: Boolean = false
    private var mCloseType: CloseType? = null
    private var mChannel: Channel? = null
    /**
     * Starts at READY. Because setRemonState ignores an unchanged value, the READY set in
     * initRemon fires no onStateChange on a fresh client.
     */
    private var mRemonState: RemonState = RemonState.READY
    private var mAudioFractionLost: List<FractionLostReport>? = null
    private var mVideoFractionLost: List<FractionLostReport>? = null
    private var mStatObserver: StatObserver? = null
    private var mAudioLevelObserver: AudioLevelObserver? = null
    private var mMediaManager:PcMediaManager? = null
    private var mPeerConnectionManager:PeerConnectionManager? = null
    private var mWebSocketClient: SignalWebSocketClient? = null
    private var mSessionDescription: SessionDescription? = null
    private var localCapture: Bitmap? = null
    private var iceServers: MutableList<IceServer>? = null
    private val mContextSet = HashSet<String>()


    /**
     * Managers exist from construction so that setters and getters can reach them.
     * closeRemonClient sets both to null, and initPeerConnectionManager recreates them if that has
     * happened.
     */
    init {
        mMediaManager = PcMediaManager(this)
        mPeerConnectionManager = PeerConnectionManager(this)
    }

    /**
     * Runs from the handler post in onStateChange's ordinal-1 branch, so it executes on the main
     * thread that ThreadUtils.checkIsOnMainThread demands. Steps, in order: create the capturer,
     * start the shared audio device manager if no client has done so yet, add a binding, build the
     * factory once, read the volume range, and initialise the renderers. A failed capturer is only
     * logged, and setup continues.
     */
    private fun initPeerConnectionManager() {
        try {
            if (mMediaManager == null) {
                mMediaManager = PcMediaManager(this)
            }
            if (mPeerConnectionManager == null) {
                mPeerConnectionManager = PeerConnectionManager(this)
            }
            mMediaManager!!.createCapturer()
        } catch ( e: RemonException) {
            Logger.e(TAG, "failed to create capturer")
        }

        // the audio device manager is shared by all clients and created on first use
        val mediaManager = mMediaManager!!
        // The first client to reach this point builds and starts the manager. Later clients skip
        // the whole block and only increment bindingCount below, so they inherit the first
        // client's audioType, isChangeAudioMode and speakerphone choice.
        if (PcMediaManager.audioDeviceManager == null) {
            val audioDeviceManager = RemonAudioDeviceManager(mediaManager.client.getContext())
            PcMediaManager.audioDeviceManager = audioDeviceManager
            val audioType = mediaManager.client.getConfig().audioType
            val isChangeAudioMode = mediaManager.client.getConfig().isChangeAudioMode
            val speakerPhone = mediaManager.client.getConfig().speakerPhone
            // Throws when called off the main thread, which is why onStateChange posts this method
            // through mCallbackHandler instead of calling it directly.
            ThreadUtils.checkIsOnMainThread()
            audioDeviceManager.audioType = audioType
            audioDeviceManager.isChangeAudioMode = isChangeAudioMode
            audioDeviceManager.bindingCount = 0
            // MUSIC makes playback use the media usage attribute and binds the hardware volume
            // keys to the music stream. Any other audio type uses voice communication usage and
            // the voice-call stream. The volume keys are bound only when the context is an
            // Activity.
            if (audioType == AudioType.MUSIC) {
                WebRtcAudioTrack.setAudioTrackUsageAttribute(AudioAttributes.USAGE_MEDIA)
                val activityContext = audioDeviceManager.context
                if (activityContext is Activity) {
                    activityContext.volumeControlStream = AudioManager.STREAM_MUSIC
                }
            } else {
                WebRtcAudioTrack.setAudioTrackUsageAttribute(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                val activityContext = audioDeviceManager.context
                if (activityContext is Activity) {
                    activityContext.volumeControlStream = AudioManager.STREAM_VOICE_CALL
                }
            }
            val deviceContext = audioDeviceManager.context
            Log.d("RemonBluetoothManager", "create" + DebugUtils.getThreadInfo())
            audioDeviceManager.bluetoothManager = RemonBluetoothManager(deviceContext, audioDeviceManager)
            audioDeviceManager.wiredHeadsetReceiver = audioDeviceManager.WiredHeadsetReceiver()
            audioDeviceManager.state = RemonAudioDeviceManager.AudioManagerState.UNINITIALIZED
            Log.d("RemonAudioDeviceManager", "[RemonAudioDeviceManager] useSpeakerphone: $speakerPhone")
            // Only the exact text "false" selects the earpiece. A null value, "true" or any other
            // text leaves the speakerphone as the default device.
            if (speakerPhone.equals("false")) {
                audioDeviceManager.defaultAudioDevice = RemonAudioDeviceManager.AudioDevice.EARPIECE
            } else {
                audioDeviceManager.defaultAudioDevice = RemonAudioDeviceManager.AudioDevice.SPEAKER_PHONE
            }
            Log.d("RemonAudioDeviceManager",
                "[RemonAudioDeviceManager] defaultAudioDevice: " + audioDeviceManager.defaultAudioDevice)
            Log.d("RemonAudioDeviceManager",
                "Android SDK: " + Build.VERSION.SDK_INT + ", Release: " + Build.VERSION.RELEASE + ", Brand: " +
                        Build.BRAND + ", Device: " + Build.DEVICE + ", Id: " + Build.ID + ", Hardware: " + Build.HARDWARE +
                        ", Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", Product: " +
                        Build.PRODUCT)

            val manager = PcMediaManager.audioDeviceManager
            val events = AudioDeviceStateListener(mediaManager)
            Logger.v("RemonAudioDeviceManager", "[start]")
            ThreadUtils.checkIsOnMainThread()
            // The state was set to UNINITIALIZED a few lines up, so on this path the start branch
            // runs. The RUNNING check only matters if the manager is reused.
            if (manager.state == RemonAudioDeviceManager.AudioManagerState.RUNNING) {
                Logger.w("RemonAudioDeviceManager", "[start] AudioManager is already active")
            } else {
                manager.audioManagerEvents = events
                manager.state = RemonAudioDeviceManager.AudioManagerState.RUNNING
                val audioManager = manager.audioManager
                if (audioManager != null) {
                    // The pre-call audio mode, speakerphone flag and mute flag are saved before
                    // any of them is changed. closeRemonClient restores these values when the last
                    // binding is released.
                    manager.savedAudioMode = audioManager.mode
                    manager.savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn
                    manager.savedIsMicrophoneMute = audioManager.isMicrophoneMute
                    var hasWiredHeadset = false
                    // Stops at the first wired headset or USB audio device. For example, a device
                    // list of [builtin speaker, USB device] sets hasWiredHeadset to true, while a
                    // list with neither type leaves it false.
                    for (device in audioManager.getDevices(AudioManager.GET_DEVICES_ALL)) {
                        val type = device.type
                        if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                            Log.d("RemonAudioDeviceManager", "hasWiredHeadset: found wired headset")
                            hasWiredHeadset = true
                            break
                        } else if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                            Log.d("RemonAudioDeviceManager", "hasWiredHeadset: found USB audio device")
                            hasWiredHeadset = true
                            break
                        }
                    }
                    manager.hasWiredHeadset = hasWiredHeadset
                    Logger.v("RemonAudioDeviceManager",
                        "[start] audioMode=" + manager.savedAudioMode + ",speakerPhone=" + manager.savedIsSpeakerPhoneOn)
                    // Normal mode with music-stream focus is chosen only when isChangeAudioMode is
                    // set and the type is MUSIC. Every other combination ends in communication
                    // mode with voice-call focus.
                    if (manager.isChangeAudioMode) {
                        if (manager.audioType == AudioType.MUSIC) {
                            audioManager.mode = AudioManager.MODE_NORMAL
                            audioManager.requestAudioFocus(manager.audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                        } else {
                            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                            audioManager.requestAudioFocus(manager.audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
                        }
                    } else {
                        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                        audioManager.requestAudioFocus(manager.audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
                    }
                }
                // Mute and both device selections are reset, and the device list is emptied,
                // before Bluetooth starts and updateAudioDeviceState enumerates the devices again.
                manager.setMicrophoneMute(false)
                manager.userSelectedAudioDevice = RemonAudioDeviceManager.AudioDevice.NONE
                manager.selectedAudioDevice = RemonAudioDeviceManager.AudioDevice.NONE
                manager.audioDevices.clear()

                val bluetoothManager = manager.bluetoothManager
                ThreadUtils.checkIsOnMainThread()
                Log.d("RemonBluetoothManager", "start")
                // Bluetooth start goes ahead only if all of these hold: BLUETOOTH permission is
                // granted, the state is still UNINITIALIZED, an adapter exists, SCO audio is
                // available off call, and the HEADSET profile proxy request succeeds. If any check
                // fails, the state stays UNINITIALIZED, and closeRemonClient then skips
                // unregistering the Bluetooth receiver.
                if (bluetoothManager.context.checkPermission("android.permission.BLUETOOTH", Process.myPid(),
                        Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    Log.w("RemonBluetoothManager", "Process (pid=" + Process.myPid() + ") lacks BLUETOOTH permission")
                } else if (bluetoothManager.bluetoothState != RemonBluetoothManager.State.UNINITIALIZED) {
                    Log.w("RemonBluetoothManager", "Invalid BT state")
                } else {
                    bluetoothManager.bluetoothHeadset = null
                    bluetoothManager.bluetoothDevice = null
                    bluetoothManager.scoConnectionAttempts = 0
                    bluetoothManager.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                    if (bluetoothManager.bluetoothAdapter == null) {
                        Log.w("RemonBluetoothManager", "Device does not support Bluetooth")
                    } else if (!bluetoothManager.audioManager.isBluetoothScoAvailableOffCall) {
                        Log.e("RemonBluetoothManager", "Bluetooth SCO audio is not available off call")
                    } else {
                        val adapter = bluetoothManager.bluetoothAdapter
                        Log.d("RemonBluetoothManager",
                            "BluetoothAdapter: enabled=" + adapter.isEnabled + ", state=" +
                                    bluetoothManager.stateToString(adapter.state) + ", name=" + adapter.name +
                                    ", address=" + adapter.address)
                        val bondedDevices = adapter.bondedDevices
                        if (!bondedDevices.isEmpty()) {
                            Log.d("RemonBluetoothManager", "paired devices:")
                            for (device in bondedDevices) {
                                Log.d("RemonBluetoothManager", " name=" + device.name + ", address=" + device.address)
                            }
                        }
                        if (!bluetoothManager.bluetoothAdapter.getProfileProxy(bluetoothManager.context,
                                bluetoothManager.bluetoothServiceListener, BluetoothProfile.HEADSET)) {
                            Log.e("RemonBluetoothManager", "BluetoothAdapter.getProfileProxy(HEADSET) failed")
                        } else {
                            // The headset receiver is registered only after the profile proxy
                            // request succeeded. Setting HEADSET_UNAVAILABLE afterwards is the
                            // marker that closeRemonClient tests before unregistering this
                            // receiver and closing the proxy.
                            val filter = IntentFilter()
                            filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
                            filter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED")
                            bluetoothManager.context.registerReceiver(bluetoothManager.bluetoothHeadsetReceiver, filter)
                            Log.d("RemonBluetoothManager", "HEADSET profile state: " +
                                    bluetoothManager.stateToString(bluetoothManager.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)))
                            Log.d("RemonBluetoothManager", "Bluetooth proxy for headset profile has started")
                            bluetoothManager.bluetoothState = RemonBluetoothManager.State.HEADSET_UNAVAILABLE
                            Log.d("RemonBluetoothManager", "start done: BT state=" + bluetoothManager.bluetoothState)
                        }
                    }
                }
                // Runs after the Bluetooth start so that the device state it computes already
                // includes any Bluetooth headset status.
                manager.updateAudioDeviceState()
                val headsetReceiver = manager.wiredHeadsetReceiver
                val headsetFilter = IntentFilter("android.intent.action.HEADSET_PLUG")
                // A failed registration is only logged, so audio start still completes without
                // wired-headset plug events.
                try {
                    manager.context.registerReceiver(headsetReceiver, headsetFilter)
                } catch (e: RuntimeException) {
                    Logger.e("RemonAudioDeviceManager", "registerReceiver: Receiver not registered")
                }
                Logger.v("RemonAudioDeviceManager", "[start] AudioManager started.")
            }
        }
        // Each client that reaches this point holds one binding. closeRemonClient decrements the
        // count and stops the shared manager only when it drops to zero or below.
        PcMediaManager.audioDeviceManager.bindingCount++

        // create the peer connection factory once
        val peerConnectionManager = mPeerConnectionManager!!
        Logger.d("PeerConnectionManager", "createPeerConnectionFactory is called")
        // The context is narrowed to the application context so that the factory does not hold an
        // Activity. The per-connection fields are cleared before any factory work.
        peerConnectionManager.config = peerConnectionManager.client.getConfig()
        val applicationContext = peerConnectionManager.client.getContext()!!.applicationContext
        peerConnectionManager.context = applicationContext
        peerConnectionManager.peerConnection = null
        peerConnectionManager.preferIsac = false
        peerConnectionManager.isError = false
        peerConnectionManager.localDescription = null
        Logger.v("PeerConnectionManager", "createPeerConnectionFactoryInternal: is called")
        Logger.d("PeerConnectionManager",
            "createPeerConnectionFactoryInternal: Use video: " + peerConnectionManager.config.isVideoCall)
        // The factory is static, so it is built once per process. A later client's codec,
        // hardware-acceleration and tracing settings do not reach an existing factory, because the
        // whole build branch is skipped.
        if (PeerConnectionManager.factory != null) {
            Logger.w("PeerConnectionManager", "createPeerConnectionFactoryInternal : PeerConnection is already exist")
        } else {
            // VP8 is the default. VP9 or H264 replaces it only for a video call whose config names
            // exactly that codec.
            peerConnectionManager.preferredVideoCodec = "VP8"
            if (peerConnectionManager.config.isVideoCall && peerConnectionManager.config.videoCodec != null) {
                if (peerConnectionManager.config.videoCodec == "VP9") {
                    peerConnectionManager.preferredVideoCodec = "VP9"
                } else if (peerConnectionManager.config.videoCodec == "H264") {
                    peerConnectionManager.preferredVideoCodec = "H264"
                }
            }
            Logger.d("PeerConnectionManager",
                "createPeerConnectionFactoryInternal: Pereferred video codec: " + peerConnectionManager.preferredVideoCodec)
            // True only when audioCodec is exactly "ISAC"; a null codec gives false.
            peerConnectionManager.preferIsac = peerConnectionManager.config.audioCodec != null
                    && peerConnectionManager.config.audioCodec == "ISAC"
            val audioMediaManager = peerConnectionManager.client.getMediaManager()!!
            val audioContext = peerConnectionManager.context
            val mediaConfig = peerConnectionManager.client.getConfig()
            if (!mediaConfig.useOpenSLES) {
                Logger.w("PCMediaManager", "External OpenSLES ADM not implemented yet.")
            }
            val recordErrorHandler = AudioRecordErrorHandler(audioMediaManager)
            val trackErrorHandler = AudioTrackErrorHandler(audioMediaManager)
            // The hardware echo canceller and noise suppressor stay on unless the config disables
            // them. Record and track errors go to handlers bound to the media manager, and capture
            // uses 16-bit PCM from the voice-communication source.
            val module = JavaAudioDeviceModule.builder(audioContext).setSamplesReadyCallback(null)
                .setUseHardwareAcousticEchoCanceler(!mediaConfig.disableBuiltInAEC)
                .setUseHardwareNoiseSuppressor(!mediaConfig.disableBuiltInNS).setAudioRecordErrorCallback(recordErrorHandler)
                .setAudioTrackErrorCallback(trackErrorHandler).setAudioFormat(AudioFormat.ENCODING_PCM_16BIT).setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION).createAudioDeviceModule()
            // The exact text "H264 High" enables high-profile H.264, but only in the
            // DefaultVideoEncoderFactory branch below.
            val isH264High = "H264 High" == peerConnectionManager.config.videoCodec
            Logger.d("PeerConnectionManager",
                "createPeerConnectionFactoryInternal: video codec HW Acceleratio=" +
                        peerConnectionManager.config.videoCodecHwAcceleration + ", simulcast=" +
                        peerConnectionManager.config.isSimulcast)
            val factoryConfig = peerConnectionManager.config
            val encoderFactory: VideoEncoderFactory
            val decoderFactory: VideoDecoderFactory
            // Three outcomes. Hardware acceleration with simulcast uses a software encoder with
            // the default (hardware-capable) decoder. Hardware acceleration without simulcast uses
            // the default encoder and decoder on the shared EGL context. No hardware acceleration
            // uses software for both.
            if (factoryConfig.videoCodecHwAcceleration) {
                if (factoryConfig.isSimulcast) {
                    Logger.d("PeerConnectionManager", "create SoftwareVideoEncoderFactory")
                    encoderFactory = SoftwareVideoEncoderFactory()
                } else {
                    Logger.d("PeerConnectionManager", "create DefaultVideoEncoderFactory")
                    encoderFactory = DefaultVideoEncoderFactory(peerConnectionManager.client.getEglBase()!!.eglBaseContext,
                        true, isH264High)
                }
                decoderFactory = DefaultVideoDecoderFactory(peerConnectionManager.client.getEglBase()!!.eglBaseContext)
            } else {
                encoderFactory = SoftwareVideoEncoderFactory()
                decoderFactory = SoftwareVideoDecoderFactory()
            }
            // PeerConnectionFactory.initialize must run before the builder below creates the
            // factory. isTracing only adds the internal tracer.
            PeerConnectionFactory.initialize(if (peerConnectionManager.config.isTracing)
                PeerConnectionFactory.InitializationOptions.builder(applicationContext)
                    .setEnableInternalTracer(true).createInitializationOptions()
            else
                PeerConnectionFactory.InitializationOptions.builder(applicationContext)
                    .createInitializationOptions())
            PeerConnectionManager.factory = PeerConnectionFactory.builder().setOptions(null).setAudioDeviceModule(module)
                .setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory()
            Logger.d("PeerConnectionManager", "Peer connection factory created.")
            module.release()
        }

        // Reads the range of the same stream chosen above, music or voice call. For example, a max
        // of 15 with current volume 5 makes calculateGainValue return 0.67 until the user steps
        // the volume.
        if (PcMediaManager.audioDeviceManager.audioManager != null) {
            mMaxVolume = PcMediaManager.audioDeviceManager.audioManager.getStreamMaxVolume(if(getConfig().audioType === AudioType.MUSIC) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL)
            gRemonVolume = PcMediaManager.audioDeviceManager.audioManager.getStreamVolume(if(getConfig().audioType === AudioType.MUSIC) AudioManager.STREAM_MUSIC else AudioManager.STREAM_VOICE_CALL)
        }

        // Renderers are initialised only for video calls. The isActivated test skips views that
        // look active, and a RuntimeException from init is caught and logged as an already
        // initialised view.
        if (config.isVideoCall) {
            // remote
            try {
                if (config.remoteView != null) {
                    if (!config.remoteView!!.isActivated) {
                        config.remoteView!!.init(getEglBase()!!.eglBaseContext, null)
                        Logger.v(TAG, "createObjects: remote view init is completed")
                    }
                }
            } catch (e: RuntimeException) {
                Log.w(TAG, e)
                Logger.e(TAG, "createObjects: Remote view is already initialized")
            }


            // local
            try {
                if (config.localView != null) {
                    if (!config.localView!!.isActivated) {
                        config.localView!!.init(getEglBase()!!.eglBaseContext, null)
                        Logger.v(TAG, "createObjects: local view init is completed")
                    }
                }
            } catch (e: RuntimeException) {
                Log.w(TAG, e)
                Logger.e(TAG, "createObjects: Local view is already initialized")
            }
        }
    }

    /**
     * Asynchronous sign-in. It posts an InitMessage built from this client through the shared REST
     * client, then handles the reply on the callback below. It throws IllegalStateException if
     * initRemon has not created RemonApiClient yet.
     */
    private fun requestInit() {
        val message = InitMessage(this)

        val instance = RemonApiClient.instance ?: throw IllegalStateException("instance not initialized.")
        instance.api.initialize(message)
            .enqueue(object : Callback<InitMessage> {
                override fun onFailure(call: Call<InitMessage>, t: Throwable) {
                    Logger.e("MainActivity", "Remon init process is failed, Remon WebServer is not respond")
                    t.printStackTrace()
                    // No response at all, such as a network failure, is reported as error 4203.
                    onError(RemonException(t, RemonError.restInitError, 4203, "Remon server is not respond"))
                }
                override fun onResponse(call: Call<InitMessage>, response: Response<InitMessage>) {
                    // For a non-200 reply, the "Error" field of the JSON error body becomes the
                    // description under code 4204. If the body is absent, is not JSON or lacks
                    // that field, a generic message with the HTTP code is used instead, for
                    // example "failed to init, code=401".
                    if (response.code() != 200) {
                        try {
                            response.errorBody()?.let {
                                val errorJson = JSONObject(it.string())
                                val errorStr = errorJson.get("Error") as String?
                                onError(RemonException(RemonError.restInitError, 4204, errorStr))
                                return
                            }
                        }catch ( e: Exception){
                            onError(RemonException(RemonError.restInitError, 4204, "failed to init, code=" + response.code()))
                            return
                        }

                        onError(RemonException(RemonError.restInitError, 4204, "failed to init, code=" + response.code()))
                        return
                    }
                    // A 200 reply without a body, or without a token, is reported as 4205, and no
                    // socket is opened.
                    if (response.body() == null) {
                        Logger.w(TAG, response.raw().toString())
                        this@RemonClient.onError(RemonException(RemonError.restInitError, 4205, "Remon server is not respond"))
                        return
                    }
                    if (response.body()!!.token == null) {
                        onError(RemonException(RemonError.restInitError, 4205, "failed to get token"))
                        return
                    }


                    val token = response.body()!!.token
                    Logger.d(TAG, "Token is created")
                    // The token is stored before the connect log and the socket are created,
                    // because both read config.token.
                    config.token = token
                    if(config.meta != null){
                        sendKafkaLog(ConnectKafkaTransformer(this))
                    }

                    // Any list from an earlier init is cleared and dropped, so servers never
                    // accumulate across calls.
                    this@RemonClient.iceServers?.let {
                        it.clear()
                        this@RemonClient.iceServers = null
                    }

                    val serverList = ArrayList<IceServer>()
                    if (config.iceServers != null) {
                        serverList.addAll(config.iceServers!!)
                    }
                    // Servers from the config win. For example, one configured server means the
                    // server's list is ignored, while no configured servers plus two returned
                    // servers gives a list of two.
                    if (serverList.size == 0 && response.body()!!.iceServers != null) {
                        serverList.addAll(response.body()!!.iceServers!!)
                    }
                    this@RemonClient.iceServers = serverList

                    // The signalling URL is replaced only while the config still holds this
                    // built-in default, and only by a sigurl that is non-blank and does not
                    // contain "localhost".
                    if (config.socketUrl == "wss://signal.rtc-service.example/ws") {
                        if (response.body()!!.sigurl != null && !response.body()!!.sigurl!!.trim().isEmpty() && !response.body()!!.sigurl!!.contains("localhost")) {
                            config.socketUrl = response.body()!!.sigurl
                        }
                    }

                    // mWebSocketClientObserver drives what happens next: a successful connect sets
                    // the INIT state, which starts media setup through onStateChange.
                    mWebSocketClient = SignalWebSocketClient(this@RemonClient, mWebSocketClientObserver)
                    mWebSocketClient!!.connect("FIRST")
                }
            })
    }

    /**
     * Code 4100 is for a missing context. Code 4101 is for a key shorter than 3 characters or a
     * serviceId shorter than 2, where null counts as length 0; a key "ab" therefore fails. With an
     * observer the error is reported through onError; without one it is thrown.
     */
    @Throws(RemonException::class)
    private fun validateInitParameter(config: Config, observer: RemonObserver?) {
        Logger.d(TAG, "validateInitParameter")
        lateinit var error: RemonException
        if (config.context == null) {
            error = RemonException(RemonError.initError, 4100, "android context or config is null. check builder().context( YourContext )")
        }else if ((config.key?.length ?: 0) < 3 || (config.serviceId?.length ?: 0) < 2) {
            error = RemonException(RemonError.initError, 4101, "serviceID or key is not available")
        } else {
            return
        }
        if (observer != null) {
            observer.onError(error)
        } else {
            throw error
        }
    }

    /**
     * Entry point. A non-null config replaces the current one, and verifyConfig then checks
     * whichever config is in place. A RemonException raised during setup is reported and closed
     * here instead of being thrown to the caller.
     */
    fun initRemon(config: Config?) {
        if (config != null) {
            this.config = config
            Log.d("CLiveFlipper", "initialize canceled")
        }
        this.config.verifyConfig(mClientType)
        try {
            // The handler is bound to the main looper so that posted callbacks and
            // closeRemonClient run on the main thread.
            mCallbackHandler = Handler(Looper.getMainLooper())

            validateInitParameter(this.config, this)

            // Same lazy creation as getRootEglBase, so every client shares one EGL context.
            if (sRootEglBase == null) sRootEglBase = EglBase.create()

            Env.init(this.config.context)
            mAudioFractionLost = FractionLostReport.createAudioList()
            mVideoFractionLost = FractionLostReport.createVideoList()
            // The stat observer must exist before the ordinal-4 branch of onStateChange, which
            // dereferences it with `!!`.
            mStatObserver = StatObserver(this)

            val companion = RemonApiClient.Companion
            val context = this.config.context
            val restHost = this.config.restHost
            val logUrl = this.config.logUrl
            // Double-checked locking on the companion builds the REST client once. The first
            // client's context, restHost and logUrl are used, and later configs' hosts have no
            // effect.
            if (RemonApiClient.instance == null) {
                synchronized(companion) {
                    if (RemonApiClient.instance == null) {
                        RemonApiClient.instance = RemonApiClient(context, restHost, logUrl)
                    }
                }
            }
            setRemonState(RemonState.READY)

            getConfig().serviceToken = ""
            requestInit()

        } catch ( e: RemonException) {
            onError(e)
            onClose(CloseType.UNKNOWN)
        }
    }


    /**
     * Hook that fills the event-specific fields of a log after sendKafkaLog has set the common
     * ones.
     */
    interface KafkaLogTransformer {
        fun transform(log: KafkaLog)
    }

    /**
     * Builds a log with OS, device, network, service id, carrier when known and channel when set,
     * then lets the transformer add or override fields. Any network other than Wi-Fi is recorded
     * as "LTE". If the REST client or its logApi is missing, the log is dropped without error.
     */
    fun sendKafkaLog(transformer: KafkaLogTransformer) {
        val log = KafkaLog()
        log.os = "android"
        log.setOsVersion(Env.osVersion.toString())
        log.setDevice(Env.device)
        log.setNetworkType(if (NetUtils.isWifi(config.context)) "Wifi" else "LTE")
        log.setSvcId(config.serviceId)
        if (Env.getCarrier() != null) {
            log.setCarrier(Env.getCarrier())
        }

        getChannel()?.let {
            log.setChId(it.id)
            log.setChType(it.type.toString())
        }

        transformer.transform(log)

        val json = log.getJsonKafkaLog()
        val instance = RemonApiClient.instance
        if (instance != null) {
            val message = LogMessage("log", json)
            val callback = KafkaLogCallback()
            val logApi = instance.logApi
            if (logApi != null) {
                logApi.sendLog(message)?.enqueue(callback)
            }
        }
    }

    /**
     * Tears the session down in a fixed order: signalling disconnect, renderers, stat and
     * audio-level timers, peer connection, capture, local stream, shared audio device, and media
     * source. It ends with onClose. It normally runs on the main thread through onStateChange's
     * ordinal-5 branch, which the audio and Bluetooth steps require.
     */
    fun closeRemonClient() {
        Logger.d(TAG, "close: remon close is called")
        // A second call while teardown is in progress returns at once, so resources are not
        // released twice.
        if (isClosing) {
            Logger.d(TAG, "close: remon is closing.")
            return
        }

        isClosing = true

        if (getWebSocketClient() != null) {
            val webSocketClient = getWebSocketClient()!!
            Logger.d("WebSocketClient", "disconnectionChannel() - send disconnect msg to server")
            // The disconnect command is sent only when a channel exists and this socket is not
            // already in WebSocketState.closedSockets. Without a channel the socket is simply
            // closed.
            if (webSocketClient.remonClient.getChannel() != null) {
                val webSocket = webSocketClient.webSocket
                if (!WebSocketState.closedSockets.contains(webSocket)) {
                    val id = webSocketClient.remonClient.getChannel()!!.id
                    val message: Map<String, Any?> = mapOf(
                        "command" to "disconnect",
                        "token" to webSocketClient.remonClient.getConfig().token,
                        "serviceId" to webSocketClient.remonClient.getConfig().serviceId,
                        "channel" to mapOf("id" to id))
                    webSocketClient.send(message, false)
                    webSocketClient.close()
                }
            } else {
                webSocketClient.close()
            }
            getWebSocketClient()!!.close()
        }

        // release SurfaceViewRenderer
        config.localView?.let {
            it.clearImage()
            it.release()
            config.localView = null
        }

        config.remoteView?.let {
            it.clearImage()
            it.release()
            config.remoteView = null
        }

        // The timer is cancelled first, so no report runs while the end log is built.
        val statObserver = mStatObserver
        if (statObserver != null) {
            val timer = statObserver.timer
            if (timer != null) {
                timer.cancel()
                statObserver.timer = null
            }
            val qualityLog = statObserver.qualityLog
            if (qualityLog != null) {
                statObserver.client.getRemonState()
                qualityLog.endTime = System.currentTimeMillis()
                // The end entry takes its channel, token, service and log level from the start
                // entry written when reporting began. Its data is cleared and refilled with the
                // start and end times and the packet and frame totals.
                val endEntry = qualityLog.endEntry
                endEntry.type = "quality.end"
                val startEntry = qualityLog.startEntry
                endEntry.channelId = startEntry.channelId
                endEntry.channelType = startEntry.channelType
                endEntry.token = startEntry.token
                endEntry.serviceId = startEntry.serviceId
                endEntry.logLevel = startEntry.logLevel
                endEntry.data.clear()
                qualityLog.endEntry.data.put("startTime", qualityLog.startTime)
                qualityLog.endEntry.data.put("endTime", qualityLog.endTime)
                qualityLog.endEntry.data.put("channelId", qualityLog.endEntry.channelId)
                qualityLog.endEntry.data.put("type", qualityLog.endEntry.type)
                qualityLog.endEntry.data.put("videoPacketsReceived", qualityLog.videoPacketsReceived)
                qualityLog.endEntry.data.put("videoPacketsLoss", qualityLog.videoPacketsLoss)
                qualityLog.endEntry.data.put("videoPacketsSent", qualityLog.videoPacketsSent)
                qualityLog.endEntry.data.put("audioPacketsReceived", qualityLog.audioPacketsReceived)
                qualityLog.endEntry.data.put("audioPacketsLoss", qualityLog.audioPacketsLoss)
                qualityLog.endEntry.data.put("audioPacketsSent", qualityLog.audioPacketsSent)
                qualityLog.endEntry.data.put("framesDecoded", qualityLog.framesDecoded)
                qualityLog.endEntry.data.put("insertedSamplesForDeceleration", qualityLog.insertedSamplesForDeceleration)
                qualityLog.endEntry.data.put("removedSamplesForAcceleration", qualityLog.removedSamplesForAcceleration)
                statObserver.sendQualityLog(QualityLogEvent.Phase.end)
            }
            // Cleared after sending, so a later ordinal-4 transition starts a fresh quality log.
            statObserver.qualityLog = null
            mStatObserver = null
        }

        val audioLevelObserver = mAudioLevelObserver
        if (audioLevelObserver != null) {
            val timer = audioLevelObserver.timer
            if (timer != null) {
                timer.cancel()
                audioLevelObserver.timer = null
            }
            mAudioLevelObserver = null
        }

        val peerConnectionManager = mPeerConnectionManager
        if (peerConnectionManager != null) {
            // The AEC dump is stopped only when a factory exists and the config enabled dumping. A
            // failure to close the file descriptor is logged and the descriptor is still cleared.
            if (PeerConnectionManager.factory != null && peerConnectionManager.config.isAecDump) {
                PeerConnectionManager.factory.stopAecDump()
                val aecDumpFileDescriptor = peerConnectionManager.aecDumpFileDescriptor
                if (aecDumpFileDescriptor != null) {
                    try {
                        aecDumpFileDescriptor.close()
                    } catch (e: IOException) {
                        Logger.e("PeerConnectionManager", e.toString())
                    }
                    peerConnectionManager.aecDumpFileDescriptor = null
                }
            }
            Logger.d("PeerConnectionManager", "closeInternal: Closing peer connection.")
            val peerConnection = peerConnectionManager.peerConnection
            if (peerConnection != null) {
                peerConnection.close()
                peerConnectionManager.peerConnection = null
            }
            // The closing log is sent before the fields are cleared, while the channel and token
            // are still available to sendKafkaLog.
            val client = peerConnectionManager.client
            if (client != null) {
                client.sendKafkaLog(ClosingKafkaTransformer.INSTANCE)
            }
            peerConnectionManager.context = null
            peerConnectionManager.preferIsac = false
            peerConnectionManager.isError = false
            peerConnectionManager.localDescription = null
            peerConnectionManager.remoteDescription = null
            Logger.d("PeerConnectionManager", "closeInternal: Closing peer connection done.")
            mPeerConnectionManager = null
        }

        val mediaManager = mMediaManager
        if (mediaManager != null) {
            val uninitialized = RemonAudioDeviceManager.AudioManagerState.UNINITIALIZED
            Logger.d("PCMediaManager", "close: ")
            // After shutdown the executor takes no new enable or disable tasks.
            val executor = mediaManager.executor
            if (executor != null) {
                executor.shutdown()
            }
            // Capture release and sink removal need both a channel and an identity. Without a
            // channel, only the stream, the audio device and the media source are released.
            if (mediaManager.client.getChannel() != null && mediaManager.client.identity != null) {
                if (mediaManager.captureManager.getCapturer() != null) {
                    val captureManager = mediaManager.captureManager
                    val identity = mediaManager.client.identity
                    // Finds this client's position by identity under the list's lock. For example,
                    // clients [A, B] with identity B gives index 1, which is removed. A missing
                    // identity gives -1, and nothing is removed.
                    synchronized(captureManager.clients) {
                        val iterator = captureManager.clients.iterator()
                        var index = 0
                        while (true) {
                            if (!iterator.hasNext()) {
                                index = -1
                                break
                            }
                            if (identity == iterator.next().id) {
                                break
                            }
                            index++
                        }
                        if (index >= 0) {
                            captureManager.clients.removeAt(index)
                        }
                        // the last client releases the shared capturer
                        if (captureManager.clients.size == 0) {
                            synchronized(captureManager.lock) {
                                val capturer = captureManager.getCapturer()
                                if (capturer != null) {
                                    captureManager.stopCapture()
                                    capturer.dispose()
                                }
                                val surfaceTextureHelper = captureManager.surfaceTextureHelper
                                if (surfaceTextureHelper != null) {
                                    surfaceTextureHelper.dispose()
                                }
                                captureManager.surfaceTextureHelper = null
                                captureManager.videoCapturer = null
                            }
                        }
                    }
                }
                // The renderers attached to the tracks are detached from both tracks before the
                // stream is disposed.
                val localVideoTrack = mediaManager.localVideoTrack
                if (localVideoTrack != null) {
                    mediaManager.removeSink(localVideoTrack, mediaManager.client.getConfig().localView)
                }
                val remoteVideoTrack = mediaManager.remoteVideoTrack
                if (remoteVideoTrack != null) {
                    mediaManager.removeSink(remoteVideoTrack, mediaManager.client.getConfig().remoteView)
                }
            }
            val localMediaStream = mediaManager.localMediaStream
            if (localMediaStream != null) {
                localMediaStream.dispose()
                mediaManager.localMediaStream = null
            }
            val audioDeviceManager = PcMediaManager.audioDeviceManager
            if (audioDeviceManager != null) {
                audioDeviceManager.bindingCount--
                Logger.d("RemonAudioDeviceManager", "[close] stop, binding count=" + audioDeviceManager.bindingCount)
                // For example, with two clients the count goes from 2 to 1 on the first close and
                // the device keeps running; the second close takes it to 0 and stops it. A manager
                // that is not RUNNING is only logged.
                if (audioDeviceManager.bindingCount <= 0) {
                    ThreadUtils.checkIsOnMainThread()
                    if (audioDeviceManager.state != RemonAudioDeviceManager.AudioManagerState.RUNNING) {
                        Logger.e("RemonAudioDeviceManager",
                            "close] Trying to stop AudioManager in incorrect state: " + audioDeviceManager.state)
                    } else {
                        audioDeviceManager.state = uninitialized
                        val headsetReceiver = audioDeviceManager.wiredHeadsetReceiver
                        try {
                            audioDeviceManager.context.unregisterReceiver(headsetReceiver)
                        } catch (e: RuntimeException) {
                            Logger.e("RemonAudioDeviceManager", "unregisterReceiver: Receiver not registered")
                        }
                        val bluetoothManager = audioDeviceManager.bluetoothManager
                        if (bluetoothManager != null) {
                            val bluetoothUninitialized = RemonBluetoothManager.State.UNINITIALIZED
                            ThreadUtils.checkIsOnMainThread()
                            Log.d("RemonBluetoothManager", "stop: BT state=" + bluetoothManager.bluetoothState)
                            if (bluetoothManager.bluetoothAdapter != null) {
                                bluetoothManager.stopScoAudio()
                                // The Bluetooth receiver and profile proxy are torn down only if
                                // start reached HEADSET_UNAVAILABLE. The SCO stop above runs
                                // whenever an adapter exists.
                                if (bluetoothManager.bluetoothState != bluetoothUninitialized) {
                                    val bluetoothReceiver = bluetoothManager.bluetoothHeadsetReceiver
                                    try {
                                        bluetoothManager.context.unregisterReceiver(bluetoothReceiver)
                                    } catch (e: IllegalArgumentException) {
                                        Log.w("RemonBluetoothManager", e)
                                    }
                                    bluetoothManager.cancelTimer()
                                    val bluetoothHeadset = bluetoothManager.bluetoothHeadset
                                    if (bluetoothHeadset != null) {
                                        bluetoothManager.bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset)
                                        bluetoothManager.bluetoothHeadset = null
                                    }
                                    bluetoothManager.bluetoothAdapter = null
                                    bluetoothManager.bluetoothDevice = null
                                    bluetoothManager.bluetoothState = bluetoothUninitialized
                                    Log.d("RemonBluetoothManager", "stop done: BT state=" + bluetoothManager.bluetoothState)
                                }
                            }
                        }
                        // Restores the speakerphone, mute and mode values saved at start, then
                        // releases audio focus, so the device returns to its pre-call audio setup.
                        if (audioDeviceManager.audioManager != null) {
                            audioDeviceManager.setSpeakerphoneOn(audioDeviceManager.savedIsSpeakerPhoneOn)
                            audioDeviceManager.setMicrophoneMute(audioDeviceManager.savedIsMicrophoneMute)
                            audioDeviceManager.audioManager.mode = audioDeviceManager.savedAudioMode
                            audioDeviceManager.audioManager.abandonAudioFocus(audioDeviceManager.audioFocusChangeListener)
                            Logger.d("RemonAudioDeviceManager", "[close] Abandoned audio focus for streams")
                        }
                        audioDeviceManager.audioManagerEvents = null
                        audioDeviceManager.bindingCount = 0
                        audioDeviceManager.context = null
                        Logger.d("RemonAudioDeviceManager", "[close] AudioManager stopped")
                    }
                }
                // The static reference is cleared only once the manager has stopped. While other
                // clients still hold bindings, it stays for them.
                if (PcMediaManager.audioDeviceManager.state == uninitialized) {
                    PcMediaManager.audioDeviceManager = null
                }
            }
            val mediaSource = mediaManager.mediaSource
            if (mediaSource != null) {
                mediaSource.dispose()
                mediaManager.mediaSource = null
            }
            Logger.d("PCMediaManager", "close: MediaManager close is done")
            mMediaManager = null
        }

        // Reports the type that requestClose stored. When closeRemonClient is reached another way,
        // the value is whatever was last set, possibly null.
        onClose(getCloseType())

        isClosing = false
        Logger.d(TAG, "remon close is done")

        mOptions = null
    }

    fun getOs(): String {
        return "android"
    }

    /**
     * State-change dispatcher. setRemonState calls it only on a real change. Each branch handles a
     * state ordinal, and the other ordinals do nothing here.
     */
    final override fun onStateChange(state: RemonState) {
        Logger.d(TAG, toString() + " onStateChange=" + state)
        // branches follow the declaration order of RemonState
        when (state.ordinal) {
            // Marks init complete, then posts the heavy setup to the main looper. Only after
            // initPeerConnectionManager finishes are the state-init callback and then the user's
            // onInit run. No setup happens if the handler is missing.
            1 -> {
                isInitComplete = true
                val handler = mCallbackHandler
                if (handler != null) {
                    handler.post {
                        initPeerConnectionManager()
                        val stateInitCallback = this.stateInitCallback
                        if (stateInitCallback != null) {
                            stateInitCallback.onStateInit()
                        }
                        val onInit = this.onInit
                        if (onInit != null) {
                            onInit.onInit()
                        }
                    }
                }
            }
            // Starts statistics for a connected channel. It needs mStatObserver from initRemon and
            // a channel, both dereferenced with `!!`.
            4 -> {
                val statObserver = mStatObserver!!
                Logger.i("RemonStatObserver", "startReport")
                statObserver.statPeriod = statObserver.client.getConfig().statPeriod
                statObserver.report = StatReport(statObserver.client)
                statObserver.history.clear()
                val timer = statObserver.timer
                if (timer != null) {
                    timer.cancel()
                    statObserver.timer = null
                }
                // The last-seen counters are reset so the first report's deltas are measured from
                // zero and not from a previous session.
                statObserver.lastVideoPacketsReceived = 0
                statObserver.lastVideoPacketsLoss = 0
                statObserver.lastVideoPacketsSent = 0
                statObserver.lastAudioPacketsReceived = 0
                statObserver.lastAudioPacketsLoss = 0
                statObserver.lastAudioPacketsSent = 0
                statObserver.lastFramesDecoded = 0
                statObserver.lastInsertedSamplesForDeceleration = 0
                statObserver.lastRemovedSamplesForAcceleration = 0
                statObserver.isReporting = true
                if (statObserver.qualityLog != null) {
                    statObserver.qualityLog = null
                }
                val clientInfo = QualityLogEvent.ClientInfo(statObserver.client.getOs(),
                    statObserver.client.osVersion.toString(), statObserver.client.device, "", "2.9.7")
                val qualityLog = QualityLogEvent(clientInfo)
                statObserver.qualityLog = qualityLog
                val token = statObserver.client.getConfig().token
                // The channel id and type written to the start entry are later copied into the end
                // entry by closeRemonClient.
                val id = statObserver.client.getChannel()!!.id
                val type = statObserver.client.getChannel()!!.type.type
                val clientConfig = statObserver.client.getConfig()
                qualityLog.startTime = System.currentTimeMillis()
                qualityLog.endTime = qualityLog.startTime
                val startEntry = qualityLog.startEntry
                startEntry.type = "quality.start"
                startEntry.channelId = id
                startEntry.channelType = type
                startEntry.token = token
                if (clientConfig != null) {
                    startEntry.serviceId = clientConfig.serviceId
                    startEntry.logLevel = clientConfig.logLevel.toString()
                }
                qualityLog.startEntry.data.clear()
                // Snapshot of the effective configuration: ICE servers, audio type, simulcast, the
                // three server URLs, credentials and media flags. It is stored under
                // "config.mobile" in the start entry.
                if (clientConfig != null) {
                    val mobileConfig = HashMap<String, Any?>()
                    val rtc = HashMap<String, Any?>()
                    rtc.put("iceServers", clientConfig.iceServers)
                    rtc.put("audioType", clientConfig.audioType)
                    rtc.put("simulcast", clientConfig.isSimulcast)
                    rtc.put("sdpSemantics", "plan-B")
                    val signalingServer = HashMap<String, Any?>()
                    signalingServer.put("url", clientConfig.socketUrl)
                    val appServer = HashMap<String, Any?>()
                    appServer.put("url", clientConfig.restHost)
                    val logServer = HashMap<String, Any?>()
                    logServer.put("url", clientConfig.logUrl)
                    val credential = HashMap<String, Any?>()
                    credential.put("key", clientConfig.key)
                    credential.put("serviceId", clientConfig.serviceId)
                    val media = HashMap<String, Any?>()
                    media.put("video", clientConfig.videoCall)
                    media.put("audio", true)
                    mobileConfig.put("rtc", rtc)
                    mobileConfig.put("signalingServer", signalingServer)
                    mobileConfig.put("appServer", appServer)
                    mobileConfig.put("logServer", logServer)
                    mobileConfig.put("credential", credential)
                    mobileConfig.put("media", media)
                    qualityLog.startEntry.data.put("config.mobile", mobileConfig)
                }
                statObserver.sendQualityLog(QualityLogEvent.Phase.start)
                // The first report runs 500 ms after start and then every statPeriod ms. For
                // example, a statPeriod of 3000 gives reports at 0.5 s, 3.5 s, 6.5 s and so on.
                statObserver.timer = Timer()
                val reportTask = statObserver.ReportTask()
                statObserver.timer.scheduleAtFixedRate(reportTask, 500L, statObserver.statPeriod.toLong())
                // Audio levels start here only if addAudioLevelObserver created an observer
                // earlier.
                val audioLevelObserver = mAudioLevelObserver
                if (audioLevelObserver != null) {
                    audioLevelObserver.start()
                }
                val handler = mCallbackHandler
                if (handler != null) {
                    handler.post(StateInitTask(this))
                }
            }
            // Teardown is posted and not called inline, so closeRemonClient runs on the main
            // thread after the current state change returns.
            5 -> mCallbackHandler!!.post { closeRemonClient() }
        }
    }

    // ***************************************************************************************************************************
    // MARK: Observer API
    final override fun onError(e: RemonException) {
        // Errors are ignored once the state is CLOSE. Otherwise the user callback is posted to the
        // main thread if one is set, two logs are sent, and some error kinds close the session.
        Logger.d(TAG, "onError=" + e.description)
        val logError = e.errorCode
        if (getState() == RemonState.CLOSE) return
        if ((onError != null)) {
            mCallbackHandler!!.post(ErrorCallbackTask(this, e))
        }
        if (getRemonState() == null) {
            Logger.e(TAG, "onError: can not know the current remon state")
        } else {
            // Two logs are sent: one with the error details from ErrorKafkaTransformer, then one
            // holding only the common fields.
            sendKafkaLog(ErrorKafkaTransformer(this, e, logError))

            // sends only the common log fields
            sendKafkaLog(object : KafkaLogTransformer {
                override fun transform(log: KafkaLog) {}
            })
        }

        // fatal error kinds, by declaration order of RemonError
        when (e.remonError.ordinal) {
            // For these error ordinals, requestClose(UNKNOWN) moves the state to CLOSE, which
            // leads to closeRemonClient. Other kinds are reported only.
            1, 2, 3, 5, 6 -> requestClose(CloseType.UNKNOWN)
            else -> {
            }
        }
    }

    @Deprecated("")
    fun getNetworkType(): String? {
        return mNetworkType
    }

    fun getPresdp(): SessionDescription? {
        return mSessionDescription
    }

    fun getRemonState(): RemonState? {
        return mRemonState
    }

    /**
     * Socket events feed the state machine. A connect sets INIT and sends a connected log; a
     * disconnect either reconnects or raises an error; socket errors go to the client's onError.
     */
    private val mWebSocketClientObserver: SignalWebSocketObserver = object : SignalWebSocketObserver {
        override fun onConnectSocket() {
            Logger.v(TAG, "after setWebSocketClient")
            setRemonState(RemonState.INIT)

            sendKafkaLog(ConnectedKafkaTransformer(this))
        }

        override fun onDisconnectSocket() {
            Logger.i(TAG, "WebSocketClient : disconnected channel")
            // Reconnects with "RECONNECT" only from the COMPLETE state. A disconnect in any state
            // other than COMPLETE or CLOSE becomes error 4241, and a disconnect in CLOSE is
            // ignored.
            if (getState() == RemonState.COMPLETE) {
                Log.i(TAG, "send Reconnect msg")
                getWebSocketClient()!!.connect("RECONNECT")
            } else if (getState() != RemonState.CLOSE) {
                onError(RemonException(RemonError.wsError, 4241, "Websocket has disconnected"))
            }
        }

        // Returns 0 for CLOSE, 1 for COMPLETE and -1 otherwise. SignalWebSocketClient uses these
        // codes to decide on retrying.
        override fun checkStatusToRetry(): Int {
            return if (getState() == RemonState.CLOSE) {
                0
            } else if (getState() == RemonState.COMPLETE) {
                1
            } else {
                -1
            }
        }

        override fun onError(e: RemonException) {
            this@RemonClient.onError(e)
        }
    }

    // ***************************************************************************************************************************
    // MARK: setter
    // ***************************************************************************************************************************

    /**
     *  token만 가져오는 API
     */
    fun getToken(): String? {
        return getConfig().token
    }



    fun setDebugMode(debugMode: Boolean) {
        config.debugMode = debugMode
    }

    fun setConfig(config: Config) {
        this.config = config
    }

    fun setContext(context: Context?) {
        config.context = context
    }

    fun setKey(key: String?) {
        config.key = key
    }

    fun setServiceId(serviceId: String?) {
        config.serviceId = serviceId
    }

    fun setLogLevel(logLevel: Int) {
        config.logLevel = logLevel
    }

    fun setVideoWidth(videoWidth: Int) {
        config.videoWidth= videoWidth
    }

    fun setVideoHeight(videoHeight: Int) {
        config.videoHeight = videoHeight
    }

    fun setVideoFps(videoFps: Int) {
        config.videoFps = videoFps
    }

    /**
     * No effect when no shared audio device manager exists, for example before init or after the
     * last client closed.
     */
    fun setSpeakerphoneOn(on: Boolean) {
        val audioDeviceManager = PcMediaManager.audioDeviceManager
        audioDeviceManager?.setSpeakerphoneOn(on)
    }

    val carrier: String?
        get() = Env.getCarrier()

    val location: String?
        get() = Env.getLocation()

    val device: String?
        get() = Env.device

    val osVersion: Int
        get() = Env.osVersion

    val identity: String
        get() = mIdentity.toString()

    /**
     * An empty string is returned instead of null when no channel is set.
     */
    val channelId: String?
        get() = if (getChannel() != null) getChannel()!!.id else ""

    fun setInitComplete(completed: Boolean) {
        isInitComplete = completed
    }

    fun isInitComplete(): Boolean {
        return isInitComplete
    }

    fun setClosing(closing: Boolean) {
        isClosing = closing
    }

    fun isClosing(): Boolean {
        return isClosing
    }

    fun setMaster(master: Boolean) {
        isMaster = master
    }

    fun isMaster(): Boolean {
        return isMaster
    }

    fun setLocalView(localView: SurfaceViewRenderer?) {
        config.localView = localView
    }

    fun setRemoteView(remoteView: SurfaceViewRenderer?) {
        config.remoteView = remoteView
    }

    /**
     * Each of these four toggles queues its track change on the media manager's executor, then
     * tells the server through configureStream. The local and remote audio toggles fill the audio
     * field, and the video toggles fill the video field.
     */
    fun setLocalAudioEnabled(enabled: Boolean) {
        mMediaManager!!.executor.execute(SetLocalAudioEnabledTask(mMediaManager!!, enabled))
        configureStream(enabled, null)
    }

    fun setRemoteAudioEnabled(enabled: Boolean) {
        Log.d("ZeroTracking", "setRemoteAudioEnabled : $mMediaManager" + "state : ${getRemonState()!!.state}")
        mMediaManager!!.executor.execute(SetRemoteAudioEnabledTask(mMediaManager!!, enabled))
        configureStream(enabled, null)
    }

    fun setLocalVideoEnabled(enabled: Boolean) {
        mMediaManager!!.executor.execute(SetLocalVideoEnabledTask(mMediaManager!!, enabled))
        configureStream(null, enabled)
    }

    fun setRemoteVideoEnabled(enabled: Boolean) {
        mMediaManager!!.executor.execute(SetRemoteVideoEnabledTask(mMediaManager!!, enabled))
        configureStream(null, enabled)
    }

    fun setVideoCodec(videoCodec: String?) {
        config.videoCodec = videoCodec
    }

    fun setUseHwAcc(useHwaCodec: Boolean) {
        config.videoCodecHwAcceleration = useHwaCodec
    }

    fun setChangeAudioMode(changeAudioMode: Boolean) {
        config.isChangeAudioMode = changeAudioMode
    }

    fun setSpeakerPhone(speakerPhone: String?) {
        config.speakerPhone = speakerPhone
    }

    fun setFirstAudioBitrate(audioBitrate: Int) {
        config.audioStartBitrate = audioBitrate
    }

    fun setFirstVideoBitrate(videoBitrate: Int) {
        config.videoStartBitrate = videoBitrate
    }

    fun setFirstFrontFacing(frontFacing: Boolean) {
        config.isFirstFrontFacing = frontFacing
    }

    @Deprecated("")
    fun setNetworkType(networkType: String?) {
        mNetworkType = networkType
    }

    fun setVideoCall(videoCall: Boolean) {
        config.videoCall = videoCall
    }

    fun setVideoFractionLost(videoFractionLost: List<FractionLostReport>?) {
        mVideoFractionLost = videoFractionLost
    }

    fun setAudioFractionLost(audioFractionLost: List<FractionLostReport>?) {
        mAudioFractionLost = audioFractionLost
    }

    fun setLocalCapture(capturer: Bitmap?) {
        this.localCapture = capturer
    }

    fun getLocalCapture(): Bitmap? {
        return localCapture
    }

    fun setUseExternalCapturer(externalCapturer: Boolean) {
        this.config.useExternalCapturer = externalCapturer
    }

    /**
     * The stat view is added only when the context is an Activity. Disabling removes the view from
     * the layout but keeps the tvStatView reference.
     */
    fun enableStatView(enable: Boolean, layout: RelativeLayout) {
        if(enable) {
            if(config.context is Activity) {
                tvStatView = TextView(config.context).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setBackgroundColor(Color.parseColor("#00FFFFFF"))
                    setPadding(20, 10, 10, 10)
                    setTextColor(Color.parseColor("#FF7200"))
                    textSize = 13f
                    layout.addView(this)
                }
            } else
                Logger.w(TAG, "setted context is not Activity, it's not possible to enable stat view.")
        } else {
            if(tvStatView != null) {
                layout.removeView(tvStatView)
            }
        }
    }

    fun setTvStatView(tvStatView: TextView?) {
        this.tvStatView = tvStatView
    }

    fun setStatObserver(observer: StatObserver?) {
        mStatObserver = observer
    }

    fun setAudioType(audioType: AudioType?) {
        config.audioType = audioType
    }

    fun setFileSizeLimitBytes(limitBytes: Int) {
        config.fileSizeLimitBytes = limitBytes
    }

    fun setSaveInputAudioToFile(saveInputAudioToFile: Boolean) {
        config.saveInputAudioToFile = saveInputAudioToFile
    }

    /**
     * The same gain is applied to the local and the remote audio track, each only if present.
     */
    fun setAudioVolume(gain: Double) {
        if (mMediaManager!!.localAudioTrack != null) {
            mMediaManager!!.localAudioTrack.setVolume(gain)
        }

        if (mMediaManager!!.remoteAudioTrack != null) {
            mMediaManager!!.remoteAudioTrack.setVolume(gain)
        }
    }

    fun setLogFilePath(logFilePath: String?) {
        config.logFilePath = logFilePath
    }

    fun setAecDumpFilePath(aecDumpFilePath: String?) {
        config.aecDumpFilePath = aecDumpFilePath
    }

    fun setIceServers(iceServers: MutableList<IceServer>?) {
        this.iceServers = iceServers
    }

    // ***************************************************************************************************************************
    // MARK: getter
    fun getCapturer(): VideoCapturer? {
        return mMediaManager!!.getVideoCapturer()
    }

    val videoCapturer: VideoCapturer?
        get() = mMediaManager!!.getVideoCapturer()

    fun getEglBase(): EglBase? {
        return sRootEglBase
    }

    fun getChannel(): Channel? {
        return mChannel
    }

    fun setChannel(channel: Channel?) {
        mChannel = channel
    }

    fun getMediaManager(): PcMediaManager? {
        return mMediaManager
    }

    /**
     * Uses the latest report when one exists, otherwise a fresh StatReport. Requires a stat
     * observer.
     */
    val health: Int
        get() {
            val statObserver = getStatObserver()!!
            val report = statObserver.report
            return (report ?: StatReport(statObserver.client)).evaluateHealth().level
        }

    fun getWebSocketClient(): SignalWebSocketClient? {
        return mWebSocketClient
    }

    fun setWebSocketClient(mWebSocketClient: SignalWebSocketClient?) {
        this.mWebSocketClient = mWebSocketClient
    }

    override fun getContext(): Context? {
        return config.context
    }

    fun setPresdp(sessionDescription: SessionDescription?) {
        mSessionDescription = sessionDescription
    }

    /**
     * Duplicate states are ignored, so each state is handled once per transition. mRemonState is
     * updated before onStateChange runs, so handlers see the new state.
     */
    fun setRemonState(state: RemonState) {
        if (mRemonState == state) return
        mRemonState = state
        onStateChange(state)
    }

    /**
     *  IceServer
     */
    override fun getIceServers(): MutableList<IceServer>? {
        return iceServers
    }

    fun getCloseType(): CloseType? {
        return mCloseType
    }

    fun setCloseType(type: CloseType?) {
        mCloseType = type
    }

    fun getState(): RemonState? {
        return mRemonState
    }

    val audioLevelObserver: AudioLevelObserver?
        get() = mAudioLevelObserver

    val videoFractionLost: List<FractionLostReport>?
        get() = mVideoFractionLost

    val audioFractionLost: List<FractionLostReport>?
        get() = mAudioFractionLost

    fun getStatObserver(): StatObserver? {
        return mStatObserver
    }

    fun getPeerConnectionManager(): PeerConnectionManager? {
        return mPeerConnectionManager
    }

    /**
     * True only when the active network has both INTERNET and VALIDATED capabilities. No active
     * network gives null capabilities and therefore false.
     */
    val isNetworkAvailable: Boolean
        get() {
            val cm = config.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
            return (capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED))
        }

    /**
     * Returns "wf" for Wi-Fi, then "2g", "3g" or "4g" from the telephony type. Any type not
     * listed, and any RuntimeException from the Wi-Fi check, gives "no".
     */
    fun getNetworkTypeForInit(): String {
        val context = config.context
        var networkType = "no"
        try {
            if (NetUtils.isWifi(context)) {
                return "wf"
            }
        } catch (e: RuntimeException) {
            Logger.e("NetUtils", e.message)
            return networkType
        }
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        when (telephonyManager.networkType) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> networkType = "2g"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> networkType = "3g"
            TelephonyManager.NETWORK_TYPE_LTE -> networkType = "4g"
        }
        return networkType
    }

    /**
     * Creates and starts the observer at once. The ordinal-4 branch of onStateChange calls start
     * on it again.
     */
    fun addAudioLevelObserver() {
        mAudioLevelObserver = AudioLevelObserver(this)
        mAudioLevelObserver!!.start()
    }


    // ***************************************************************************************************************************
    // MARK: [camera] video capture control
    // ***************************************************************************************************************************
    fun showLocalVideo(): Boolean {
        Logger.d(TAG, "showLocalvideo: ")
        if (getState() !== RemonState.INIT) {
            return false
        }

        try {
            mMediaManager!!.createCapturer()
        } catch (e: RemonException) {
            onError(e)
            return false
        }

        Logger.d(TAG, "showLocalvideo: capturer is created")
        mMediaManager!!.createLocalStream(PeerConnectionManager.factory)
        return true
    }

    fun switchCamera() {
        mMediaManager!!.switchCamera()
    }

    final override fun onCameraSwitchDone(isFrontCamera: Boolean) {
        mCallbackHandler!!.post(CameraSwitchDoneTask(this, isFrontCamera))
    }

    // ***************************************************************************************************************************
    // MARK: [render] renderer control
    // ***************************************************************************************************************************
    @Throws(IllegalStateException::class)
    fun addLocalVideoView(view: VideoSink) {
        if (mMediaManager!!.localVideoTrack == null) throw IllegalStateException("not available local video track")
        mMediaManager!!.addSink(mMediaManager!!.localVideoTrack, view)
    }

    @Throws(IllegalStateException::class)
    fun addRemoteVideoView(view: VideoSink) {
        if (mMediaManager!!.remoteVideoTrack == null) {
            Log.d("ZeroTracking", "addRemoteVideoView" + "${mMediaManager}" + " / state : ${mRemonState.state}")
            throw IllegalStateException("not available remote video track.")
        }
        mMediaManager!!.addSink(mMediaManager!!.remoteVideoTrack, view)
    }

    @Throws(IllegalStateException::class)
    fun removeLocalVideoView(view: VideoSink) {
        if (mMediaManager!!.localVideoTrack == null) throw IllegalStateException("not available local video track.")
        mMediaManager!!.removeSink(mMediaManager!!.localVideoTrack, view)
    }

    @Throws(IllegalStateException::class)
    fun removeRemoteVideoView(view: VideoSink) {
        if (mMediaManager!!.remoteVideoTrack == null) throw IllegalStateException("not available remote video track.")
        mMediaManager!!.removeSink(mMediaManager!!.remoteVideoTrack, view)
    }

    // ***************************************************************************************************************************
    // MARK: api
    // ***************************************************************************************************************************
    val api: RemonApi
        get() {
            // Throws until initRemon has created the shared REST client.
            val instance = RemonApiClient.instance ?: throw IllegalStateException("instance not initialized.")
            return instance.api
        }

    // ***************************************************************************************************************************
    // MARK: remon APIs
    // ***************************************************************************************************************************
    @Throws(RemonException::class)
    fun createRoom(id: String?, isSharable: Boolean?) {
        if (isClosing) {
            throw RemonException(RemonError.wsError, 4111, "This connection is closing now.")
        }
        var name = id ?: "noname"
        isMaster = true
        if (getWebSocketClient() == null) {
            onError(RemonException(RemonError.wsError, 4241, "WebSocketClient is null"))
        } else {
            val webSocketClient = getWebSocketClient()!!
            val sharable: Boolean = isSharable!!
            // The codec is upper-cased and "H.264" is normalised to "H264". For example, "h.264"
            // becomes "H264" and "vp9" becomes "VP9".
            val videoCodec = webSocketClient.remonClient.getConfig().videoCodec.uppercase(Locale.getDefault())
            val codec = if (videoCodec == "H.264") "H264" else videoCodec
            val message: Map<String, Any?> = mapOf(
                "command" to "create",
                "roomId" to name,
                "token" to webSocketClient.remonClient.getConfig().token,
                "serviceId" to webSocketClient.remonClient.getConfig().serviceId,
                "sharable" to mapOf("audio" to !sharable, "video" to !sharable),
                "channel" to mapOf(
                    "type" to ChannelType.ROOM.type,
                    "videoCodec" to codec,
                    "simulcast" to webSocketClient.remonClient.getConfig().isSimulcast))
            webSocketClient.send(message, false)
        }
    }

    @Throws(RemonException::class)
    fun connectChannel(channelId: String?) {
        if (isClosing) {
            throw RemonException(RemonError.wsError, 4111, "This connection is closing now.")
        } else if (channelId?.length ?: 0 > 100) {
            throw RemonException(RemonError.wsError, 4111, "channelId is invalid :" + channelId)
        }

        isMaster = false
        if (getWebSocketClient() == null) {
            onError(RemonException(RemonError.wsError, 4241, "WebSocketClient is null"))
        } else {
            val webSocketClient = getWebSocketClient()!!
            Log.d("WebSocketClient", "connectChannel() - chId=" + channelId)
            // A null id also takes this branch, so it is sent as a null id and name. Only the
            // empty string sends an empty channel map.
            val message: Map<String, Any?> = if (channelId != "") {
                mapOf(
                    "command" to "connect",
                    "token" to webSocketClient.remonClient.getConfig().token,
                    "serviceId" to webSocketClient.remonClient.getConfig().serviceId,
                    "channel" to mapOf("id" to channelId, "name" to channelId))
            } else {
                mapOf(
                    "command" to "connect",
                    "token" to webSocketClient.remonClient.getConfig().token,
                    "serviceId" to webSocketClient.remonClient.getConfig().serviceId,
                    "channel" to emptyMap<String, Any?>())
            }
            webSocketClient.send(message, false)
        }
    }

    @Throws(RemonException::class)
    fun createCast(name: String?, channelId: String?) {
        if (isClosing) {
            throw RemonException(RemonError.wsError, 4111, "This connection is closing now.")
        }
        isMaster = true
        val castName = name ?: "noname"
        if (getWebSocketClient() == null) {
            onError(RemonException(RemonError.wsError, 4241, "WebSocketClient is null"))
        } else {
            val webSocketClient = getWebSocketClient()!!
            val type = ChannelType.BROADCAST
            val videoCodec = webSocketClient.remonClient.getConfig().videoCodec.uppercase(Locale.getDefault())
            val codec = if (videoCodec == "H.264") "H264" else videoCodec
            val message: Map<String, Any?> = mapOf(
                "command" to "create",
                "token" to webSocketClient.remonClient.getConfig().token,
                "serviceId" to webSocketClient.remonClient.getConfig().serviceId,
                "channel" to mapOf(
                    "name" to castName,
                    "id" to channelId,
                    "serviceId" to webSocketClient.remonClient.getConfig().serviceId,
                    "type" to type.type,
                    "videoCodec" to codec,
                    "simulcast" to webSocketClient.remonClient.getConfig().isSimulcast))
            webSocketClient.send(message, false)
        }
    }

    @Throws(RemonException::class)
    fun joinCast(id: String?) {
        if (isClosing) {
            throw RemonException(RemonError.wsError, 4111, "This connection is closing now.")
        } else if (id?.length ?: 0 > 100) {
            throw RemonException(RemonError.wsError, 4111, "channelId is invalid :" + id)
        }
        Logger.d(TAG, "joinChannel: id=$id")
        isMaster = true
        if (getWebSocketClient() == null) {
            onError(RemonException(RemonError.wsError, 4241, "WebSocketClient is null"))
        } else {
            val webSocketClient = getWebSocketClient()!!
            val type = ChannelType.VIEWER
            val message: Map<String, Any?> = mapOf(
                "command" to "create",
                "token" to webSocketClient.remonClient.getConfig().token,
                "serviceId" to webSocketClient.remonClient.getConfig().serviceId,
                "channel" to mapOf(
                    "id" to id,
                    "serviceId" to webSocketClient.remonClient.getConfig().serviceId,
                    "type" to type.type))
            webSocketClient.send(message, false)
        }
    }

    /**
     * Names longer than 100 characters are ignored, and without a socket nothing is sent.
     */
    fun simulcastRoom(id: String?, name: String?) {
        if (name?.length ?: 0 > 100) return
        if (getWebSocketClient() != null) {
            getWebSocketClient()!!.requestSimulcast(id, name, ChannelType.VIEWER)
        }
    }

    /**
     * The filter is sent as the message body. This requires a signalling client; with none, `!!`
     * throws.
     */
    fun searchChannelList(filter: String) {
        val webSocketClient = getWebSocketClient()!!
        Logger.v("WebSocketClient", "searchChannels" + filter)
        val message: Map<String, Any?> = mapOf(
            "command" to "search",
            "token" to webSocketClient.remonClient.getConfig().token,
            "serviceId" to webSocketClient.remonClient.getConfig().serviceId,
            "body" to filter)
        webSocketClient.send(message, false)
    }

    fun setMicMute(isMuted: Boolean) {
        PcMediaManager.audioDeviceManager?.setMicrophoneMute(isMuted)
    }



    /**
     * Sends the value under a fixed id through the signalling client; the two-argument overload
     * lets the caller choose the id.
     */
    fun sendMessage(value: String) {
        getWebSocketClient()!!.sendMessage("200", value)
    }

    fun sendMessage(id: String, value: String) {
        getWebSocketClient()!!.sendMessage(id, value)
    }

    override fun onMessage(value: String?) {}
    override fun onMessage(id: String?, value: String?) {}

    /**
     * volumeDown and volumeUp clamp the shared step to the range 0 to mMaxVolume, and reapply the
     * gain even when the step did not change.
     */
    fun volumeDown() {
        if (gRemonVolume > 0)
            gRemonVolume--
        setAudioVolume(calculateGainValue())
    }

    fun volumeUp() {
        if (gRemonVolume < mMaxVolume)
            gRemonVolume++
        setAudioVolume(calculateGainValue())
    }

    /**
     * The gain is step / max * 2, rounded to two decimals with a US locale so that the text parses
     * back. For example, 5 / 15 * 2 = 0.6667, which becomes 0.67. Without a peer connection
     * manager the result is 0.0.
     */
    private fun calculateGainValue() : Double {
        if (getPeerConnectionManager() != null) {
            val gain = gRemonVolume.toFloat() / mMaxVolume * MAX_GAIN_VALUE.toFloat()
            return String.format(Locale.US, "%.2f", gain).toDouble()
        }
        return 0.0
    }

    /**
     * Works only in the COMPLETE state; in any other state the call does nothing.
     */
    fun setAudioEnabled(enabled: Boolean) {
        if (getState() !== RemonState.COMPLETE) return
        mMediaManager!!.executor.execute(SetAudioEnabledTask(mMediaManager!!, enabled))
    }

    /**
     * Tells the server about a stream change, with the field the caller did not set left null.
     * This needs a current channel whenever a signalling client exists.
     */
    private fun configureStream(audio: Boolean?, video: Boolean?) {
        if (getWebSocketClient() != null) {
            val webSocketClient = getWebSocketClient()!!
            val id = getChannel()!!.id
            val type = getChannel()!!.type
            val message: Map<String, Any?> = mapOf(
                "command" to "configureStream",
                "token" to webSocketClient.remonClient.getConfig().token,
                "serviceId" to webSocketClient.remonClient.getConfig().serviceId,
                "audio" to audio,
                "video" to video,
                "channel" to mapOf("id" to id, "type" to type.type))
            webSocketClient.send(message, true)
        }
    }

    // ***************************************************************************************************************************
    // MARK: other
    // ***************************************************************************************************************************


    fun close() {
        if (getState() !== RemonState.CLOSE) {
            requestClose(CloseType.MINE)
        } else {
            requestClose(CloseType.UNKNOWN)
        }
    }

    /**
     * The close type is stored before the state change, because closeRemonClient passes it to
     * onClose. Requests made after CLOSE are ignored.
     */
    fun requestClose(type: CloseType?) {
        if (mRemonState === RemonState.CLOSE) return
        setCloseType(type)
        setRemonState(RemonState.CLOSE)
    }

    fun getId(): String? {
        return getChannel()!!.id
    }

    /**
     * Each direction checks the capture state first, so pausing twice or resuming twice has no
     * further effect.
     */
    fun pauseLocalVideo(pause: Boolean) {
        if(pause) {
            if (mMediaManager!!.captureManager.getCapturer() != null && mMediaManager!!.captureManager.isCapturing()) {
                Logger.d("PCMediaManager", "stopVideoSource: Stop video source.")
                mMediaManager!!.captureManager.stopCapture()
            }
        } else {
            if (mMediaManager!!.captureManager.getCapturer() != null && !mMediaManager!!.captureManager.isCapturing()) {
                Logger.d("PCMediaManager", "startVideoSource: Restart video source.")
                mMediaManager!!.captureManager.startCapture(mMediaManager!!.client)
            }
        }
    }

    /**
     * Applies the config's current width, height and fps to the running capturer; does nothing
     * while capture is stopped.
     */
    fun reTakeCapture(){
        val videoWidth = mMediaManager!!.client.getConfig().videoWidth
        val videoHeight = mMediaManager!!.client.getConfig().videoHeight
        val videoFps = mMediaManager!!.client.getConfig().videoFps
        if (mMediaManager!!.captureManager.getCapturer() != null && mMediaManager!!.captureManager.isCapturing()) {
            Logger.d("PCMediaManager", "changeCaptureFormat: $videoWidth/$videoHeight/$videoFps")
            mMediaManager!!.captureManager.getCapturer()!!.changeCaptureFormat(videoWidth, videoHeight, videoFps)
        }
    }

    /**
     * Casters ignore layer requests. The level is recorded before the channel check, so it is
     * remembered even if no request is sent for a missing or over-long channel id.
     */
    fun switchSimulcastLayer(simulcastLevel: String) {
        if (config.isCaster) {
            Logger.d(TAG, "switchSimulcastLayer: ignore switching layer, not viewer")
            return
        }
        Logger.d(TAG, "switchSimulcastLayer:$simulcastLevel")
        currentSimulcastLevel = simulcastLevel
        val channelId = channelId
        if (channelId.isNullOrEmpty()) return
        if (channelId.length > 100) return
        if (getWebSocketClient() != null) {
            getWebSocketClient()!!.requestSimulcast(simulcastLevel, channelId, ChannelType.VIEWER)
        }
    }

    /**
     * Steps down one layer only when the remote frame rate is 0. For example, HIGH goes to MEDIUM,
     * MEDIUM goes to LOW, and LOW marks "BAD". "BAD" matches no branch, so it stays there.
     */
    fun adjustSimulcastLayer(report: StatReport) {
        if (report.remoteFrameRate == 0) {
            when (currentSimulcastLevel) {
                SIMULCAST_HIGH -> switchSimulcastLayer(SIMULCAST_MEDIUM)
                SIMULCAST_MEDIUM -> switchSimulcastLayer(SIMULCAST_LOW)
                SIMULCAST_LOW -> {
                    currentSimulcastLevel = "BAD"
                    Logger.w(TAG, "The network condition is too bad. Please reconnect to another network.")
                }
            }
        }
    }

    /**
     * Drops the handler reference when the object is finalised.
     */
    @Throws(Throwable::class)
    fun finalize() {
        if (mCallbackHandler != null) {
            mCallbackHandler = null
        }
    }

    /**
     * Only logs the current audio mode, ringer mode and stream volumes when a remote stream
     * arrives.
     */
    final override fun onAddRemoteStream(stream: MediaStream?) {
        Logger.d(TAG, "onAddRemoteStream")
        val audioDeviceManager = PcMediaManager.audioDeviceManager
        if (audioDeviceManager != null) {
            Logger.i("RemonAudioDeviceManager",
                "[printAudioStatus] mode:" + audioDeviceManager.audioManager.mode + "/ringerMode:" +
                        audioDeviceManager.audioManager.ringerMode)
            Logger.i("RemonAudioDeviceManager",
                "[printAudioStatus] streamMaxVolume(voicecall):" + audioDeviceManager.audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL))
            Logger.i("RemonAudioDeviceManager",
                "[printAudioStatus] streamMaxVolume(system):" + audioDeviceManager.audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM))
            Logger.i("RemonAudioDeviceManager",
                "[printAudioStatus] streamMaxVolume(RING):" + audioDeviceManager.audioManager.getStreamVolume(AudioManager.STREAM_RING))
            Logger.i("RemonAudioDeviceManager",
                "[printAudioStatus] streamMaxVolume(MUSIC):" + audioDeviceManager.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
            Logger.i("RemonAudioDeviceManager",
                "[printAudioStatus] streamMaxVolume(ALARM):" + audioDeviceManager.audioManager.getStreamVolume(AudioManager.STREAM_ALARM))
        }
    }

    override fun onAddLocalStream(stream: MediaStream?) {}

    fun onAudioLevel(onAudioLevel: RemonClientData.OnAudioLevelCallback?) {
        this.onAudioLevel = onAudioLevel
    }

    /**
     * Audio level reports are posted to the main thread for the user callback.
     */
    override fun onAudioLevelReport(report: AudioLevelObserver.AudioLevelReport?) {
        mCallbackHandler!!.post(AudioLevelReportTask(this, report))
    }

    fun onComplete(onComplete: RemonClientData.OnCompleteCallback?) {
        this.onComplete = onComplete
    }

    fun onError(onError: RemonClientData.OnErrorCallback?) {
        this.onError = onError
    }

    fun onFetch(onFetch: RemonClientData.OnFetchCallback?) {
        this.onFetch = onFetch
    }

    fun onInit(onInit: RemonClientData.OnInitCallback?) {
        this.onInit = onInit
    }

    fun onRemonStateInitCallback(stateInitCallback: RemonClientData.OnRemonStateInitCallback?) {
        this.stateInitCallback = stateInitCallback
    }

    fun onStat(onStat: RemonClientData.OnStatCallback?) {
        this.onStat = onStat
    }

    fun onSwitchCameraDone(onSwitchCameraDone: RemonClientData.OnSwitchCameraCallback?) {
        this.onSwitchCameraDone = onSwitchCameraDone
    }

    /**
     * Reports go to the user only when the network is validated and an onStat callback is set. The
     * debug text is built only for an Activity context with a stat view. Its fraction-lost lookups
     * also store their results back into the report.
     */
    override fun onStatReport(report: StatReport) {
        if (isNetworkAvailable && onStat != null) {
            mCallbackHandler!!.post(StatReportTask(this, report))
            report.evaluateHealth()
            if (this.config.context is Activity && tvStatView != null) {
                val statText = "Remon State        : " + getState() +
                        "\nLocal_FrameHeight  : " + report.localFrameHeight +
                        "\nLocal_FrameWidth   : " + report.localFrameWidth +
                        "\nLocal_FrameRate    : " + report.localFrameRate +
                        "\n--------------------------------------\nRemote_FrameHeight : " + report.remoteFrameHeight +
                        "\nRemote_FrameWidth  : " + report.remoteFrameWidth +
                        "\nRemote_FrameRate   : " + report.remoteFrameRate +
                        "\n--------------------------------------\nAvailableReceiveBandwidth : " + report.availableReceiveBandwidth +
                        "\nAvailableSendBandwidth    : " + report.availableSendBandwidth +
                        "\nLocalVideoFractionLost    : " +
                        report.findFractionLost(report.client.videoFractionLost, report.localVideoFractionLost).fractionLost
                            .also { report.localVideoFractionLost = it } +
                        "\nRTT                       : " + report.rtt +
                        "\nRemoteVideoFractionLost   : " +
                        report.findFractionLost(report.client.videoFractionLost, report.remoteVideoFractionLost).fractionLost
                            .also { report.remoteVideoFractionLost = it }
                mCallbackHandler!!.post(StatDisplayTask(this, statText))
            }
        }
        val config = this.config
        // Automatic layer stepping applies only to a video viewer that is neither a caster nor in
        // a conference. This check runs even when the network test above fails.
        if (!config.isCaster && config.videoCall && getChannel()!!.type == ChannelType.VIEWER
            && !this.config.isConference) {
            mCallbackHandler!!.post { adjustSimulcastLayer(report) }
        }
    }

    /**
     * A remote disconnect closes this side with close type OTHER.
     */
    final override fun onDisconnectChannel(s: String?) {
        Logger.d(TAG, "onDisconnectChannel")
        requestClose(CloseType.OTHER)
    }

    override fun onCreateChannel(channel: Channel?) {}

    override fun onConnectChannel(channel: Channel?) {}

    override fun onRoomEvent(s: String?, v: String?) {}

    override fun onChannelEvent(s: String?, event: String?, connectionId: String?) {}

    /**
     * Uses the class name and a hex hash of the instance identity, which tell clients apart in the
     * state-change logs.
     */
    override fun toString(): String {
        return javaClass.simpleName + "@" + Integer.toHexString(mIdentity.hashCode())
    }
}
