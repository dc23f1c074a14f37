/*
 * Wraps RemonClient for one-to-many casts, where a client is either the caster that creates a cast
 * or a viewer that joins one. create, createScreenShare and join first set config.isCaster and
 * config.isViewer. Each then acts at once when isInitComplete is set, or otherwise passes a task
 * to onRemonStateInitCallback. That role flag later decides whether onCreateChannel fires onCreate
 * or onJoin. fetchCasts lists cast rooms for the service id and posts a FetchCastsTask on success.
 * Other base events are relayed to user callbacks by posting onto mCallbackHandler. The Builder
 * fills the callbacks, chid and meta before calling initRemon.
 */
package com.draroria.sdk;

import com.draroria.sdk.data.Channel;
import com.draroria.sdk.data.CloseType;
import com.draroria.sdk.data.Room;
import com.draroria.sdk.util.Logger;

import shared.support.text.format.RxDisposableHelper;
import shared.remon.client.CreateCastTask;
import shared.remon.client.CreateScreenShareTask;
import shared.remon.client.FetchCastsTask;
import shared.remon.client.JoinCastTask;
import shared.remon.client.stats.AudioLevelObserver;
import shared.remon.client.stats.StatReport;
import shared.remon.client.widget.ProgressIndicator;

import java.util.HashMap;
import java.util.List;

import s.d_2;
import s.f_2;
import s.z;

public class RemonCast extends RemonClient {

    private static final String TAG = "RemonCast";

    private OnCreateCallback onCreate;
    private OnJoinCallback onJoin;
    private OnMessageCallback onMessage;
    private OnCloseCallback onClose;
    /**
     * Returned by getId. Starts as an empty string for clients made with a constructor, and
     * build() overwrites it with the builder's chid, which may be null. onCreateChannel later
     * replaces it with the channel id minus any ':' suffix.
     */
    private String chid = "";

    private ProgressIndicator progressbar;

    /**
     * Meta map, assigned only by the Builder's build().
     */
    private HashMap<String, Object> meta;

    public interface OnCreateCallback {
        void onCreate(String chid);
    }

    public interface OnJoinCallback {
        void onJoin();
    }

    public interface OnMessageCallback {
        void onMessage(String username, String message);
    }

    public interface OnCloseCallback {
        void onClose();
    }

    public RemonCast() {
        super(RemonType.RemonCast);
    }

    @Deprecated
    public RemonCast(boolean isVideoCall) {
        super(RemonType.RemonCast);
    }

    /**
     * create cast to be able to join
     */

    public void create(String key) {
        // Delegates with an empty meta string.
        create(key, "");
    }

    /**
     * create cast to be able to join
     *
     * @param key    service key
     * @param config configurations required to join cast such like this below. <pre>
     *               new RemonCast.Config()
     *                  .setContext(context)
     *                  .setKey(key)
     *                  .isVideoCall(true)
     *                  .setLocalView(svLocal);
     *               </pre>
     */
    public void create(String key, Config config) {
        // The role flags are set on the given config before initRemon, so the config passed to
        // initialisation already marks this client as a caster.
        config.isCaster = true;
        config.isViewer = false;
        initRemon(config);
        // The meta variant sets the caster flags again, this time on the config field, and then
        // does the init check.
        create(key, "");
    }

    /**
     * create cast with meta data
     *
     * @param key  service key
     * @param meta meta data
     */
    public void create(String key, String meta) {
        // Writes through the config field, so that field must be non-null by the time any create
        // overload runs.
        config.isCaster = true;
        config.isViewer = false;

        // With init complete the cast is created now, and a RemonException is only logged.
        // Otherwise a CreateCastTask holding key and meta goes to onRemonStateInitCallback.
        if (isInitComplete) {
            try {
                createCast(key, meta);
            } catch (RemonException e) {
                Logger.e(TAG, e.getDescription());
            }
        } else {
            onRemonStateInitCallback(new CreateCastTask(this, key, meta));
        }
    }

    /**
     * create cast for sharing desktop screen
     *
     * @param key service key
     */
    public void createScreenShare(String key) {
        // Same caster role and init check as create, but it calls createRoom(key, true) and defers
        // with a CreateScreenShareTask.
        config.isCaster = true;
        config.isViewer = false;

        if (isInitComplete) {
            try {
                createRoom(key, true);
            } catch (RemonException e) {
                Logger.e(TAG, e.getDescription());
            }
        } else {
            onRemonStateInitCallback(new CreateScreenShareTask(this, key));
        }
    }

    /**
     * request to join cast of key
     *
     * @param chid channel id
     */
    public void join(String chid) {
        // Viewer role: onCreateChannel will fire onJoin instead of onCreate for this client.
        config.isCaster = false;
        config.isViewer = true;

        if (isInitComplete) {
            try {
                joinCast(chid);
            } catch (RemonException e) {
                Logger.e(TAG, e.getDescription());
            }
        } else {
            onRemonStateInitCallback(new JoinCastTask(this, chid));
        }
    }

    /**
     * request to join cast of key
     *
     * @param chid   channel id
     * @param config configurations required to join cast such like this below. <pre>
     *               new RemonCast.Config()
     *                  .setContext(context)
     *                  .setKey(key)
     *                  .setRemoteView(svRemote);
     *               </pre>
     */
    public void join(String chid, Config config) {
        // The flags are set on the given config before initRemon. join(chid) then sets them again
        // on the config field and does the init check.
        config.isCaster = false;
        config.isViewer = true;
        initRemon(config);

        join(chid);
    }

    /**
     * get a list of all active casts in progress to join.
     */
    public void fetchCasts() {
        // Same pattern as RemonCall.fetchCalls: the result arrives in the anonymous f_2, not as a
        // return value, and failures are only logged.
        getApi().fetchCastRooms(getConfig().serviceId).U(new f_2<List<Room>>() {

            @Override
            public void onFailure(d_2<List<Room>> call, Throwable throwable) {
                Logger.e(TAG, throwable.getMessage());
            }

            @Override
            public void onResponse(d_2<List<Room>> call, z<List<Room>> response) {
                // A FetchCastsTask is posted only when response.a.f equals 200. Any other value is
                // only logged, e.g. "fetchCastList code: 500".
                if (response.a.f == 200)
                    mCallbackHandler.post(new FetchCastsTask(RemonCast.this, response));
                else
                    Logger.v(TAG, RxDisposableHelper.newStringBuilder("fetchCastList code: ")
                            .append(response.a.f)
                            .toString());

            }
        });
    }

    /**
     * event handler for caster.
     * define an actions to execute when cast is created<br>
     * eg.
     * <pre>
     * remoncast.onCreate{
     *      chid -> {
     *          show key to caster
     *      }
     * }
     * </pre>
     *
     * @param callback defined actions
     */
    public void onCreate(OnCreateCallback callback) {
        this.onCreate = callback;
    }

    /**
     * event handler for viewer.
     * define an actions to execute when peer connection is complete and a viewer is ready to watch or listen casted media<br>
     * eg.
     * <pre>
     * remoncast.onJoin{
     *      () -> {
     *          enable SWITCH CAMERA button
     *      }
     * }
     * </pre>
     *
     * @param callback defined actions
     */
    public void onJoin(OnJoinCallback callback) {
        this.onJoin = callback;
    }

    /**
     * event handler for message received
     *
     * @param callback defined actions
     */
    public void onMessage(OnMessageCallback callback) {
        this.onMessage = callback;
    }

    /**
     * event handler when media server connection is closed<br>
     * eg. when remote has terminated connection
     *
     * @param callback defined actions
     */
    public void onClose(OnCloseCallback callback) {
        this.onClose = callback;
    }


    public OnCreateCallback getOnCreate() {
        return onCreate;
    }

    public OnJoinCallback getOnJoin() {
        return onJoin;
    }

    public OnMessageCallback getOnMessage() {
        return onMessage;
    }

    public OnCloseCallback getOnClose() {
        return onClose;
    }

    @Override
    public String getId() {
        // Returns the trimmed chid field instead of RemonClient's value, so it can differ from the
        // full channel id that onCreate receives.
        return chid;
    }

    @Override
    public final void onCreateChannel(Channel channel) {
        // Keeps the text before the first ':', e.g. "room1:abc" becomes "room1"; an id without ':'
        // is stored unchanged. Unlike RemonCall, super.onCreateChannel is not called here.
        if (channel.getId().contains(":"))
            chid = channel.getId().substring(0, channel.getId().indexOf(":"));
        else
            chid = channel.getId();

        mCallbackHandler.post(() -> {
            // The role decides the callback. A caster's onCreate gets the full, untrimmed channel
            // id ("room1:abc" in the example above), while a viewer's onJoin gets no argument.
            // config.isCaster is read when the posted task runs, not when the channel was created.
            if (config.isCaster) {
                if (onCreate != null) {
                    onCreate.onCreate(channel.getId());
                }
            } else {
                if (onJoin != null) {
                    onJoin.onJoin();
                }
            }
        });
    }

    @Override
    public final void onMessage(String username, String message) {
        // Skipped if mCallbackHandler is null. Otherwise username and message are passed through
        // unchanged.
        if (mCallbackHandler != null) {
            mCallbackHandler.post(() -> {
                if (onMessage != null) {
                    onMessage.onMessage(username, message);
                }
            });
        }
    }

    @Override
    public final void onClose(CloseType closeType) {
        if (mCallbackHandler != null) {
            mCallbackHandler.post(() -> {
                if (onClose != null) {
                    // closeType is not forwarded; the cast close callback takes no argument.
                    onClose.onClose();
                    // Clearing the field makes onClose fire at most once: a close that is posted
                    // later finds it null. A new callback must be registered to hear a later
                    // close.
                    onClose = null;
                }
            });
        }
    }

    @Override
    public final void onAudioLevelReport(AudioLevelObserver.AudioLevel audioLevel) {
        // A final override that only delegates to the base class, as does onStatReport below.
        super.onAudioLevelReport(audioLevel);
    }

    @Override
    public final void onStatReport(StatReport statReport) {
        super.onStatReport(statReport);
    }

    public static class Builder extends RemonClientBuilder<Builder> {

        private RemonCast.OnCreateCallback onCreate;
        private RemonCast.OnJoinCallback onJoin;
        private RemonCast.OnMessageCallback onMessage;
        private RemonCast.OnCloseCallback onClose;
        /**
         * Copied into the client by build(), and left null if chid() is never called.
         */
        private String chid;
        /**
         * Passed to the client as the meta field by build(); stays null unless meta() is called.
         */
        private HashMap<String, Object> meta = null;

        public Builder() {
            super(RemonClientData.RemonType.RemonCast);
        }

        public Builder chid(String chid) {
            this.chid = chid;
            return this;
        }

        public Builder meta(HashMap<String, Object> meta) {
            this.meta = meta;
            return this;
        }

        public Builder onCreate(RemonCast.OnCreateCallback callback) {
            onCreate = callback;
            return this;
        }

        public Builder onJoin(RemonCast.OnJoinCallback callback) {
            onJoin = callback;
            return this;
        }

        public Builder onMessage(RemonCast.OnMessageCallback callback) {
            onMessage = callback;
            return this;
        }

        public Builder onClose(RemonCast.OnCloseCallback callback) {
            onClose = callback;
            return this;
        }


        @Override
        public String toString() {
            return RxDisposableHelper.newStringBuilder("RemonCast.Builder:{")
                    .append(
                            config.toString())
                    .append("}")
                    .append(", chid=")
                    .append(this.chid)
                    .append(", meta=")
                    .append(this.meta)
                    .append(", onInit=")
                    .append(onInit)
                    .append(", onCreate=")
                    .append(onCreate)
                    .append(", onJoin=")
                    .append(onJoin)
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
        public RemonCast build() {
            RemonCast remoncast = new RemonCast();
            // setDefaultValuesTo covers the shared settings. The cast-specific fields, including
            // meta and chid, are assigned after it.
            setDefaultValuesTo(remoncast);

            remoncast.meta = meta;
            remoncast.onCreate = onCreate;
            remoncast.onJoin = onJoin;
            remoncast.onClose = onClose;
            remoncast.onMessage = onMessage;
            remoncast.chid = chid;

            // initRemon runs last with null, after the config and all callbacks are set on the new
            // client.
            remoncast.initRemon(null);

            return remoncast;
        }
    }

    /**
     * builder() and remonBuilder() both return a new, independent Builder.
     */
    public static  Builder builder() {
        return new RemonCast.Builder();
    }
    public static Builder remonBuilder() {
        return new RemonCast.Builder();
    }
}
