/*
 * Holds process-wide state: the application context, peer connection settings, a Components holder
 * with a lazily built PeerConnectionClient, and the current sign-in scope. init must run first,
 * because signOut, createRoom and createLocalScreen read lateinit fields it sets. signIn builds a
 * ProvisionScope and passes its failures to the caller's ErrorHandler, and createRoom needs that
 * scope to still be active. signOut cancels both scopes and installs fresh Components.
 */
package io.teltevio.connectlive

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import io.teltevio.connectlive.media.LocalScreen
import io.teltevio.connectlive.jsonrpc.JsonRpcFault
import io.teltevio.connectlive.utils.Logger
import io.teltevio.connectlive.utils.MessagingEvents
import io.teltevio.connectlive.utils.causes
import io.teltevio.connectlive.utils.onCancel
import java.util.concurrent.Executors
import java.util.function.Consumer
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.webrtc.PeerConnectionFactory
import org.webrtc.ScreenCapturerAndroid

/**
 * A singleton class for connecting to a ConnectLive server.
 */
@SuppressLint("StaticFieldLeak")
object ConnectLive {

    private const val TAG = "ConnectLive"

    /**
     * One named thread backs every scope built here, so their coroutines run one at a time, never
     * in parallel.
     */
    private val dispatcher =
        Executors.newSingleThreadExecutor { Thread(it, "iCL2") }.asCoroutineDispatcher()

    /**
     * A getter, so each read builds a new scope with its own SupervisorJob; cancelling one leaves
     * the others and the dispatcher untouched.
     */
    internal val scope: CoroutineScope get() = CoroutineScope(SupervisorJob() + dispatcher)

    internal lateinit var peerConnectionParams: PeerConnectionParams

    internal lateinit var appContext: Context

    internal lateinit var components: Components

    internal var initPeerConnectionFactory: Job? = null

    fun getAppContext(): Context = appContext

    internal suspend fun init(context: Context) {
        peerConnectionParams = PeerConnectionParams(context)
        appContext = context.applicationContext
        components = Components(appContext)
        // A still-active job is reused, so overlapping init calls share one initialization. A
        // finished or absent job leads to a new launch, so a later init initializes the factory
        // again.
        val createdJob = initPeerConnectionFactory?.let {
            if (it.isActive) it else null
        } ?: scope.launch {
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions
                    .builder(appContext)
                    .let {
                        // Trials are appended in a fixed order: with both flags set the string
                        // holds three trials, and with neither it holds only the VP8 one.
                        with(StringBuilder()) {
                            if (peerConnectionParams.videoFlexfecEnabled) {
                                append("WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/")
                                Logger.logd("PeerConnectionParams", "Enable FlexFEC field trial.")
                            }
                            append("WebRTC-IntelVP8/Enabled/")
                            if (peerConnectionParams.disableWebRtcAGCAndHPF) {
                                append("WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/")
                                Logger.logd("PeerConnectionParams",
                                    "Disable WebRTC AGC field trial.")
                            }
                            it.setFieldTrials(this.toString())
                        }
                    }
                    .setEnableInternalTracer(true)
                    .createInitializationOptions()
            )
        }.also { initPeerConnectionFactory = it }
        // Suspends the caller until the chosen initialization job has finished.
        return createdJob.join()
    }

    /**
     * Null until signIn runs; after signOut it stays set but inactive, which createRoom checks.
     */
    internal var provisionScope: ProvisionScope? = null


    internal class Components(context: Context) : CoroutineScope {
        override val coroutineContext: CoroutineContext = SupervisorJob() + dispatcher

        val peerConnectionClient: PeerConnectionClient by lazy {
            // Fails once signOut has cancelled this instance; the first successful read also
            // registers closing of the client on cancellation.
            check(coroutineContext.isActive) { "Components closed" }
            PeerConnectionClient(context, peerConnectionParams).also { client ->
                onCancel {
                    client.close()
                }
            }
        }
    }

    class SignInBuilder {
        var endpoint: String = "https://provisioning.example/api/rpc"
        lateinit var serviceId: String
        var token: String? = null
        lateinit var errorHandler: ErrorHandler
    }

    /**
     * 서비스에 로그인 한다.
     */
    fun signIn(block: SignInBuilder.() -> Unit) = SignInBuilder()
        .apply(block)
        .let {
            // A second signIn is rejected only while the previous scope is active; after sign-out
            // or failure it may be replaced.
            check(provisionScope?.isActive != true) { "Already signed in" }
            // Uncaught failures in the sign-in scope are mapped through Error.from and reach the
            // handler with isCancel false.
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                Logger.logw(TAG, "Warning", throwable)
                val error = Error.from(cause = throwable)
                it.errorHandler.handle(error.code, error.message, false)
            }
            val scope by lazy { SupervisorJob() + dispatcher + exceptionHandler }

            ProvisionScope(
                endpoint = it.endpoint,
                token = requireNotNull(it.token) {
                    "[ErrorCode-1103] 인증을 위한 서비스 정보가 입력되지 않았습니다."
                },
                serviceId = it.serviceId,
                coroutineContext = scope,
            ).also { provision ->
                provision.onCancel { e ->
                    if (e.message != "Sign out") Logger.loge(TAG, "Signing in is canceled", e)
                    // Only a cancellation carrying a cause is reported, with isCancel true; the
                    // "Sign out" cancellation from signOut has no cause, so it is neither logged
                    // nor reported.
                    e.cause?.let { error ->
                        val err = Error.from(cause = error)
                        it.errorHandler.handle(err.code, err.message, true)
                    }
                }
            }
        }
        .let {
            provisionScope = it
        }

    /**
     * 서비스에 로그아웃 한다.
     */
    @JvmStatic
    fun signOut() {
        // Cancelling closes any client already built through its onCancel hook; the replacement
        // Components builds a new client on first use.
        components.cancel()
        provisionScope?.cancel(CancellationException("Sign out"))
        components = Components(appContext)
    }

    /**
     * 오류 코드와 메시지를 담는 예외 클래스
     */
    class Error internal constructor (
        val code: Int,
        override val message: String,
        cause: Throwable?
    ) : Exception(message, cause) {
        internal companion object {
            /**
             * A wrapped Error from causes wins; otherwise the first JsonRpcFault keeps its own
             * code and message; otherwise a new Error gets code (default 0) and message, falling
             * back to the cause's message, then "Unknown". For example, a fault with errorCode 5
             * yields code 5.
             */
            fun from(
                code: Int = 0,
                message: String? = null,
                cause: Throwable
            ): Error = cause
                .causes
                .filterIsInstance<Error>()
                .firstOrNull()
                ?: cause
                    .causes
                    .filterIsInstance<JsonRpcFault>()
                    .firstOrNull()
                    ?.let {
                        Error(it.errorCode, it.message, it)
                    }
                ?: Error(code, message ?: cause.message ?: "Unknown", cause)
        }
    }

    /**
     * Creates the screen of this device as a video, captured through the media projection that
     * intent grants; onStop gets it when the system ends the projection.
     */
    fun createLocalScreen(intent: Intent, onStop: Consumer<LocalScreen>): LocalScreen {
        // Declared before the capturer so the stop callback can reach the screen, which is
        // assigned just after construction.
        lateinit var screen: LocalScreen
        val capturer = ScreenCapturerAndroid(intent, ScreenStopCallback { onStop.accept(screen) })
        // Only one capturer is stored here, so a newer screen replaces the earlier one.
        VideoCapturerFactory.screen = capturer
        return LocalScreen(appContext, capturer).also { screen = it }
    }

    /**
     * 채팅방을 생성한다.
     */
    @JvmStatic
    fun createRoom(
        config: Room.Config,
        roomEvents: Room.Events,
        events: MessagingEvents?,
    ): Room {
        // A missing scope means signIn never ran; an inactive one means the session was signed out
        // or cancelled.
        val scope = provisionScope
            ?: throw IllegalStateException("[ErrorCode-1106] 룸 생성 전 인증이 필요합니다.")
        check(scope.isActive) { "Sign in required" }
        return Room(
            scope,
            components.peerConnectionClient,
            config,
            roomEvents,
            events
        )
    }
}
