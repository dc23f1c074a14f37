package io.teltevio.connectlive;

import io.teltevio.connectlive.entity.DisconnectedReason;
import io.teltevio.connectlive.media.LocalAudio;
import io.teltevio.connectlive.media.LocalContents;
import io.teltevio.connectlive.media.LocalVideo;
import io.teltevio.connectlive.media.RemoteAudio;
import io.teltevio.connectlive.media.RemoteVideo;

import java.util.List;

/**
 * Room 클래스로부터 호출되는 이벤트 콜백들을 위한 인터페이스입니다.
 * Room 클래스 내에서 발생하는 의미 있는 이벤트를 수신하고 처리할 수 있습니다.
 * 원격 참가자와 로컬/원격 미디어에 대한 이벤트 리스너를 포함하고 있으며, 모든 콜백의 기본 구현은 아무 동작도 하지 않습니다.
 */
public interface EventsCallback extends Room.Events {
    @Override
    default void onConnected(List<? extends RemoteParticipant> participants) {
    }

    @Override
    default void onDisconnected(DisconnectedReason reason) {
    }

    @Override
    default void onError(int code, String message, boolean fatal) {
    }

    /**
     * 원격의 채팅 메시지가 전달되었을 때 호출되는 콜백입니다.
     *
     * @param identity 발신자의 식별자
     * @param message 원격 참가자가 전송한 채팅 메시지
     * @param kind 메시지의 종류
     */
    @Override
    default void onUserMessage(String identity, String message, String kind) {
    }

    /**
     * 룸의 연결 과정이 진행되었을 때 호출되는 콜백입니다.
     * @param progress 연결 과정 진행 정도
     */
    @Override
    default void onConnecting(float progress) {
    }

    /**
     * 새로운 RemoteParticipant가 Room에 입장했을 때 호출되는 콜백입니다.
     *
     * @param remoteParticipant 입장한 원격 참가자
     */
    @Override
    default void onParticipantEntered(RemoteParticipant remoteParticipant) {
    }

    /**
     * 기존 RemoteParticipant가 Room에서 퇴장했을 때 호출되는 콜백입니다.
     *
     * @param remoteParticipant 퇴장한 원격 참가자
     */
    @Override
    default void onParticipantLeft(RemoteParticipant remoteParticipant) {
    }

    /**
     * 원격 오디오가 게시 해제되었을 때 호출되는 콜백입니다.
     *
     * @param remoteParticipant 해당 오디오를 가진 원격 참가자
     * @param remoteAudio 게시 해제된 원격 오디오 미디어
     * @see RemoteAudio
     */
    @Override
    default void onRemoteAudioUnpublished(RemoteParticipant remoteParticipant,
                                          RemoteAudio remoteAudio) {
    }

    /**
     * 원격의 새로운 오디오가 게시되었을 때 호출되는 콜백입니다.
     *
     * @param remoteParticipant 해당 오디오를 게시한 원격 참가자
     * @param remoteAudio 게시된 원격 오디오 미디어
     * @see RemoteAudio
     */
    @Override
    default void onRemoteAudioPublished(RemoteParticipant remoteParticipant,
                                        RemoteAudio remoteAudio) {
    }

    /**
     * 원격 오디오를 구독 해제한 후 호출되는 콜백입니다.
     *
     * @param remoteParticipant 해당 오디오를 가진 원격 참가자
     * @param remoteAudio 구독 해제된 원격 오디오 미디어
     * @see RemoteAudio
     */
    @Override
    default void onRemoteAudioUnsubscribed(RemoteParticipant remoteParticipant,
                                           RemoteAudio remoteAudio) {
    }

    /**
     * 원격 오디오를 구독한 후 호출되는 콜백입니다.
     *
     * @param remoteParticipant 해당 오디오를 가진 원격 참가자
     * @param remoteAudio 구독한 원격 오디오 미디어
     * @see RemoteAudio
     */
    @Override
    default void onRemoteAudioSubscribed(RemoteParticipant remoteParticipant,
                                         RemoteAudio remoteAudio) {
    }

    /**
     * 원격 오디오의 상태가 변경이 되었을 때 호출되는 콜백입니다.
     *
     * @param remoteParticipant 해당 오디오를 가진 원격 참가자
     * @param remoteAudio 상태가 변경된 원격 오디오 미디어
     * @see RemoteAudio
     */
    @Override
    default void onRemoteAudioStateChanged(RemoteParticipant remoteParticipant,
                                           RemoteAudio remoteAudio) {
    }

    /**
     * 원격의 새로운 비디오가 게시되었을 때 호출되는 콜백입니다.
     *
     * @param remoteParticipant 해당 비디오를 게시한 원격 참가자
     * @param remoteVideo 게시된 원격 비디오 미디어
     * @see RemoteVideo
     */
    @Override
    default void onRemoteVideoPublished(RemoteParticipant remoteParticipant,
                                        RemoteVideo remoteVideo) {
    }

    /**
     * 원격 비디오가 게시 해제되었을 때 호출되는 콜백입니다.
     *
     * @param remoteParticipant 비디오를 게시했던 원격 참가자
     * @param remoteVideo 게시 해제된 원격 비디오 미디어
     * @see RemoteVideo
     */
    @Override
    default void onRemoteVideoUnpublished(RemoteParticipant remoteParticipant,
                                          RemoteVideo remoteVideo) {
    }

    /**
     * 원격 비디오의 상태가 변경되었을 때 호출되는 콜백입니다.
     *
     * @param remoteParticipant 해당 비디오를 가진 원격 참가자
     * @param remoteVideo 상태가 변경된 원격 비디오 미디어
     * @see RemoteVideo
     */
    @Override
    default void onRemoteVideoStateChanged(RemoteParticipant remoteParticipant,
                                           RemoteVideo remoteVideo) {
    }


    /**
     * 로컬 오디오가 게시되었을 때 호출되는 콜백입니다.
     *
     * @param localAudio 로컬 오디오 미디어
     * @see LocalAudio
     */
    @Override
    default void onLocalAudioPublished(LocalAudio localAudio) {
    }

    /**
     * 로컬 오디오가 게시 해제되었을 때 호출되는 콜백입니다.
     *
     * @param localAudio 로컬 오디오 미디어
     * @see LocalAudio
     */
    @Override
    default void onLocalAudioUnpublished(LocalAudio localAudio) {
    }

    /**
     * 로컬 비디오가 게시되었을 때 호출되는 콜백입니다.
     *
     * @param localVideo 로컬 비디오 미디어
     * @see LocalVideo
     */
    @Override
    default void onLocalVideoPublished(LocalVideo localVideo) {
    }

    /**
     * 로컬 비디오가 게시 해제되었을 때 호출되는 콜백입니다.
     *
     * @param localVideo 로컬 비디오 미디어
     * @see LocalVideo
     */
    @Override
    default void onLocalVideoUnpublished(LocalVideo localVideo) {
    }

    /**
     * 로컬 미디어가 게시되었을 때 호출되는 콜백입니다.
     *
     * @param localContents 로컬 미디어
     * @see LocalContents
     */
    @Override
    default void onLocalMediaPublished(LocalContents localContents) {
    }

    /**
     * 로컬 미디어가 게시 해제되었을 때 호출되는 콜백입니다.
     *
     * @param localContents 로컬 미디어
     * @see LocalContents
     */
    @Override
    default void onLocalMediaUnpublished(LocalContents localContents) {
    }
}
