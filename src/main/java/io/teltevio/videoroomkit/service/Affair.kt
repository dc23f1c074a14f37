/*
 * Models the notices a video meeting room shows for its events, with one subclass per kind of
 * event under an abstract base. Each subclass builds its text with message(resources), which can
 * return null when no notice should appear. merge(other) folds a later event of the same kind into
 * an existing one. Most subclasses first check that other is the same class and throw
 * IllegalStateException if not. They then keep their own data, add the other's participants, or
 * take over its newer values. isValid() returns the constant field unless overridden, and only
 * TalkInMute overrides it.
 */
package io.teltevio.videoroomkit.service

import android.content.res.Resources
import com.jalroro.kakaowork.R
import io.teltevio.connectlive.utils.AudioHelper
import io.teltevio.videoroomkit.entity.MeetUuid
import io.teltevio.videoroomkit.entity.Participant
import io.teltevio.videoroomkit.entity.ScreenShare
import io.teltevio.videoroomkit.entity.User
import io.teltevio.videoroomkit.entity.Waiting

/**
 * 이벤트에 따라 화상회의실에서 발생한 일을 기록합니다.
 */
abstract class Affair {
    /**
     * This private val is set to true and never changed, so the default isValid() always returns
     * true.
     */
    private val isValid: Boolean = true

    /**
     * 로컬에 표시되어야 하는 알림인지 구분합니다.
     */
    abstract class Local : Affair() {
        /**
         * This merge is final and empty, so Local subclasses cannot override it, do no type check
         * and take nothing from other.
         */
        final override fun merge(other: Affair) {

        }
    }

    class HandsUpFail : Affair() {
        override suspend fun message(resources: Resources): CharSequence {
            return resources.getString(R.string.videoroomkit_retry)
        }

        override fun merge(other: Affair) {
            // check throws IllegalStateException for any other kind of Affair. A matching merge
            // changes nothing because the class has no state.
            check(other is HandsUpFail)
        }

    }

    /**
     * 마이크의 음소거/해제 안내 메세지를 표시합니다.
     */
    class Mute(val isMute: Boolean) : Affair() {
        /**
         * Only the type is checked and isMute stays as it was, so merging Mute(false) into
         * Mute(true) still shows the muted text.
         */
        override fun merge(other: Affair) {
            check(other is Mute)
        }

        override suspend fun message(resources: Resources): CharSequence {
            return if (isMute) {
                resources.getString(R.string.videoroomkit_state_mute)
            } else {
                resources.getString(R.string.videoroomkit_state_unmute)
            }
        }
    }

    /**
     * 오디오 디바이스 변경 안내 메세지를 표시합니다.
     */
    class AudioDeviceChanged(val device: AudioHelper.Device) : Affair() {
        override fun merge(other: Affair) {
            check(other is AudioDeviceChanged)
        }

        /**
         * BLUETOOTH and WIRED_HEADSET pick the external-device text, and every other Device value
         * picks the internal one.
         */
        override suspend fun message(resources: Resources): CharSequence = when (device) {
            AudioHelper.Device.BLUETOOTH,
            AudioHelper.Device.WIRED_HEADSET,
            -> resources.getString(R.string.videoroomkit_audio_device_changed_external)
            else
            -> resources.getString(R.string.videoroomkit_audio_device_changed_internal)
        }
    }

    /**
     * 강제로 음소거 했음을 알립니다.
     */
    class ForceMuted : Affair() {
        override fun merge(other: Affair) {
            check(other is ForceMuted)
        }

        override suspend fun message(resources: Resources): CharSequence {
            return resources.getString(R.string.videoroomkit_force_muted)
        }
    }

    /**
     * 통화 중 안내 메세지를 표시합니다.
     */
    class DuringCall : Affair() {
        override fun merge(other: Affair) {
            check(other is DuringCall)

        }

        override suspend fun message(resources: Resources): CharSequence {
            return resources.getString(R.string.videoroomkit_during_call)
        }
    }

    /**
     * 통화 중 마이크가 켜질때 안내 메세지를 표시합니다.
     */
    class MicOnDuringCall : Affair() {
        override fun merge(other: Affair) {
            check(other is MicOnDuringCall)
        }

        override suspend fun message(resources: Resources): CharSequence {
            return resources.getString(R.string.videoroomkit_mic_on_during_call)
        }

    }

    /**
     * 참여자들이 입장 시 알림 메시지를 표시합니다.
     */
    class Join(vararg participants: Participant) : Affair() {
        /**
         * Participants are keyed by uuid in insertion order. A repeated uuid replaces the stored
         * participant but keeps its first position.
         */
        val parties = LinkedHashMap<MeetUuid, Participant>()

        init {
            participants.forEach {
                parties[it.uuid] = it
            }
        }

        override fun merge(other: Affair) {
            check(other is Join)
            // New uuids are added at the end and known ones are updated in place, so the
            // first-joined participant stays the named one.
            this.parties.putAll(other.parties)
        }

        override suspend fun message(resources: Resources): CharSequence? {
            // first() throws NoSuchElementException if Join was built with no participants. For
            // example, three parties give the first one's name plus the count 2.
            val party = parties.values.first().user
            return if (parties.size == 1) {
                resources.getString(R.string.videoroomkit_user_joined_one, party.getModifiedDisplayName())
            } else {
                resources.getString(R.string.videoroomkit_user_joined_other, party.getModifiedDisplayName(), parties.size - 1)
            }
        }

    }

    /**
     * 대기실에 입장한 항목을 표시합니다.
     */
    class Wait(var added: Boolean, val isNew: Boolean, var entries: List<Waiting>) : Affair() {
        val count: Int get() = entries.size

        override fun merge(other: Affair) {
            check(other is Wait)
            // The other's list replaces entries instead of being appended. Once either side has
            // added set to true, the result keeps it, while isNew stays this instance's value.
            entries = other.entries
            added = added || other.added
        }

        override suspend fun message(resources: Resources): CharSequence? {
            // Empty entries give null, so no notice appears. One entry names that user, and four
            // entries give the count-only text with 4.
            val party = entries.firstOrNull()?.user
            return if (party != null) {
                if (count == 1) {
                    resources.getString(R.string.videoroomkit_join_request_one, party.getModifiedDisplayName())
                } else {
                    resources.getString(R.string.videoroomkit_join_request_other, count)
                }
            } else {
                return null
            }
        }
    }

    /**
     * 만료까지 남은 시간 안내를 표시합니다.
     */
    class Expiring : Affair() {
        /**
         * This starts at 0 until it is assigned. merge copies the other's value, so the latest
         * remaining time wins.
         */
        var remainingInMinutes = 0L
        override fun merge(other: Affair) {
            check(other is Expiring)
            remainingInMinutes = other.remainingInMinutes
        }

        override suspend fun message(resources: Resources): CharSequence {
            return resources.getString(R.string.videoroomkit_before_expire, remainingInMinutes)
        }
    }

    /**
     * 화면공유 시작 시 알림메세지를 표시합니다.
     */
    class Share : Affair() {
        /**
         * entry must be assigned before message or merge reads it, or an
         * UninitializedPropertyAccessException is thrown. merge also reads other.entry, so other
         * needs it set too.
         */
        lateinit var entry: ScreenShare
        override fun merge(other: Affair) {
            check(other is Share)
            entry = other.entry
        }

        override suspend fun message(resources: Resources): CharSequence {
            return resources.getString(R.string.videoroomkit_screen_on, entry.user.getModifiedDisplayName())

        }
    }

    /**
     * 참여자들이 퇴장 시 알림 메시지를 표시합니다.
     */
    class Leave(vararg participants: Participant) : Affair() {
        val parties = LinkedHashMap<MeetUuid, Participant>()

        init {
            participants.forEach {
                parties[it.uuid] = it
            }
        }

        override fun merge(other: Affair) {
            check(other is Leave)
            this.parties.putAll(other.parties)
        }

        override suspend fun message(resources: Resources): CharSequence {
            // As in Join, first() throws NoSuchElementException on an empty map. With two parties
            // the text names the first one and adds 1.
            val party = parties.values.first().user
            return if (parties.size == 1) {
                resources.getString(R.string.videoroomkit_user_out_one, party.getModifiedDisplayName())
            } else {
                resources.getString(R.string.videoroomkit_user_out_other, party.getModifiedDisplayName(), parties.size - 1)
            }
        }

    }



    /**
     * 마이크가 뮤트되어 있을 때 유저가 말하는 중임을 검지하고 확인메세지를 띄웁니다.
     */
    class TalkInMute(val checkValid: () -> Boolean) : Affair() {
        /**
         * The lambda runs on every call, so validity can change after the notice is created.
         */
        override fun isValid(): Boolean {
            return checkValid()
        }

        /**
         * No type check is made here, so any Affair is accepted and this instance keeps its own
         * checkValid.
         */
        override fun merge(other: Affair) {

        }

        override suspend fun message(resources: Resources): CharSequence {
            return resources.getString(R.string.videoroomkit_are_you_talking)
        }

    }

    /**
     * 회의실에서 참여자가 추방되었을 때 알림 메시지를 표시합니다. 내가 추방된 경우에는 표시하지 않습니다.
     */
    class KickOut(val isMe: Boolean, val from: User, val target: User) : Affair() {
        override fun merge(other: Affair) {
            // do nothing
        }

        override suspend fun message(resources: Resources): CharSequence? {
            // When the current user is the one removed, null means no notice is shown.
            if (isMe) {
                return null
            }

            // String.format fills the first placeholder with the remover's name and the second
            // with the removed user's name.
            return resources.getString(R.string.videoroomkit_kick_out_message).format(
                from.getModifiedDisplayName(),
                target.getModifiedDisplayName(),
            )
        }

    }

    class Order(val orderType: OrderType) : Affair() {
        /**
         * The merge neither checks the type of other nor takes anything from it, so the first
         * orderType is kept.
         */
        override fun merge(other: Affair) {
        }

        override suspend fun message(resources: Resources): CharSequence {
            // This when has no else branch, so it compiles only if these five cases cover every
            // OrderType. Each branch, the All variants included, formats its text with
            // orderType.user's name.
            return when (orderType) {
                is OrderType.CamOff -> {
                    resources.getString(R.string.videoroomkit_camera_off_user)
                        .format(orderType.user.getModifiedDisplayName())
                }

                is OrderType.HandsDown -> {
                    resources.getString(R.string.videoroomkit_hands_down_user)
                        .format(orderType.user.getModifiedDisplayName())
                }

                is OrderType.MicOff -> {
                    resources.getString(R.string.videoroomkit_mic_off_user)
                        .format(orderType.user.getModifiedDisplayName())
                }

                is OrderType.HandsDownAll -> {
                    resources.getString(R.string.videoroomkit_hands_down_all)
                        .format(orderType.user.getModifiedDisplayName())
                }

                is OrderType.MicOffAll -> {
                    resources.getString(R.string.videoroomkit_mic_off_all)
                        .format(orderType.user.getModifiedDisplayName())
                }
            }
        }
    }

    /**
     * Implementations decide whether other must be the same class and how much of its data
     * replaces or extends this instance's data.
     */
    abstract fun merge(other: Affair)
    /**
     * A null result means nothing is displayed. Because the function is suspend, it can only be
     * called from a coroutine or another suspend function.
     */
    abstract suspend fun message(resources: Resources): CharSequence?
    open fun isValid(): Boolean = isValid
}
