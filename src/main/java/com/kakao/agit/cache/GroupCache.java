package com.kakao.agit.cache;

import com.kakao.agit.model.Group;

import java.util.HashMap;
import java.util.List;

/**
 * The signed-in user's boards as last listed, and a lookup of them by id that the board screen builds from that
 * list on first use (BoardActivity.newIntent fills a missing title from it).
 */
public class GroupCache {
    private static final GroupCache instance = new GroupCache();

    /** The boards as last listed; null before any list was loaded. */
    public List<Group> groups;

    /** The same boards by id; null until built from groups. */
    public HashMap<Long, Group> groupMap;

    public static GroupCache getInstance() {
        return instance;
    }
}
