package io.teltevio.connectlive.utils;

import java.util.List;

/**
 * 채팅(`message`)이나 데이터(`data`)를 수신했을 때 호출되는 이벤트 인터페이스입니다.
 * 기본 구현은 아무 동작도 하지 않습니다.
 */
public interface MessagingEvents extends Events {

    /**
     * 채팅 메시지를 수신했을 때 호출됩니다.
     *
     * @param message 수신된 채팅 메시지 (List 형태)
     */
    @Override
    default void onMessage(List<Object> message){
        // 채팅 메시지 수신 시 호출됨
    }

    /**
     * 기타 데이터를 수신했을 때 호출됩니다.
     *
     * @param data 수신된 기타 데이터 (List 형태)
     */
    @Override
    default void onData(List<Object> data){
        // 기타 데이터 수신 시 호출됨
    }
}
