/*
 * Publishes an AppEvent built with code 2 on the shared EventBus subject each time this broadcast
 * is received, turning a system broadcast into an in-app event.
 */
package com.kakao.agit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kakao.agit.event.EventBus;
import com.kakao.agit.event.AppEvent;

public class NetworkConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.Holder.INSTANCE.subject.onNext(new AppEvent(2));
    }
}
