/*
 * Wraps RemonClient for one-to-one calls on a channel id shared by caller and receiver. connect
 * either runs connectChannel at once, when isInitComplete is set, or passes a ConnectTask or
 * ConnectWithConfigTask to onRemonStateInitCallback instead. fetchCalls asks getApi() for call
 * rooms under the configured service id and posts a FetchCallsTask when the request succeeds. Base
 * events (channel created, message, close) reach the three user callback fields by being posted to
 * mCallbackHandler, so the callbacks run on that handler and not on the thread that raised the
 * event. The nested Builder fills those fields and the shared settings, then runs initRemon.
 */
package com.draroria.sdk;

import com.draroria.sdk.data.Channel;
import com.draroria.sdk.data.CloseType;
import com.draroria.sdk.data.Room;
import com.draroria.sdk.util.Logger;

import shared.support.text.format.RxDisposableHelper;
import shared.remon.client.ConnectTask;
import shared.remon.client.ConnectWithConfigTask;
import shared.remon.client.FetchCallsTask;
import shared.remon.client.stats.AudioLevelObserver;
import shared.remon.client.stats.StatReport;

import java.util.List;

import s.d_2;
import s.f_2;
import s.z;

public class RemonCall extends RemonClient {

    private static final String TAG = "RemonCall";

    /**
     * User callbacks stay null until set through onConnect, onMessage, onClose or the Builder.
     * Each relay checks for null only when the posted task runs, so an event with no callback set
     * is dropped, and a callback replaced before that moment is the one invoked.
     */
    private OnConnectCallback onConnect = null;
    private OnMessageCallback onMessage = null;
    private OnCloseCallback onClose = null;

    public interface OnConnectCallback {
        void onConnect(String chid);
    }

    public interface OnMessageCallback {
        void onMessage(String message);
    }

    public interface OnCloseCallback {
        void onClose(CloseType closeType);
    }

    public RemonCall() {
        super(RemonType.RemonCall);
    }

    /**
     * request connection using channel id
     *
     * @param chid          channel id shared between caller and receiver
     * @param config        configurations required to connect
     *                      <pre>
     *                      new RemonCall.Config()
     *                              .setContext(context)
     *                              .setKey(key)
     *                              .setIsVideoCall(true)
     *                              .setLocalView(svLocal)
     *                              .setRemoteView(svRemote);
     *                      </pre>
     */
    public void connect(String chid, Config config) {
        // initRemon with the given config runs before the init check, so this overload can set up
        // the client and connect in one call; the single-argument overload skips this step.
        initRemon(config);

        // When init is complete the channel is connected now. A RemonException is caught and only
        // logged, so the caller never sees an error from this method.
        if (isInitComplete) {
            try {
                connectChannel(chid);
            } catch (RemonException e) {
                Logger.e(TAG, e.getDescription());
            }
        } else {
            // Otherwise the request is wrapped in a task holding this client and chid and handed
            // to onRemonStateInitCallback, instead of connecting now.
            onRemonStateInitCallback(new ConnectWithConfigTask(this, chid));
        }
    }

    /**
     * request connection using channel id
     *
     * @param chid channel id shared between caller and receiver
     */
    public void connect(String chid) {
        if (isInitComplete) {
            try {
                connectChannel(chid);
            } catch (RemonException e) {
                Logger.e(TAG, e.getDescription());
            }
        } else {
            // Same hand-off as above, using a ConnectTask because no config comes with this call.
            onRemonStateInitCallback(new ConnectTask(this, chid));
        }
    }

    /**
     * get a list of all active calls in progress to connect to.
     */
    public void fetchCalls() {
        // Queries call rooms for getConfig().serviceId. The outcome arrives in the anonymous f_2
        // below, not as a return value.
        getApi().fetchCallRooms(getConfig().serviceId).U(new f_2<List<Room>>() {

            @Override
            public void onFailure(d_2<List<Room>> call, Throwable throwable) {
                // Failures are only logged; no user callback is invoked.
                Logger.e(TAG, throwable.getMessage());

            }

            @Override
            public void onResponse(d_2<List<Room>> call, z<List<Room>> response) {
                // A FetchCallsTask is posted to mCallbackHandler only when response.a.f equals
                // 200. Any other value is only logged, e.g. 500 gives "fetchCallList code: 500".
                if (response.a.f == 200)
                    mCallbackHandler.post(new FetchCallsTask(RemonCall.this, response));
                else
                    Logger.v(TAG, RxDisposableHelper.newStringBuilder("fetchCallList code: ")
                            .append(response.a.f)
                            .toString());
            }
        });
    }

    /**
     * event handler for caller.
     * define an actions to execute when connection is complete<br>
     * eg.
     * <pre>
     * remonCall.onConnect{
     *      chid -> {
     *          show call id to caller
     *      }
     * }
     * </pre>
     */
    public void onConnect(OnConnectCallback callback) {
        this.onConnect = callback;
    }

    /**
     * event handler when message is received.
     */
    public void onMessage(OnMessageCallback callback) {
        this.onMessage = callback;
    }

    /**
     * event handler when media server connection is closed<br>
     * eg. when remote has terminated connection
     */
    public void onClose(OnCloseCallback callback) {
        this.onClose = callback;
    }

    public OnConnectCallback getOnConnect() {
        return onConnect;
    }

    public OnMessageCallback getOnMessage() {
        return onMessage;
    }

    public OnCloseCallback getOnClose() {
        return onClose;
    }

    @Override
    public final void onCreateChannel(Channel channel) {
        // Base handling of the channel runs first. The user's onConnect is posted afterwards with
        // the channel id, so it fires after the base class has processed the channel.
        super.onCreateChannel(channel);
        mCallbackHandler.post(() -> {
            if (onConnect != null)
                onConnect.onConnect(channel.getId());
        });
    }

    @Override
    public final void onMessage(String message) {
        Logger.d(TAG, "onMessage");
        // If mCallbackHandler is null the whole relay is skipped, so the message is logged but
        // never delivered.
        if (mCallbackHandler != null) {
            mCallbackHandler.post(() -> {
                if (onMessage != null) {
                    onMessage.onMessage(message);
                }
            });
        }
    }

    @Override
    public final void onClose(CloseType closeType) {
        // closeType.toString() is called directly, so a null closeType throws here before anything
        // is posted.
        Logger.d(TAG, RxDisposableHelper.newStringBuilder("onClose: closeType=")
                .append(closeType.toString())
                .toString());
        if (mCallbackHandler != null) {
            mCallbackHandler.post(() -> {
                if (onClose != null) {
                    onClose.onClose(closeType);
                }
            });
        }
    }

    /**
     * Overridden only to make it final; the behaviour is the base class's, as is the case for
     * onStatReport below.
     */
    @Override
    public final void onAudioLevelReport(AudioLevelObserver.AudioLevel audioLevel) {
        super.onAudioLevelReport(audioLevel);
    }

    @Override
    public final void onStatReport(StatReport statReport) {
        super.onStatReport(statReport);
    }

    /**
     * Collects the three call callbacks alongside the shared settings inherited from
     * RemonClientBuilder.
     */
    public static class Builder extends RemonClientBuilder<Builder> {

        private RemonCall.OnConnectCallback onConnect = null;
        private RemonCall.OnMessageCallback onMessage = null;
        private RemonCall.OnCloseCallback onClose = null;

        public Builder() {
            super(RemonClientData.RemonType.RemonCall);
        }

        public Builder onConnect(RemonCall.OnConnectCallback callback) {
            onConnect = callback;
            return this;
        }

        public Builder onMessage(RemonCall.OnMessageCallback callback) {
            onMessage = callback;
            return this;
        }

        public Builder onClose(RemonCall.OnCloseCallback callback) {
            onClose = callback;
            return this;
        }

        @Override
        public String toString() {
            // Debug text for the builder; the onConnect value is printed under the label onCreate.
            return RxDisposableHelper.newStringBuilder("RemonCall.Builder:{")
                    .append(
                            config.toString())
                    .append("}")
                    .append(", onInit=")
                    .append(onInit)
                    .append(", onCreate=")
                    .append(onConnect)
                    .append(", onComplete=")
                    .append(onComplete)
                    .append(", onClose=")
                    .append(onClose)
                    .append(", onStat=")
                    .append(onStat)
                    .append(", onAudioLevel=")
                    .append(onAudioLevel)
                    .append(", onMessage=")
                    .append(onMessage)
                    .append(", onFetch=")
                    .append(onFetch)
                    .append(", onError=")
                    .append(onError)
                    .append(", tvStatView=")
                    .append(tvStatView)
                    .append("}")
                    .toString();
        }

        @Override
        public RemonCall build() {
            RemonCall remonCall = new RemonCall();
            // Shared config, stat view and common callbacks are copied first. The call-specific
            // callbacks are then assigned directly, because setDefaultValuesTo only handles the
            // shared ones.
            setDefaultValuesTo(remonCall);

            remonCall.onConnect = onConnect;
            remonCall.onClose = onClose;
            remonCall.onMessage = onMessage;

            // initRemon runs last, after every field is in place. It gets null instead of a config
            // argument; the client's config field was already set by setDefaultValuesTo above.
            remonCall.initRemon(null);

            return remonCall;
        }
    }

    /**
     * builder() and remonBuilder() both return a new, independent Builder.
     */
    public static Builder builder() {
        return new RemonCall.Builder();
    }
    public static Builder remonBuilder() {
        return new RemonCall.Builder();
    }

}
