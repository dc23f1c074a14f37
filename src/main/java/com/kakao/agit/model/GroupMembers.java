/*
 * Loads and annotates the member list of one group. The constructor indexes the group's shared
 * planets by planet id and collects their master ids. decorateMember uses those and the owner id
 * to flag masters and the owner and to fill in planet names. Member fetches send the last seen
 * modification time and store the new one from each response.
 */
package com.kakao.agit.model;

import com.kakao.agit.retrofit.api.GroupsApi;

import app.base.common.service.ServiceLocator;
import app.base.common.member.AssignMasterMapper;
import app.base.common.member.ExpelMemberMapper;
import app.base.common.member.MembersMapper;

import io.reactivex.schedulers.a;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l.h_2;

public class GroupMembers {
    private Group group;
    private GroupsApi groupsApi;
    /**
     * Starts at 0 and is replaced by last_modified_time after each members response, so each
     * getMembers call sends the value from the previous response.
     */
    private long modifiedTime;
    private long lastVisitedTime;
    private Map<Long, SharedPlanet> sharedPlanetMap = new HashMap<>();
    private Set<Long> planetMasters = new HashSet<>();

    public GroupMembers(Group group) {
        this.group = group;
        this.groupsApi = ServiceLocator.groupsApi;
        init();
    }

    /**
     * Runs once from the constructor. setGroup later swaps the group without rebuilding these
     * collections, so they keep the planets of the first group.
     */
    private void init() {
        if (group.getSharedPlanets().size() > 0) {
            for (SharedPlanet sharedPlanet : group.getSharedPlanets()) {
                planetMasters.add(sharedPlanet.master_id);
                sharedPlanetMap.put(sharedPlanet.planet_id, sharedPlanet);
            }
        }
    }

    private io.reactivex.o_2<GroupsApi.MembersResult> getMembersFromApi() {
        return groupsApi.getMembers(group.id, modifiedTime)
                .W(a.c)
                .q(membersResult -> {
                    modifiedTime = membersResult.last_modified_time;
                    lastVisitedTime = membersResult.last_visited_time;
                });
    }

    /**
     * Keeps only b of the pair as the new group.
     */
    public void setGroup(h_2<Group, GroupInfo> groupInfoPair) {
        this.group = groupInfoPair.b;
    }

    public io.reactivex.o_2<h_2<Group, GroupInfo>> assignMasterTo(long userId) {
        return ServiceLocator.groupsApi.service.assignMaster(group.id, group.id, userId)
                .W(a.c)
                .J(AssignMasterMapper.FUNCTION)
                .t(this::setGroup, io.reactivex.internal.functions.a.d, io.reactivex.internal.functions.a.c, io.reactivex.internal.functions.a.c);
    }

    public Member decorateMember(Member member) {
        if (planetMasters.contains(member.id)) {
            member.isGroupMaster = true;
        }

        if (member.id == group.getOwnerId()) {
            member.isGroupOwner = true;
        }

        // getSharedPlanets never returns null, so this only skips the lookup when there are no
        // shared planets; members then keep whatever planetName they already had.
        if (group.getSharedPlanets() != null && !group.getSharedPlanets().isEmpty()) {
            member.planetName = getPlanetName(member.planetId);
        }

        return member;
    }

    public long getLastVisitedTime() {
        return lastVisitedTime;
    }

    /**
     * Returns "" for a planet id that was not among the group's shared planets when init ran.
     */
    public String getPlanetName(long planetId) {
        SharedPlanet sharedPlanet = sharedPlanetMap.get(planetId);
        if (sharedPlanet != null) {
            return sharedPlanet.planet_name;
        }
        return "";
    }

    public io.reactivex.o_2<List<Member>> loadMemberList() {
        return getMembersFromApi()
                .W(a.c)
                .z(new MembersMapper(this), false, Integer.MAX_VALUE);
    }

    public io.reactivex.o_2<Boolean> memberExpel(long memberId) {
        return ServiceLocator.groupsApi.service.expelMember(group.id, group.id, memberId)
                .W(a.c)
                .J(ExpelMemberMapper.FUNCTION);
    }
}
