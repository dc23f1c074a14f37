/*
 * Deserializes a JSON list that mixes user, bot and group suggestions through SuggestDeserializer,
 * which is attached to a field of Holder so a plain ObjectMapper applies it. The result must keep
 * list order, come back as SuggestUser and SuggestGroup instances with their fields read, and
 * leave out the bot entry.
 */
package com.kakao.agit.model.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

import org.junit.Test;

public class SuggestDeserializerTest {

    /**
     * Public and static, with a public field, so Jackson can create it and fill the field without
     * accessors.
     */
    public static class Holder {
        @JsonDeserialize(using = SuggestDeserializer.class)
        public List<Suggest> suggests;
    }

    @Test
    public void keepsUsersAndGroupsAsTheirOwnTypesAndDropsOtherTypes() throws Exception {
        String json = "{\"suggests\":["
                + "{\"type\":\"user\",\"id\":7,\"agit_id\":\"kim\",\"nickname\":\"Kim\",\"planet_id\":3,\"score\":2},"
                + "{\"type\":\"bot\",\"id\":8},"
                + "{\"type\":\"group\",\"id\":9,\"title\":\"Design\",\"score\":1,\"is_public\":true}"
                + "]}";

        List<Suggest> suggests = new ObjectMapper().readValue(json, Holder.class).suggests;

        assertEquals(2, suggests.size());
        SuggestUser user = (SuggestUser) suggests.get(0);
        assertEquals("user", user.getType());
        assertEquals(7, user.getId());
        assertEquals("kim", user.getAgitId());
        assertEquals(3, user.getPlanetId());
        SuggestGroup group = (SuggestGroup) suggests.get(1);
        assertEquals("group", group.getType());
        assertEquals("Design", group.getTitle());
        assertTrue(group.isPublic());
    }
}
