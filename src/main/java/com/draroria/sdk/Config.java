/*
 * Holds the settings for a WebRTC audio/video session: endpoints, credentials, views, capture size
 * and rate, codecs, bitrates, and audio-processing and logging switches. Most values are public
 * fields with initial defaults, wrapped by getters and setters that only read or write them, so
 * setting a field directly has the same effect as calling its setter. setConfig(SharedPreferences)
 * overwrites a fixed group of fields from a preferences store, and the JSON overloads apply a few
 * named keys through the setters. verifyConfig then reconciles the dump flags with OpenSL ES and
 * turns simulcast off for calls, seeing only the values present when it runs.
 */
package com.draroria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.draroria.sdk.data.AudioType;
import com.draroria.sdk.data.IceServer;
import com.draroria.sdk.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.CameraEnumerator;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;

@SuppressWarnings("ALL")
public class Config implements Cloneable {
    /**
     * Log tag used when setConfig reports a bad preference value and when the JSON string overload
     * logs a parse failure.
     */
    public static final String TAG = "Config";

    /**
     * Kept public so callers can restore socketUrl to its initial value after overriding it.
     */
    public static final String DEFAULT_SOCKET_URL = "wss://signal.draroria.com/ws";

    /**
     * Starts as "FIRST"; the setter accepts any string, including null, without checking it.
     */
    private String connectState = "FIRST";

    public String getConnectState() {
        return connectState;
    }

    public void setConnectState(String state) {
        connectState = state;
    }

    /**
     * Stays null until setMeta is called; the getter returns the stored map itself, so a caller's
     * later edits to that map are visible here.
     */
    private HashMap<String, Object> meta = null;

    public HashMap<String, Object> getMeta() {
        return meta;
    }

    public void setMeta(HashMap<String, Object> data) {
        meta = data;
    }

    private String token = null;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * If set, this file is used as the video source of the local camera.
     */
    private String videoFileAsCamera = null;

    public void setVideoFileAsCamera(String videoFileAsCamera) {
        this.videoFileAsCamera = videoFileAsCamera;
    }

    public String getVideoFileAsCamera() {
        return videoFileAsCamera;
    }

    /**
     * Read and written only through setUseFileLog and isUseFileLog, and not listed by toString.
     */
    private boolean useFileLog = false;

    /**
     * Enable/Disable the WebrtcTracing log.
     *
     * @param tracing trace
     */
    public void setTracing(boolean tracing) {
        this.tracing = tracing;
    }

    public boolean isTracing() {
        return tracing;
    }

    /**
     * Public and false by default, so it can also be switched without the setter.
     */
    public boolean tracing;

    /**
     * Enable/Disable to use OpenSL ES in andrid device.
     *
     * @param useOpenSLES use OpenSL ES
     */
    public void setUseOpenSLES(boolean useOpenSLES) {
        // verifyConfig forces this back to false whenever aecDump or saveInputAudioToFile is set,
        // so a true value survives only when both dump flags are off.
        this.useOpenSLES = useOpenSLES;
    }

    public boolean isUseOpenSLES() {
        return this.useOpenSLES;
    }

    /**
     * Enable/Disable to write aec debugging information to the file.
     *
     * @param aecDump write aec debugging info
     */
    public void setAecDump(boolean aecDump) {
        // Setting only this flag is enough: verifyConfig turns on saveInputAudioToFile to match it
        // and turns OpenSL ES off.
        this.aecDump = aecDump;
    }

    public boolean isAecDump() {
        return aecDump;
    }

    /**
     * Enable/Disable to dump audio source to the file.
     *
     * @param saveInputAudioToFile save input audio to file
     */
    public void setSaveInputAudioToFile(boolean saveInputAudioToFile) {
        // Setting only this flag is enough: verifyConfig turns on aecDump to match it and turns
        // OpenSL ES off.
        this.saveInputAudioToFile = saveInputAudioToFile;
    }

    public boolean isSaveInputAudioToFile() {
        return saveInputAudioToFile;
    }

    /**
     * Set the file path of the aec dump.
     *
     * @param aecDumpFilePath file path
     */
    public void setAecDumpFilePath(String aecDumpFilePath) {
        // The path starts as null; toString prints it as "null" until it is set.
        this.aecDumpFilePath = aecDumpFilePath;
    }

    public String getAecDumpFilePath() {
        return aecDumpFilePath;
    }

    /**
     * Set the max size of the dump file.
     *
     * @param fileSizeLimitBytes max size
     */
    public void setFileSizeLimitBytes(int fileSizeLimitBytes) {
        // No range check is done; the initial limit is 500000000 bytes.
        this.fileSizeLimitBytes = fileSizeLimitBytes;
    }

    public int getFileSizeLimitBytes() {
        return fileSizeLimitBytes;
    }

    /**
     * Enable/Disable integer log of quality.
     *
     * @param middleQualityLogEnabled enable
     */
    public void setMiddleQualityLogEnabled(boolean middleQualityLogEnabled) {
        // Initially true; setConfig(SharedPreferences) does not touch this flag.
        this.middleQualityLogEnabled = middleQualityLogEnabled;
    }

    public boolean isMiddleQualityLogEnabled() {
        return middleQualityLogEnabled;
    }

    public void setNoAudioProcessing(boolean noAudioProcessing) {
        // setConfig(SharedPreferences) overwrites this from "audioprocessing_preference", which
        // defaults to false.
        this.noAudioProcessing = noAudioProcessing;
    }

    public boolean isNoAudioProcessing() {
        return noAudioProcessing;
    }

    public void setRestHost(String restHost) {
        // setConfig(SharedPreferences) replaces this with the "room_server_url_preference" value,
        // or that key's own fallback when the key is absent.
        this.restHost = restHost;
    }

    public String getRestHost() {
        return restHost;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setSocketFrameSize(int socketFrameSize) {
        // Initially 65536; any int is accepted.
        this.socketFrameSize = socketFrameSize;
    }

    public int getSocketFrameSize() {
        return socketFrameSize;
    }

    public void setLogFilePath(String logFilePath) {
        this.logFilePath = logFilePath;
    }

    public String getLogFilePath() {
        return logFilePath;
    }


    /**
     * Initially 7; no lower or upper bound is enforced.
     */
    public void setRolling(int rolling) {
        this.rolling = rolling;
    }

    public int getRolling() {
        return rolling;
    }

    /**
     * Enable/Disable the use of an external video capturer.
     *
     * @param useExternalCapturer enable external capturer
     */
    public void setUseExternalCapturer(boolean useExternalCapturer) {
        // Only the flag is stored here; the capturer itself goes in the public
        // externalVideoCapturer field.
        this.useExternalCapturer = useExternalCapturer;
    }

    public boolean isUseExternalCapturer() {
        return useExternalCapturer;
    }

    /**
     * Set the log level.
     *
     * @param logLevel the level of log required
     */
    public void setLogLevel(int logLevel) {
        // Initially Logger.DEBUG; the value is stored without checking it against the Logger
        // levels.
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }

    /**
     * Set the log server url.
     *
     * @param logUrl the log server url
     */
    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    /**
     * Set the selective candidate
     *
     * @param selectiveCandidate the candidate enumeration
     */
    public void setSelectiveCandidate(SelectiveCandidate selectiveCandidate) {
        // Initially SelectiveCandidate.Default; null is accepted and stored as is.
        this.selectiveCandidate = selectiveCandidate;
    }

    public SelectiveCandidate getSelectiveCandidate() {
        return selectiveCandidate;
    }

    /**
     * The SelectiveCandidate enum class specifies selective candidate group.
     */

    public enum SelectiveCandidate {
        /**
         * Default is the initial value of selectiveCandidate.
         */
        Default,
        Auto,
        Relay,
        Route
    }

    /**
     * Set the stat period time.
     *
     * @param statPeriod the stat period time
     */
    public void setStatPeriod(long statPeriod) {
        // Initially 1000; the setter stores any long, including zero or negative values.
        this.statPeriod = statPeriod;
    }

    public long getStatPeriod() {
        return statPeriod;
    }

    /**
     * Object.clone copies every field one to one, so primitives and strings are independent, but
     * the copy shares the meta map, the iceServers list, the views, the context and the capturers
     * with the original. The CloneNotSupportedException cannot occur because the class implements
     * Cloneable.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public SurfaceViewRenderer getLocalView() {
        return localView;
    }


    public void setLocalView(SurfaceViewRenderer localView) {
        this.localView = localView;
    }

    public SurfaceViewRenderer getRemoteView() {
        return remoteView;
    }

    public void setRemoteView(SurfaceViewRenderer remoteView) {
        this.remoteView = remoteView;
    }

    /**
     * A field and a method may share the name isCaster because Java keeps fields and methods in
     * separate namespaces.
     */
    public boolean isCaster;

    public boolean isCaster() {
        return isCaster;
    }

    public void setCaster(boolean caster) {
        isCaster = caster;
    }

    public boolean isViewer;

    public boolean isViewer() {
        return isViewer;
    }

    public void setViewer(boolean viewer) {
        isViewer = viewer;
    }

    /**
     * Initially true; setConfig(SharedPreferences) overwrites it from "videocall_preference",
     * which also defaults to true.
     */
    public boolean videoCall = true;

    public boolean isVideoCall() {
        return videoCall;
    }

    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
    }

    /**
     * Unlike the neighbouring role flags, this one is private and reachable only through its
     * accessors.
     */
    private boolean isConference = false;

    public boolean isConference() {
        return isConference;
    }

    public void setConference(boolean conference) {
        isConference = conference;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public void setAudioSharedChannelCnt(int audioSharedChannelCnt) {
        this.audioSharedChannelCnt = audioSharedChannelCnt;
    }

    public int getAudioSharedChannelCnt() {
        return audioSharedChannelCnt;
    }

    /**
     * Initially 3 audio and 6 video; neither setter validates its value.
     */
    private int audioSharedChannelCnt = 3;

    public void setVideoSharedChannelCnt(int videoSharedChannelCnt) {
        this.videoSharedChannelCnt = videoSharedChannelCnt;
    }

    public int getVideoSharedChannelCnt() {
        return videoSharedChannelCnt;
    }

    private int videoSharedChannelCnt = 6;

    /**
     * setConfig(SharedPreferences) overwrites this from "camera2_preference", defaulting to true.
     */
    private boolean camera2 = true;

    public boolean isCamera2() {
        return camera2;
    }

    public void setCamera2(boolean camera2) {
        this.camera2 = camera2;
    }

    public void setFirstFrontFacing(boolean isFirstFrontFacing) {
        this.isFirstFrontFacing = isFirstFrontFacing;
    }

    public boolean isFirstFrontFacing() {
        return isFirstFrontFacing;
    }

    public boolean isFirstFrontFacing = true;

    /**
     * setActivity writes this same field, so the context and activity accessors always share one
     * value.
     */
    public Context context = null;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }


    @Deprecated
    public Activity getActivity() {
        // The cast throws ClassCastException when the stored context is not an Activity, such as
        // an application context, and a null context returns null.
        return (Activity)context;
    }

    @Deprecated
    public void setActivity(Activity context) {
        this.context = context;
    }

    /**
     * Initial endpoint values; setConfig(SharedPreferences) changes only restHost among them.
     */
    public int socketFrameSize = 65536;
    public String restHost = "https://signal.draroria.com";
    public String socketUrl = DEFAULT_SOCKET_URL;
    public String logUrl = "https://signal.draroria.com:2001";

    /**
     * A bare file name, not an absolute path, by default.
     */
    public String logFilePath = "remon.trace.log";
    private int rolling = 7;

    public SelectiveCandidate selectiveCandidate = SelectiveCandidate.Default;

    /**
     * Null until set; toString prints the list through its own toString.
     */
    public List<IceServer> iceServers = null;

    public void setIceServers(List<IceServer> iceServers) {
        this.iceServers = iceServers;
    }

    public List<IceServer> getIceServers() {
        return this.iceServers;
    }

    public String key = null;
    public String serviceId = null;
    public String serviceToken = null;
    /**
     * Unlike key, serviceId and serviceToken, which start as null, channelId starts as an empty
     * string.
     */
    public String channelId = "";

    public boolean captureToTexture = true;

    public boolean debugMode = false;

    public boolean useExternalCapturer = false;
    /**
     * Stays null unless a caller assigns it directly; no setter is shown for it.
     */
    public VideoCapturer externalVideoCapturer = null;

    public int logLevel = Logger.DEBUG;

    /**
    Turn On/Off the integer quality log
     */
    public boolean middleQualityLogEnabled = true;

    public long statPeriod = 1000L;

    /**
     * Both views end up null, localView by the field default and remoteView by the explicit
     * initializer.
     */
    public SurfaceViewRenderer localView, remoteView = null;

    // If the start Camera Capture video width & hegith not set, were to use a default vga
    public int videoWidth = 640;
    public int videoHeight = 480;
    /**
     * Initially 30; setConfig(SharedPreferences) changes it only when "fps_preference" parses.
     */
    public int videoFps = 30;

    /**
     * These initial values differ from setConfig's fallbacks: with both bitrate keys absent from
     * the preferences, setConfig changes 700 to 1500 and 100 to 32.
     */
    public int videoStartBitrate = 700;
    public int audioStartBitrate = 100;

    /**
     * setConfig(SharedPreferences) falls back to "VP8" when "videocodec_preference" is absent, so
     * loading an empty preferences store changes this from "H264" to "VP8".
     */
    public String videoCodec = "H264";
    public boolean videoCodecHwAcceleration = true;

    public AudioType audioType = AudioType.VOICE;
    public String audioCodec = "OPUS";

    /**
     * setConfig(SharedPreferences) overwrites this from "speakerphone_preference", with "auto" as
     * the fallback.
     */
    public String speakerPhone = "auto";

    public boolean saveInputAudioToFile = false;
    public boolean useOpenSLES = false;
    public boolean aecDump = false;
    public String aecDumpFilePath;
    public int fileSizeLimitBytes = 500000000;

    public boolean isChangeAudioMode = true;

    public boolean noAudioProcessing = false;

    public boolean disableBuiltInAEC = false;
    public boolean disableBuiltInAGC = false;
    public boolean disableBuiltInNS = false;

    /**
     * setConfig(SharedPreferences) falls back to false for this flag, so an empty preferences
     * store switches it from true to false.
     */
    public boolean enableLevelControl = true;

    @Deprecated
    public int streamType = 0;

    public boolean simulcast = false;

    /**
     * Initially 5; no accessor for it is shown, so it is set directly.
     */
    public int iceDisconnectedTimeout = 5;

    @Deprecated
    public interface CustomVideoCapturerCreator {
        CameraEnumerator getCustomVideoCapturer();
    }

    @Deprecated
    public CustomVideoCapturerCreator customVideoCapturerCreator = null;


    @Deprecated
    public void setStreamType(int type) {
        streamType = type;
    }

    @Deprecated
    public int getStreamType() {
        // Returns 0 for AudioType.VOICE and 3 for any other audio type.
        return audioType == AudioType.VOICE ? 0 : 3;
    }

    @Deprecated
    public CustomVideoCapturerCreator getVideoCaptuerCreator() {
        return customVideoCapturerCreator;
    }

    @Deprecated
    public void setVideoCapturerCreator(CustomVideoCapturerCreator instance) {
        customVideoCapturerCreator = instance;
    }

    /**
     * Reads the same field as getVideoStartBitrate.
     */
    @Deprecated
    public int getStartVideoBitrate(){
        return videoStartBitrate;
    }

    @Deprecated
    public void setStartVideoBitrate(int bw){
        videoStartBitrate = bw;
    }

    @Deprecated
    public void setDisableBuiltInAGC(boolean isDisable) {
        this.disableBuiltInAGC = isDisable;
    }

    public boolean isDisableBuiltInAGC() {
        return this.disableBuiltInAGC;
    }

    public void setAudioStartBitrate(int bw) {
        audioStartBitrate = bw;
    }

    public int getAudioStartBitrate() {
        return audioStartBitrate;
    }    public void setVideoStartBitrate(int bw) {
        videoStartBitrate = bw;
    }

    public int getVideoStartBitrate() {
        return videoStartBitrate;
    }

    public void setDebug(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isDebug() {
        return debugMode;
    }

    public void setUseFileLog(boolean useFileLog) {
        this.useFileLog = useFileLog;
    }

    public boolean isUseFileLog() {
        return this.useFileLog;
    }

    public void setVideoCodecHwAcceleration(boolean hwAcc) {
        this.videoCodecHwAcceleration = hwAcc;
    }

    public boolean isVideoCodecHwAcceleration() {
        return videoCodecHwAcceleration;
    }

    public void setSpeakerPhone(String state) {
        this.speakerPhone = state;
    }

    public String getSpeakerPhone() {
        return speakerPhone;
    }

    public void setVideoCodec(String videoCodec) {
        this.videoCodec = videoCodec;
    }

    public String getVideoCodec() {
        return videoCodec;
    }

    public void setVideoWidth(int width) {
        videoWidth = width;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoHeight(int height) {
        videoHeight = height;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setAudioType(AudioType type) {
        audioType = type;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public void setAudioCodec(String audioCodec) {
        this.audioCodec = audioCodec;
    }

    public String getAudioCodec() {
        return this.audioCodec;
    }

    public void setCaptureToTexture(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    public boolean isCaptureToTexture() {
        return captureToTexture;
    }

    public void setSimulcast(boolean won) {
        simulcast = won;
    }

    public boolean isSimulcast() {
        return simulcast;
    }

    /**
     * Normalizes flags in place and only for values present at the moment of the call; flags
     * changed afterwards are not checked again.
     */
    public void verifyConfig(RemonClientData.RemonType type) {
        // AEC dump and saving the input audio are enabled together, with OpenSL ES off.
        if (aecDump) {
            useOpenSLES = false;
            saveInputAudioToFile = true;
        } else if (saveInputAudioToFile) {
            useOpenSLES = false;
            aecDump = true;
        }

        // Simulcast is not used for calls.
        if (type == RemonClientData.RemonType.RemonCall) {
            simulcast = false;
        }
    }

    public int getVideoFps() {
        return videoFps;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    public void setChangeAudioMode(boolean isChangeMode) {
        this.isChangeAudioMode = isChangeMode;
    }

    public boolean isChangeAudioMode() {
        return this.isChangeAudioMode;
    }

    public boolean isDisableBuiltInAEC() {
        return this.disableBuiltInAEC;
    }

    public void setDisableBuiltInAEC(boolean disable) {
        this.disableBuiltInAEC = disable;
    }

    public boolean isDisableBuiltInNS() {
        return this.disableBuiltInNS;
    }

    public void setDisableBuiltInNS(boolean disable) {
        this.disableBuiltInNS = disable;
    }

    public void setEnableLevelControl(boolean enable) {
        this.enableLevelControl = enable;
    }

    public boolean isEnableLevelControl() {
        return enableLevelControl;
    }

    /**
     * Every read overwrites its field, so a key missing from the preferences still replaces the
     * current value with that key's fallback. Fields outside this list, such as the ids, simulcast
     * and logLevel, keep their values. verifyConfig is not run here.
     */
    public void setConfig(SharedPreferences preferences) {
        // Control Panel
        String roomServerUrlDefault = preferences.getString(
                "room_server_url_preference",
                "https://draroria.com");
        restHost = roomServerUrlDefault;
        videoCall = preferences.getBoolean("videocall_preference", true);
        camera2 = preferences.getBoolean("camera2_preference", true);
        // Codec Settings
        String defaultVideoCodec = preferences.getString(
                "videocodec_preference", "VP8");
        videoCodec = defaultVideoCodec;
        String audioCodecDefault = preferences.getString(
                "audiocodec_preference", "OPUS");
        audioCodec = audioCodecDefault;
        // Set whether to use capture to texture mode
        boolean useCaptureToTexture = preferences.getBoolean(
                "capturetotexture_preference", true);
        captureToTexture = useCaptureToTexture;
        // Check Disable Audio Processing flag.
        boolean noAudioProcessing = preferences.getBoolean(
                "audioprocessing_preference", false);
        // The local variable shadows the field, so this. is needed to assign the field.
        this.noAudioProcessing = noAudioProcessing;
        // Check Disable/Enable Aecdump debugging flag.
        boolean aecdumpDefault = preferences.getBoolean(
                "aecdump_preference", false);
        aecDump = aecdumpDefault;

        // Check OpenSL ES enabled flag.
        boolean useOpenSLESDefault = preferences.getBoolean(
                "opensles_preference", false);
        this.useOpenSLES = useOpenSLESDefault;

        // Disable built-in AEC flag.
        boolean disableBuiltInAEC = preferences.getBoolean(
                "disable_built_in_aec_preference", false);

        this.disableBuiltInAEC = disableBuiltInAEC;
        // Disable built-in AGC flag.
        boolean disableBuiltInAGC = preferences.getBoolean(
                "disable_built_in_agc_preference", false);

        this.disableBuiltInAGC = disableBuiltInAGC;
        // Disable built-in NS flag.
        boolean disableBuiltInNS = preferences.getBoolean(
                "disable_built_in_ns_preference", false);
        this.disableBuiltInNS = disableBuiltInNS;

        // Enable level control flag.
        enableLevelControl = preferences.getBoolean(
                "enable_level_control_preference", false);

        // Get video resolution from settings.
        String resolution = preferences.getString("resolution_preference", "Default");
        // The regex splits on runs of spaces and 'x': "1280 x 720" and "1280x720" both yield two
        // parts, while the fallback "Default" yields one part and leaves the size unchanged.
        String[] dimensions = resolution.split("[ x]+");
        if (dimensions.length == 2) {
            try {
                videoWidth = Integer.parseInt(dimensions[0]);
                videoHeight = Integer.parseInt(dimensions[1]);
            } catch (NumberFormatException e) {
                // Any parse failure resets both sides to 640x480, including when the width parsed
                // and only the height failed.
                videoWidth = 640;
                videoHeight = 480;
                Logger.e(Config.TAG, "Wrong video resolution setting: " + resolution);
            }
        }

        // Get camera fps from settings.
        String fps = preferences.getString("fps_preference", "Default");
        // The same split is used: a value such as "30 fps" gives two parts and the first is
        // parsed, while "Default" gives one part and leaves videoFps unchanged.
        String[] fpsSet = fps.split("[ x]+");
        if (fpsSet.length == 2) {
            try {
                videoFps = Integer.parseInt(fpsSet[0]);
            } catch (NumberFormatException e) {
                // Unlike the resolution, a bad fps value keeps the previous videoFps instead of
                // resetting it.
                Logger.e(Config.TAG, "Wrong camera fps setting: " + fps);
            }
        }

        // Get video and audio start bitrate.
        String startBitrate = preferences.getString("startvideobitratevalue_preference", "1500");
        // A non-numeric value is logged and the previous bitrate is kept.
        try {
            videoStartBitrate = Integer.parseInt(startBitrate);
        } catch (NumberFormatException e) {
            Logger.e(Config.TAG, "Wrong video start bitrate setting: " + startBitrate);
        }
        // The audio bitrate follows the same rule, with "32" as the fallback when the key is
        // absent.
        startBitrate = preferences.getString("startaudiobitratevalue_preference", "32");
        try {
            audioStartBitrate = Integer.parseInt(startBitrate);
        } catch (NumberFormatException e) {
            Logger.e(Config.TAG, "Wrong audio start bitrate setting: " + startBitrate);
        }

        String SpeakerPhoneDefault =
                preferences.getString("speakerphone_preference", "auto");
        speakerPhone = SpeakerPhoneDefault;
    }

    @Override
    public String toString() {
        // Lists only a subset of fields; token, serviceToken, channelId, simulcast and the
        // audio-processing flags are not included, and null fields print as "null".
        return new StringBuilder("RemonConfig:{localView:").append(localView).append(", remoteView:").append(remoteView)
                .append(", serviceId:").append(serviceId).append(", key:").append(key).append(", videoWidth:")
                .append(videoWidth).append(", videoHeight:").append(videoHeight).append(", videoFps:").append(videoFps)
                .append(", iceServers:").append(iceServers).append(", logLevel:").append(logLevel)
                .append(", videoCodec:").append(videoCodec).append(", audioType:").append(audioType)
                .append(", firstVideoBitrate:").append(videoStartBitrate).append(", firstAudioBitrate:")
                .append(audioStartBitrate).append(", aecDumpFilePath:").append(aecDumpFilePath)
                .append(", fileSizeLimitBytes:").append(fileSizeLimitBytes).append(", isVideoCall:").append(videoCall)
                .append(", saveInputAudioToFile:").append(saveInputAudioToFile).append(", isChangeAudioMode:")
                .append(isChangeAudioMode).append(", debugMode:").append(debugMode).append(", useHwAcc:")
                .append(videoCodecHwAcceleration).append(", speakerPhone:").append(speakerPhone)
                .append(", logFilePath:").append(logFilePath).append(", context:").append(context)
                .append("}").toString();
    }

    /**
     * Handles only the keys "videoCodec", "audioCodec", "token" and "disableHwAec" and ignores all
     * others. A value that cannot be read as the expected type throws JSONException partway
     * through, and keys already applied stay applied.
     */
    @Deprecated
    public void setConfig(JSONObject object) throws JSONException {
        JSONObject obj = object;
        Iterator<String> iterator = obj.keys();
        while(iterator.hasNext()) {
            String key = iterator.next();
            switch(key) {
                case "videoCodec":
                    setVideoCodec(obj.getString(key));
                    break;
                case "audioCodec":
                    setAudioCodec(obj.getString(key));
                    break;
                case "token":
                    setToken(obj.getString(key));
                    break;
                case "disableHwAec":
                    setDisableBuiltInAEC(obj.getBoolean(key));
                    break;
            }
        }
    }

    @Deprecated
    public void setConfig(String jsonObject) {
        try {
            setConfig(new JSONObject(jsonObject));
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }
}
