/*
 * Builds the payload for an init call from a RemonClient: a credential map with key, serviceId and
 * service token, an env map of device, OS, carrier, network, location, country and SDK version,
 * plus the channel id and an optional token. The ice server list starts empty and sigurl is only
 * set through its setter. The two-argument constructor fills credential and iceServers alone,
 * leaving env, token and channelId null.
 */
package com.draroria.sdk.data;

import com.draroria.sdk.Config;
import com.draroria.sdk.RemonClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitMessage implements Serializable {
    private Map<String, String> credential;
    private String sigurl;
    private List<IceServer> iceServers;
    private Map<String, String> env;
    private String token;
    /**
     * Has no getter or setter; only the RemonClient constructor and toString touch it here.
     */
    private String channelId;

    public InitMessage(Map<String, String> credential, List<IceServer> iceServers) {
        this.credential = credential;
        this.iceServers = iceServers;
    }

    public InitMessage(RemonClient client) {
        Config config = client.getConfig();
        credential = new HashMap<>();
        credential.put("key", config.getKey());
        credential.put("serviceId", config.getServiceId());
        // This "token" entry is the service token, separate from the token field set at the end.
        credential.put("token", config.getServiceToken());

        iceServers = new ArrayList<>();

        env = new HashMap<String, String>();
        env.put("device", client.getDevice());
        env.put("os", client.getOs());
        env.put("carrier", client.getCarrier());
        // Concatenating with the empty string makes text of whatever getOsVersion returns.
        env.put("osVersion", "" + client.getOsVersion());
        env.put("networkType", client.getNetworkTypeForInit());
        env.put("location", client.getLocation());
        // Country of the first locale in the app's resources; Configuration.getLocales needs
        // Android API level 24 or above.
        env.put("country", client.getContext().getResources().getConfiguration().getLocales().get(0).getCountry());
        env.put("sdkVersion", "2.9.7");
        channelId = config.getChannelId();
        // When the config token is null the field keeps its default null.
        if (client.getConfig().getToken() != null)
            token = client.getConfig().getToken();
    }

    public Map<String, String> getCredential() {
        return credential;
    }

    public Map<String, String> getEnv() {
        return env;
    }

    public List<IceServer> getIceServers() {
        return iceServers;
    }

    public String getSigurl() {
        return sigurl;
    }

    public String getToken() {
        return token;
    }

    public void setCredential(Map<String, String> credential) {
        this.credential = credential;
    }

    public void setEnv(Map<String, String> env) {
        this.env = env;
    }

    public void setIceServers(List<IceServer> iceServers) {
        this.iceServers = iceServers;
    }

    public void setSigurl(String sigurl) {
        this.sigurl = sigurl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "InitMessage{" +
                "credential=" + credential +
                ", iceServers=" + iceServers +
                ", env=" + env +
                ", token='" + token + '\'' +
                ", sigurl='" + sigurl + '\'' +
                ", channelId='" + channelId + '\'' +
                '}';
    }
}
