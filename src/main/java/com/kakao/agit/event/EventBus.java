package com.kakao.agit.event;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The workboard's one event stream: receivers post AppEvents, screens subscribe.
 */
public final class EventBus {
    public enum Holder {
        INSTANCE;

        public final Subject<AppEvent> subject = PublishSubject.<AppEvent>create().toSerialized();
    }

    private EventBus() {
    }
}
