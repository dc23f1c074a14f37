/*
 * Models one channel (id, serviceId, type, status, start time, msType and a string config map) and
 * builds it from org.json input. The static getChannel and getChannels parsers read fields into a
 * Builder, which fills defaults for anything absent, and build() hands the builder's fields to the
 * private constructor. Parse failures are logged under TAG and give null for one channel or a
 * shorter list for many.
 */
package com.draroria.sdk.data;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Serializable {
    private static final long serialVersionUID = 6319258363587089824L;
    public static final String TAG = "Channel";

    private String id;
    private String serviceId;
    private ChannelType type;
    private ChannelStatus status;
    private long startTime;
    private String msType;
    private Map<String, String> config = new HashMap<>();

    public Channel() {
    }

    private Channel(Builder builder) {
        this.id = builder.id;
        this.serviceId = builder.serviceId;
        this.type = builder.type;
        this.status = builder.status;
        this.startTime = builder.startTime;
        // Takes the builder's map itself, not a copy, so later addConfig calls on the same Builder
        // also change this channel's config.
        this.config = builder.config;
        this.msType = builder.msType;
    }

    // return 전 ref. 값을 반환함
    public String addConfig(String key, String value) {
        // Gives null when the key had no value before.
        return this.config.put(key, value);
    }



    public Map<String, String> getConfig() {
        return config;
    }

    public String getId() {
        return id;
    }

    public String getMsType() {
        return msType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public ChannelStatus getStatus() {
        return status;
    }

    public ChannelType getType() {
        return type;
    }

    public void setConfig(Map<String, String> config) {
        this.config = config;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsType(String msType) {
        this.msType = msType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(ChannelStatus status) {
        this.status = status;
    }

    public void setType(ChannelType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "id='" + id + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", type=" + type +
                ", msType='" + msType + '\'' +
                ", status=" + status +
                ", startTime=" + startTime +
                ", config=" + config +
                '}';
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Only id and serviceId come through the constructor; the rest default to status null, an
     * empty config, a null msType and a start time taken from the clock.
     */
    public static class Builder {
        // require
        private String id;
        private String serviceId;

        // default : ChannelType.P2P
        private ChannelType type = ChannelType.P2P;
        private ChannelStatus status;
        /**
         * Read once when the Builder is created, so a channel built later still carries the
         * creation time unless startTime() overrides it.
         */
        private long startTime = System.currentTimeMillis();
        private Map<String, String> config = new HashMap<>();
        private String msType;

        public Builder(String id, String serviceId) {
            this.id = id;
            this.serviceId = serviceId;
        }

        public Builder addConfig(String key, String value) {
            this.config.put(key, value);
            return this;
        }

        public Channel build() {
            return new Channel(this);
        }

        public Builder msType(String msType) {
            this.msType = msType;
            return this;
        }

        public Builder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder status(ChannelStatus status) {
            this.status = status;
            return this;
        }

        public Builder type(ChannelType type) {
            // Null falls back to P2P, which is how getChannel handles a type string that
            // fromString does not recognise.
            this.type = type == null ? ChannelType.P2P : type;
            return this;
        }
    }

    /**
     * id, serviceId and type are required strings: a missing one is logged and gives null. Type is
     * matched ignoring case, e.g. "broadcast" gives BROADCAST while an unknown word gives null and
     * so P2P. A missing status becomes NOTHING, but an unrecognised one leaves status null; a
     * missing msType becomes "Ms". startTime is not read from JSON, so it is the parse time, and
     * config stays empty.
     */
    public static Channel getChannel(JSONObject json) {
        // require
        String id;
        String serviceId;
        String type;
        try {
            id = json.getString("id");
            serviceId = json.getString("serviceId");
            type = json.getString("type");
        } catch (JSONException e) {
            Log.w(TAG, e);
            return null;
        }
        Builder builder = new Channel.Builder(id, serviceId);
        builder.type(ChannelType.fromString(type));
        try {
            if (json.has("status")) {
                builder.status(ChannelStatus.fromString(json.getString("status")));
            } else {
                builder.status(ChannelStatus.NOTHING);
            }

            if (json.has("msType")) {
                builder.msType(json.getString("msType"));
            } else {
                builder.msType("Ms");
            }

        } catch (JSONException e) {
            Log.w(TAG, e);
            return null;
        }
        return builder.build();
    }

    /**
     * Returns null when the text is not a JSON object or the object parse fails; both cases are
     * logged.
     */
    public static Channel getChannel(String json) {
        Channel channel = null;
        try{
            channel = getChannel(new JSONObject(json));
        }catch (JSONException e){
            Log.w(TAG, e);
        }
        return channel;
    }

    /**
     * Text that is not a JSON array gives an empty list. An element lacking a required field adds
     * a null entry, and a non-object element ends the loop with what was parsed before it, e.g.
     * [valid, 7, valid] gives one channel.
     */
    public static List<Channel> getChannels(String json) {
        List<Channel> channels = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            int cnt = array.length();
            for (int i = 0; i < cnt; i++) {
                channels.add(getChannel(array.getJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
            return channels;
        }
        return channels;
    }

    /**
     * Same rules as the String overload, reading each element as a JSONObject directly; a null
     * array throws NullPointerException, since only JSONException is caught.
     */
    public static List<Channel> getChannels(JSONArray array) {
        List<Channel> channels = new ArrayList<>();
        try {
            int cnt = array.length();
            for (int i = 0; i < cnt; i++) {
                channels.add(getChannel(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
            return channels;
        }
        return channels;
    }
}
