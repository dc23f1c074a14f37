/*
 * Jackson deserializer that turns a JSON array into a list of Suggest subtypes. Each element is
 * first read as a base Suggest to learn its type, then read again from the same node as
 * SuggestUser or SuggestGroup. Elements of any other type are dropped, so the list can be shorter
 * than the input array.
 */
package com.kakao.agit.model.suggestion;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SuggestDeserializer extends JsonDeserializer<List<Suggest>> {

    @Override
    public List<Suggest> deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {

        ObjectCodec codec = p.getCodec();
        JsonNode node = codec.readTree(p);
        Iterator<JsonNode> it = node.elements();

        List<Suggest> suggests = new ArrayList<>();
        while (it.hasNext()) {
            JsonNode nd = it.next();
            Suggest suggest = codec.treeToValue(nd, Suggest.class);

            // An element that binds to null is skipped rather than added.
            if (suggest == null) {
                continue;
            }

            // Only "user" and "group" have cases; any other value falls through and leaves the
            // element out.
            switch (suggest.getType()) {
                case "user":
                    SuggestUser user = codec.treeToValue(nd, SuggestUser.class);
                    suggests.add(user);
                    break;
                case "group":
                    SuggestGroup group = codec.treeToValue(nd, SuggestGroup.class);
                    suggests.add(group);
                    break;
            }
        }
        return suggests;
    }
}
