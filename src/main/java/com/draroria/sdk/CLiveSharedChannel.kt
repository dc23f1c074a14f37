/*
 * Joins one shared channel of a conference as a viewer, checks that the join completes within a
 * time limit, and retries a set number of times before reporting a connection-timeout error to the
 * conference. connect requests the join and starts connectionChecker. A timeout there, or one of
 * the listed error codes in the onError handler, calls reconnect, which closes, spends one retry,
 * reinitialises with the same config and connects again. Channel events and the created channel id
 * are passed on to the owning conference. Both failure paths share retryCount, and a completed
 * connection resets it to 3.
 */
package com.draroria.sdk

import com.draroria.sdk.data.Channel
import com.draroria.sdk.data.CloseType
import com.draroria.sdk.util.Logger
import kotlinx.coroutines.TimeoutCancellationException
import l.g0.y.b.y0.m.k1.c_2
import l.z.f_2
import m.a.g0
import m.a.i_2
import m.a.m1
import m.a.r0

/**
 * 컨퍼런스에서 공유된 채널을 담당한다.
 */
class CLiveSharedChannel(config: Config, private val requestedChannelId: String, internal val isSharedAudio: Boolean, private val conference: CLiveConference)
    : RemonClient(RemonClientData.RemonType.RemonRoom), g0 {

    companion object {
        const val TAG = "CLiveSharedChannel"
        // 멀티 채널 접속을 요청하고 접속하는데 시간이 오래걸릴 수 있음으로
        // 해당 타임아웃을 넘으면 close 후 재접속 시킴
        const val CONNECTION_TIME_OUT_MILLS = 3000L
    }

    /**
     * Handle of the current connection check. Each connect replaces it, and it is cancelled on the
     * listed error codes or on a close that stands.
     */
    var connectionJob: m1? = null

    var participant: CLiveParticipant? = null

    override val coroutineContext: f_2 = c_2.f() + r0.d

    /**
     * Reconnects left. Starting at 3, a channel makes at most four joins (the first plus three
     * reconnects) before the conference gets the error.
     */
    var retryCount = 3

    init {
        // The config is cloned so that forcing viewer and conference mode here does not change the
        // caller's Config.
        this@CLiveSharedChannel.config = config.clone() as Config
        this@CLiveSharedChannel.config.isCaster = false
        this@CLiveSharedChannel.config.isViewer = true
        this@CLiveSharedChannel.config.setConference(true)

        initRemon(this@CLiveSharedChannel.config)

        this@CLiveSharedChannel.onError {
            when (it.errorCode) {
                4203, 4205, 4241, 4245, 4341, 4343 -> {
                    // The conference gets a "speaker" event with an empty linked channel only when
                    // a participant is set.
                    participant?.apply { this@CLiveSharedChannel.onChannelEvent("speaker", this@CLiveSharedChannel.channelId, "") }
                    // The pending check is stopped before reconnecting, so it cannot time out and
                    // spend a second retry on the same failure.
                    connectionJob?.let { c_2.O(it) }

                    if (retryCount > 0) {
                        this@CLiveSharedChannel.reconnect()
                        Logger.i(TAG, "reconnect $retryCount")
                    } else {
                        val remonException = RemonException(RemonError.connectionTimeout, 10101, "connection error!")
                        Logger.d(TAG, "onError $remonException")
                        conference.onError(remonException)
                    }
                }
            }
        }
    }

    private fun connectionChecker() {
        this@CLiveSharedChannel.connectionJob = c_2.k1(this) {
            try {
                i_2.a(CONNECTION_TIME_OUT_MILLS) {
                    while (remonState != RemonState.COMPLETE) {
                        c_2.j0(100L)
                    }

                    // Reset so that a later failure again gets three reconnects.
                    this@CLiveSharedChannel.retryCount = 3
                }
            } catch (e: TimeoutCancellationException) {
                // A timeout spends one retry; once retryCount is 0, the conference gets a connection-timeout error.
                if (retryCount > 0) {
                    this@CLiveSharedChannel.reconnect()
                } else {
                    val remonException = RemonException(RemonError.connectionTimeout, 10101, "connection error!")
                    Logger.d(TAG, "onError $remonException")
                    conference.onError(remonException)
                }

            }
        }
    }

    private fun reconnect() {
        if (retryCount > 0) {
            // The old session is closed before initRemon sets up a new one from the same config,
            // and the retry is spent before connect starts a fresh check.
            close()
            retryCount--
            initRemon(config)
            connect()
        }
    }

    fun connect() {
        Logger.d(TAG, "connect $requestedChannelId $config")
        
        invokeAfterInit { joinCast(requestedChannelId) }

        // Time out 내로 정상적으로 접속이 됐는지 확인
        connectionChecker()
    }

    override fun onChannelEvent(type: String, sharedCh: String, linkedCh: String) {
        conference.onChannelEvent(this, type, sharedCh, linkedCh)
    }

    override fun onClose(closeType: CloseType?) {
        // onClose is posted, so after a reconnect it arrives once the new checker runs; only a close that stands cancels it.
        if (getState() == RemonState.CLOSE) connectionJob?.let { c_2.O(it) }
        Logger.d(TAG, "onClose $closeType $this")
    }

    override fun onCreateChannel(channel: Channel?) {
        val channelId = channel?.id
        Logger.d(TAG, "onCreateChannel $channelId")
        channelId?.let {
            // Only a non-null id lets the conference map the channel to this object; otherwise a
            // warning is logged and nothing is registered.
            conference.registerSharedChannel(channelId, this)
        } ?: run {
            Logger.w(TAG, "channelId is null : $channelId")
        }
    }
}
