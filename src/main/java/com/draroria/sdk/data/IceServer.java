/*
 * Holds one ICE server entry, a list of URLs plus username and credential, as public fields. The
 * nested adapter is attached to urls through @JsonAdapter, so Gson runs it whenever it reads or
 * writes that field, while the other fields use Gson's default handling.
 */
package com.draroria.sdk.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IceServer implements Serializable {
    private static final long serialVersionUID = -7462625021656112005L;
    @JsonAdapter(IceServerJsonAdapter.class)
    public List<String> urls;
    public String username;
    public String credential;

    public IceServer(List<String> urls, String username, String credential) {
        this.urls = urls;
        this.username = username;
        this.credential = credential;
    }

    public String getCredential() {
        return credential;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getUsername() {
        return username;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Prints the URL list followed by the username and credential in brackets, e.g. [a,
        // b][user:pass].
        return this.urls+"["+this.username+":"+this.credential+"]";
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    // Accepts "urls" either as a JSON array or as a single string
    public static class IceServerJsonAdapter implements JsonDeserializer<List<String>>, JsonSerializer<List<String>> {

        private IceServerJsonAdapter() {
        }

        @Override
        public List<String> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // An array goes back to Gson with the declared List<String> type; any other element is
            // read as one String and wrapped, so "urls": "x" becomes a one-item list.
            if (json instanceof JsonArray) {
                return context.deserialize(json, typeOfT);
            } else {
                List<String> list = new ArrayList<>();
                list.add(context.deserialize(json, String.class));
                return list;
            }
        }

        @Override
        public JsonElement serialize(List<String> src, Type typeOfSrc, JsonSerializationContext context) {
            // Lets Gson write the list as a JSON array, so a single-string input comes back out in
            // array form.
            return context.serialize(src);
        }
    }
}
