/*
 * A fluent builder base shared by the call and cast clients. Each setter writes one value into the
 * inherited config object, or stores one common callback or view on the builder, then returns this
 * cast to T. Chains therefore keep the subclass type and can end in that subclass's build().
 * setDefaultValuesTo hands the collected values to a new client, and each subclass's build() adds
 * its own callbacks after that.
 */
package com.draroria.sdk;

import android.content.Context;
import android.widget.TextView;

import com.draroria.sdk.data.AudioType;
import com.draroria.sdk.data.IceServer;

import java.util.List;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;

/**
 * T is the concrete builder type. The (T)this casts are unchecked and depend on each subclass
 * naming itself as T, e.g. Builder extends RemonClientBuilder<Builder>.
 */
public abstract class RemonClientBuilder<T extends RemonClientBuilder> extends RemonClientData {

    public RemonClientBuilder(RemonClientData.RemonType remonType) {
        super(remonType);
    }

    /**
     * Replaces the whole Config object, so values set earlier through key(), context() or the
     * other setters are lost; call this first in a chain.
     */
    public T config(Config config) {this.config = config; return (T)this;}
    /**
     * The setters below write into config, so config must be non-null when they run.
     */
    public T key(String serviceKey) {config.key = serviceKey; return (T)this;}
    public T context(Context context) {config.context= context; return (T)this;}
    public T serviceId(String serviceId) {config.serviceId= serviceId; return (T)this;}
    public T serviceToken(String val) {config.serviceToken = val; return (T)this;}
    public T iceServers(List<IceServer> val) {config.iceServers= val; return (T)this;}
    public T localView(SurfaceViewRenderer localView) {config.localView = localView; return (T)this;}
    public T remoteView(SurfaceViewRenderer remoteView) {config.remoteView = remoteView; return (T)this;}
    public T videoCodec(String val) {config.videoCodec= val; return (T)this;}
    public T speakerPhone(String val) {config.speakerPhone= val; return (T)this;}
    public T logLevel(int val) {config.logLevel= val; return (T)this;}
    public T logUrl(String val) {config.logUrl= val; return (T)this;}
    public T logFilePath(String val) {config.logFilePath= val; return (T)this;}
    /**
     * Several setter names differ from the field they set: isVideoCall sets videoCall, restUrl
     * sets restHost, wssUrl sets socketUrl, useHwAcc sets videoCodecHwAcceleration, and
     * firstAudioBitrate and firstVideoBitrate set the start bitrates.
     */
    public T isVideoCall(boolean val) {config.videoCall= val; return (T)this;}
    public T debugMode(boolean val) {config.debugMode= val; return (T)this;}
    public T restUrl(String val) {config.restHost= val; return (T)this;}
    public T statPeriod(long val) {config.statPeriod= val; return (T)this;}
    public T videoHeight(int val) {config.videoHeight= val; return (T)this;}
    public T videoWidth(int val) {config.videoWidth= val; return (T)this;}
    public T videoFps(int val) {config.videoFps= val; return (T)this;}
    public T simulcast(boolean val) {config.simulcast = val; return (T)this;}
    public T firstAudioBitrate(int val) {config.audioStartBitrate = val; return (T)this;}
    public T firstVideoBitrate(int val) {config.videoStartBitrate = val; return (T)this;}
    public T fileSizeLimitBytes(int val) {config.fileSizeLimitBytes= val; return (T)this;}
    public T isChangeAudioMode(boolean val) {config.isChangeAudioMode= val; return (T)this;}
    /**
     * Takes a boxed Boolean, as useExternalCapturer does, so null can be stored as well as true or
     * false.
     */
    public T isFirstFrontFacing(Boolean val) {config.isFirstFrontFacing= val; return (T)this;}
    public T externalVideoCapturer(VideoCapturer val) {config.externalVideoCapturer= val; return (T)this;}
    public T useExternalCapturer(Boolean val) {config.useExternalCapturer= val; return (T)this;}
    public T useHwAcc(boolean val) {config.videoCodecHwAcceleration= val; return (T)this;}
    public T wssUrl(String val) {config.socketUrl= val; return (T)this;}
    public T audioType(AudioType val) {config.audioType= val; return (T)this;}
    public T selectiveCandidate(Config.SelectiveCandidate val) {config.selectiveCandidate= val; return (T)this;}
    public T aecDumpFilePath(String val) {config.aecDumpFilePath= val; return (T)this;}
    public T aecDump(boolean on) {config.aecDump = on; return (T)this;}
    public T saveInputAudioToFile(boolean on) {config.saveInputAudioToFile = on; return (T)this;}
    @Deprecated public T streamType(int val) {config.streamType= val; return (T)this;}

    /**
     * The callback setters and tvStatView store on the builder itself, not in config;
     * setDefaultValuesTo moves them onto the client.
     */
    public T onInit(RemonClientData.OnInitCallback callback) {onInit = callback; return (T)this;}
    public T onComplete(RemonClientData.OnCompleteCallback callback) {onComplete = callback; return (T)this;}
    public T onStat(RemonClientData.OnStatCallback callback) {onStat = callback; return (T)this;}
    public T onFetch(RemonClientData.OnFetchCallback callback) {onFetch = callback; return (T)this;}
    public T onAudioLevel(RemonClientData.OnAudioLevelCallback callback) {onAudioLevel = callback; return (T)this;}
    public T onError(RemonClientData.OnErrorCallback callback) {onError = callback; return (T)this;}
    public T tvStatView(TextView tvStatView) {this.tvStatView = tvStatView; return (T)this;}

    // copies the builder's config, stat view and callbacks to the client
    public void setDefaultValuesTo(RemonClient client) {
        // This is a reference assignment, so the client shares this builder's Config object. Later
        // changes made through the builder's setters also show up on the built client.
        client.config = config;
        client.tvStatView = tvStatView;
        client.onInit = onInit;
        client.onComplete = onComplete;
        client.onStat = onStat;
        client.onAudioLevel = onAudioLevel;
        client.onFetch = onFetch;
        client.onError = onError;
    }

    /**
     * RemonCall and RemonCast implement this by creating the client, calling setDefaultValuesTo,
     * assigning their own callbacks, and then running initRemon.
     */
    public abstract RemonClient build();

}
