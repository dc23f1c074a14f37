/*
 * Joins a multi-party conference as a caster and tracks who is in it and which participant
 * occupies each shared audio and video channel. The constructor copies the Config and registers
 * completion and error handlers, and connect() creates the room once initialization has finished.
 * On completion it opens the configured number of shared channels and loads the participants
 * already present. Room join and leave events and per-channel speaker and least-priority events
 * are handled on the main dispatcher. They update the participants map, each shared channel's
 * occupier and the ordered video channel list, then notify CLiveConferenceCallback and call
 * report() to rebuild a JSON snapshot of that state.
 */
package com.draroria.sdk

import android.util.Log
import com.google.gson.Gson
import com.draroria.sdk.data.CloseType
import com.draroria.sdk.data.Room
import com.draroria.sdk.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import s.d_2
import s.f_2
import s.z

/**
 * requestedChannelId is the room passed to createRoom and the prefix of every shared channel id. A
 * participant whose id equals the inherited channelId is stored like any other but never announced
 * to the callback.
 */
class CLiveConference(private val requestedChannelId: String,
                      config : Config,
                      internal val conferenceCallback: CLiveConferenceCallback) : RemonClient(RemonClientData.RemonType.RemonRoom) {
    /**
     * The participant and channel callbacks run inside coroutines launched on Dispatchers.Main.
     * The occupied callbacks get a null participant when a speaker event carries a blank linked
     * channel.
     */
    interface CLiveConferenceCallback {
        fun onOpened(conference: CLiveConference)
        fun onException(exception: RemonException)
        fun onClose()
        fun onAudioSharedChannelOccupied(sharedChannel: CLiveSharedChannel, participant: CLiveParticipant?)
        fun onVideoSharedChannelOccupied(sharedChannel: CLiveSharedChannel, participant: CLiveParticipant?)
        fun onVideoSharedChannelPriorityChanged(channels: List<CLiveSharedChannel>)
        fun onParticipantJoined(participant: CLiveParticipant)
        fun onParticipantLeft(participant: CLiveParticipant)
    }

    companion object {
        const val TAG = "CLiveConference"
        const val CONFERENCE_CHANNEL_TYPE_AUDIO = "audio"
        const val CONFERENCE_CHANNEL_TYPE_VIDEO = "video"
        const val CONFERENCE_EVENT_TYPE_JOIN = "join"
        const val CONFERENCE_EVENT_TYPE_LEAVE = "leave"
        const val CONFERENCE_EVENT_TYPE_LEAST_PRIORITY = "leastPriority"
        const val CONFERENCE_EVENT_TYPE_SPEAKER = "speaker"
    }

    /**
     * Set by every least-priority event and never cleared here; the comparator and report() both
     * read it.
     */
    internal var leastPrioritySharedChannel: CLiveSharedChannel? = null
    /**
     * Keyed by the id handed to registerSharedChannel, which is the only place in this class that
     * adds entries; onClose closes and removes them all.
     */
    internal val sharedChannels = hashMapOf<String, CLiveSharedChannel>()
    /**
     * Keyed by participant channel id, so a repeated join for the same id reuses the stored entry.
     */
    private val participants = hashMapOf<String, CLiveParticipant>()
    /**
     * The video channel order last sent to onVideoSharedChannelPriorityChanged, kept so that an
     * unchanged order is not sent again.
     */
    internal var lastPriority:List<CLiveSharedChannel> = listOf()

    init {
        try {
            // The Config is cloned so that the flags below change only this conference's copy and
            // not the caller's object.
            this.config = config.clone() as Config
            with(this.config) {
                isCaster = true
                isViewer = false
                setConference(true)
                initRemon(this)
            }
        } catch (e: CloneNotSupportedException) {
            Log.w(TAG, e)
        }

        Logger.initialize(this.config)

        // Steps run in this order: announce the open, report, connect each audio and then each
        // video shared channel, and only then fetch the participants already in the room.
        onComplete {
            Logger.d(TAG, "onComplete $channelId")
            conferenceCallback.onOpened(this)
            report()
            createAudioSharedChannel().forEach { it.connect() }
            createVideoSharedChannel().forEach { it.connect() }
            fetchParticipants()
        }
        onError {
            // A null error is ignored, so onException only ever receives a non-null exception.
            if(it != null) {
                Logger.w(TAG, "onError $it")
                conferenceCallback.onException(it)
            }
        }
    }

    private fun createAudioSharedChannel():List<CLiveSharedChannel> =
            mutableListOf<CLiveSharedChannel>().apply {
                for (i in 0 until config.audioSharedChannelCnt) {
                    // For example, with room "r1", a count of 2 and i = 0 the id is
                    // "r1:audio_2_0:" followed by the token. A count of 0 yields an empty list and
                    // no audio channels.
                    val sharedChannelId = "$requestedChannelId:${CONFERENCE_CHANNEL_TYPE_AUDIO}_${config.audioSharedChannelCnt}_${i}:$token"
                    val sharedChannel = CLiveSharedChannel(config, sharedChannelId, true, this@CLiveConference).apply {
                        videoCall = false
                    }
                    Logger.d(TAG, "audio sharedChannel prepared $sharedChannelId")
                    add(sharedChannel)
                }
            }


    private fun createVideoSharedChannel():List<CLiveSharedChannel> =
            mutableListOf<CLiveSharedChannel>().apply {
                for (i in 0 until config.videoSharedChannelCnt) {
                    // Same layout as the audio ids with "video" as the type segment, for example
                    // "r1:video_3_1:" followed by the token.
                    val sharedChannelId = "$requestedChannelId:${CONFERENCE_CHANNEL_TYPE_VIDEO}_${config.videoSharedChannelCnt}_${i}:$token"
                    val sharedChannel = CLiveSharedChannel(config, sharedChannelId, false, this@CLiveConference).apply {
                        firstAudioBitrate = 0
                        config.localView = null
                    }
                    Logger.d(TAG, "video sharedChannel prepared $sharedChannelId")
                    add(sharedChannel)
                }
            }

    private fun fetchParticipants() {
        // Failures are only logged, so a failed fetch leaves the participant list to be filled by
        // later join and speaker events.
        api.c(config.serviceId, requestedChannelId).U(object : f_2<List<Room>> {
            override fun onFailure(call: d_2, t: Throwable) {
                Logger.d(TAG, "fetchChannels=${t.message}")
            }

            override fun onResponse(call: d_2, response: z) {
                val resCode = response.a.f
                // Only rooms whose status matches "COMPLETE", ignoring case, count as
                // participants. Each is joined on the main dispatcher, and ids that are already
                // known add no duplicate.
                if (resCode == 200) {
                    (response.b as List<Room>?)?.filter { it.status.equals("COMPLETE", true) }
                            ?.forEach {
                                GlobalScope.launch(Dispatchers.Main) {
                                    onParticipantJoined(it.id)
                                }
                            }
                } else {
                    Logger.v(TAG, "fetchChannelList code: $resCode")
                }
            }
        })
    }

    /**
     * Returns the stored participant if the id is known, so duplicate joins fire no callback.
     * Otherwise it creates and stores one, and notifies and reports only if the id differs from
     * this conference's channelId. The speaker event uses the return value as the channel's
     * occupier.
     */
    internal fun onParticipantJoined(participantId: String): CLiveParticipant {
        Logger.d(TAG, "onParticipantJoined $participantId")
        return participants[participantId] ?: run {
            val participant = CLiveParticipant(participantId)
            participants[participantId] = participant
            if(participantId != this.channelId) {
                conferenceCallback.onParticipantJoined(participant)
                report()
            }
            participant.also {
                participants[participantId] = participant
            }
        }
    }

    internal fun onParticipantLeft(participantId: String) {
        Logger.d(TAG, "onParticipantLeft $participantId")
        // An unknown id removes nothing and triggers nothing, and a departure of this conference's
        // own channelId is dropped silently.
        participants.remove(participantId)?.let {
            if(it.channelId != this.channelId) {
                conferenceCallback.onParticipantLeft(it)
                report()
            }
        }
    }

    fun connect() {
        Logger.d(TAG, "connect")
        // If initialization has not finished, room creation waits for the init-state callback. A
        // RemonException thrown by createRoom is logged, not rethrown.
        invokeAfterInit {
            createRoom(requestedChannelId, false)
        }
    }

    // Own channel and the least-priority channel sort last; channels whose participant also holds a shared audio channel sort first.
    internal val comparator:Comparator<CLiveSharedChannel> = Comparator<CLiveSharedChannel> { o1, o2 ->
        when {
            o1 == o2 -> 0
            o1.participant?.channelId == this.channelId -> 1
            o2.participant?.channelId == this.channelId -> -1
            o1 == leastPrioritySharedChannel -> 1
            o2 == leastPrioritySharedChannel -> -1
            else -> {
                // Recomputed on every comparison, so the order reflects occupiers at the moment of
                // sorting. Because false sorts before true, comparing o2's flag with o1's puts the
                // channel whose occupier holds an audio channel first.
                val activeSharedChannelParticipants =
                        sharedChannels.values.filter{ it.isSharedAudio() }.map { it.participant }
                (o2.participant?.let { activeSharedChannelParticipants.contains(it) } ?: false)
                        .compareTo(o1.participant?.let { activeSharedChannelParticipants.contains(it) } ?: false)
            }
        }
    }

    internal fun onChannelEvent(sharedChannel: CLiveSharedChannel, type: String, sharedCh: String, linkedCh:String) {
        Logger.d(TAG, "onChannelEvent type=$type, channel=$sharedCh linked=$linkedCh")
        // A blank shared channel id ends the handling before anything is launched.
        if(sharedCh.isBlank()) {
            Logger.w(TAG, "onChannelEvent sharedChannelId is blank")
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            when (type) {
                CONFERENCE_EVENT_TYPE_SPEAKER -> {
                    val participant =
                            if(linkedCh.isNotBlank()) {
                                onParticipantJoined(linkedCh)
                            } else {
                                null
                            }
                    // Locking the shared channel keeps the occupier assignment, the callback and
                    // the report together for that channel. The callback is skipped once the
                    // conference or the shared channel is closed, or when the occupier is this
                    // conference's own channel.
                    synchronized(sharedChannel) {
                        sharedChannel.participant = participant
                        if (state != RemonState.CLOSE && sharedChannel.state != RemonState.CLOSE
                                && participant?.channelId != this@CLiveConference.channelId) {
                            if (sharedChannel.isSharedAudio()) {
                                conferenceCallback.onAudioSharedChannelOccupied(sharedChannel, participant)
                            } else {
                                conferenceCallback.onVideoSharedChannelOccupied(sharedChannel, participant)
                            }
                        }
                        report()
                    }
                }
                CONFERENCE_EVENT_TYPE_LEAST_PRIORITY -> {
                    leastPrioritySharedChannel = sharedChannel
                    // Only video channels count, minus any whose channelId equals the
                    // conference's, sorted so the least-priority channel goes last. List equality
                    // compares elements in order, so [A, B] after [B, A] counts as a change and
                    // fires the callback.
                    val priority = sharedChannels.values.filter { !it.isSharedAudio() }.filter { it.channelId != this@CLiveConference.channelId }.sortedWith(comparator)
                    if (priority != lastPriority) {
                        lastPriority = priority
                        Logger.d(TAG, "onVideoSharedChannelPriorityChanged $priority")
                        conferenceCallback.onVideoSharedChannelPriorityChanged(priority)
                        report()
                    }
                }
            }
        }
    }

    /**
     * Runs on the main dispatcher. It notifies the callback and reports first, then closes every
     * registered shared channel and empties the map.
     */
    override fun onClose(closeType: CloseType) {
        GlobalScope.launch(Dispatchers.Main) {
            Logger.d(TAG, "onClose $closeType $this")
            conferenceCallback.onClose()
            report()
            sharedChannels.forEach {
                Logger.d(TAG, "close sharedChannel ${it.value}")
                it.value.close()
            }
            sharedChannels.clear()
        }
    }

    override fun onRoomEvent(type: String, channel: String) {
        Logger.d(TAG, "onRoomEvent type=$type, channel=$channel")
        GlobalScope.launch(Dispatchers.Main) {
            // Event types other than join and leave are ignored.
            if (type == CONFERENCE_EVENT_TYPE_JOIN) {
                onParticipantJoined(channel)
            } else if (type == CONFERENCE_EVENT_TYPE_LEAVE) {
                onParticipantLeft(channel)
            }
        }
    }

    internal fun registerSharedChannel(requestedChannelId:String, sharedChannel:CLiveSharedChannel) {
        sharedChannels.put(requestedChannelId, sharedChannel)
    }

    fun report() {
        // Once closed, the snapshot keeps only the id field. Otherwise it lists the participants,
        // the occupier of each audio channel, the video channels in comparator order and the
        // least-priority channel.
        val map: Map<String, Any?> = if(remonState == RemonState.CLOSE) {
            mapOf("id" to "conference")
        } else {
            mapOf(
                "id" to "conference",
                "channel" to channelId,
                "participants" to participants.keys,
                "sharedAudioChannels" to sharedChannels.values.filter { it.isSharedAudio() }.map {
                    mapOf(
                        "channel" to it.channelId,
                        "occupier" to it.participant?.channelId
                    )
                },
                "sharedVideoChannels" to sharedChannels.values.filter{ !it.isSharedAudio() }.sortedWith(comparator).map {
                    mapOf(
                        "channel" to it.channelId,
                        "occupier" to it.participant?.channelId
                    )
                },
                "least" to mapOf(
                    "channel" to leastPrioritySharedChannel?.channelId,
                    "occupier" to leastPrioritySharedChannel?.participant?.channelId
                )
            )
        }
        JSONObject(Gson().toJson(map))
    }
}

/**
 * Runs block immediately if initialization has finished, or else once the init-state callback
 * fires. Only RemonException is caught and logged, and any other exception reaches the caller.
 */
internal fun RemonClient.invokeAfterInit(block: () -> Unit) {
    val callback = {
        try {
            block.invoke()
        } catch (e: RemonException) {
            Logger.e("CLiveConference", e.description)
        }
    }

    if (isInitComplete) {
        callback.invoke()
    } else {
        onRemonStateInitCallback {
            callback.invoke()
        }
    }
}
