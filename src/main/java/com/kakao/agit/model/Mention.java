/*
 * Models a mention target: a single user, a team (type "party") or one of the special names group,
 * all and here. Instances come from JSON, from a Team, Member, User or UserItem, or from the three
 * static constants. getAgitId, getDisplayName and getResultString check the special names first,
 * then whether the mention is a team. They produce labels like "alias(team)" and insertion text
 * like "@@alias" or "@agitId".
 */
package com.kakao.agit.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.kakao.agit.model.user.AvatarUrlMaker;
import com.kakao.agit.model.user.UserItem;

import com.kakao.agit.AppUtils;

public class Mention implements KeepClassFromProguard, MentionFilterable {

    public static final String MENTION_NAME_GROUP = "group";
    public static final String MENTION_NAME_ALL = "all";
    public static final String MENTION_NAME_HERE = "here";

    public static final Mention GROUP_MENTION = new Mention( 0, "", "", MENTION_NAME_GROUP );
    public static final Mention ALL_MENTION = new Mention( 0, "", "", MENTION_NAME_ALL );
    public static final Mention HERE_MENTION = new Mention( 0, "", "", MENTION_NAME_HERE );

    @JsonProperty( "id" )
    private long id;
    @JsonProperty( "type" )
    public String type;
    @JsonProperty( "profile_image_url" )
    public String profileUrl;
    @JsonProperty( "nickname" )
    private String userName;
    @JsonProperty( "agit_id" )
    private String agitId;
    @JsonProperty( "name" )
    public String teamName;
    @JsonProperty( "planet_id" )
    public long planetId;
    @JsonProperty( "alias" )
    private String alias;
    @JsonProperty( "status" )
    public UserStatus status;

    @JsonIgnoreProperties
    public String planetName;
    @JsonIgnoreProperties
    public String department;

    public Mention() {
    }

    public Mention( long id, String profileUrl, String userName, String agitId ) {
        this.id = id;
        this.planetId = 0;
        this.type = "user";
        this.profileUrl = profileUrl;
        this.userName = userName;
        this.agitId = agitId;
        this.alias = agitId;
        this.planetName = "";
    }

    /**
     * Uses the team alias for both agitId and alias and leaves planetId at 0.
     */
    public Mention( Team team ) {
        id = team.getId();
        type = "party";
        profileUrl = "";
        this.teamName = team.getName();
        agitId = team.getAlias();
        alias = team.getAlias();
        planetName = team.getPlanetName();
    }

    public Mention(Member member ) {
        this.id = member.id;
        this.planetId = member.planetId;
        this.type = "user";
        this.profileUrl = member.profileUrl;
        this.userName = member.nickname;
        this.agitId = member.agitId;
        this.alias = agitId;
        this.planetName = member.planetName;
        this.department = member.getDepartment();
        this.status = member.status;
    }

    public Mention( User user ) {
        this.id = user.id;
        this.planetId = user.getPlanetId();
        this.type = "user";
        this.profileUrl = user.profileUrl;
        this.userName = user.nickname;
        this.agitId = user.agitId;
        this.alias = agitId;
        this.planetName = user.getPlanetName();
        this.department = user.getDepartment();
        this.status = user.getStatus();
    }

    public String getAgitId() {
        // Team mentions answer with alias and all others with agitId; the user constructors set
        // the two to the same value.
        return isTeamMention() ? alias : agitId;
    }

    private boolean hasUserName() {
        return !AppUtils.isEmpty( userName );
    }

    private boolean hasAgitId() {
        // Throws NullPointerException when type is null, as in a JSON-built mention with no type
        // key.
        return type.equals( MENTION_NAME_ALL ) || type.equals( MENTION_NAME_GROUP ) || !AppUtils.isEmpty( agitId );
    }

    public boolean isTeamMention() {
        return "party".equals( type );
    }

    @Override
    public String getPlanetName() {
        return AppUtils.isEmpty( planetName ) ? "" : planetName;
    }

    public String getDepartment() {
        return department;
    }

    @Override
    public String getDisplayName() {
        // getAgitId() must be non-null here, or the equals call throws.
        if ( getAgitId().equals( MENTION_NAME_ALL ) ) {
            return MENTION_NAME_ALL;
        } else if ( getAgitId().equals( MENTION_NAME_GROUP ) ) {
            return MENTION_NAME_GROUP;
        } else if ( isTeamMention() ) {
            // alias "dev" with teamName "Dev Team" gives "dev(Dev Team)".
            return new StringBuilder().append( alias ).append( "(" ).append( teamName ).append( ")" ).toString();
        } else if ( hasAgitId() && hasUserName() ) {
            return new StringBuilder().append( agitId ).append( "(" ).append( userName ).append( ")" ).toString();
        } else if ( hasAgitId() ) {
            return agitId;
        } else if ( hasUserName() ) {
            return userName;
        }

        return "";
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * alias takes the item's department here rather than the agitId that the other user
     * constructors copy. planetName stays null, so getPlanetName returns an empty string.
     */
    public static Mention newInstance( UserItem item ) {
        Mention mention = new Mention();
        mention.id = item.getId();
        mention.planetId = item.getWorkspaceId();
        mention.type = "user";
        mention.profileUrl = AvatarUrlMaker.getThumbnail( item.getAvatar() );
        mention.userName = item.getName();
        mention.agitId = item.getAgitId();
        mention.alias = item.getDepartment();
        mention.status = item.getStatus();
        return mention;
    }

    @Override
    public String getResultString() {
        // Team mentions get a double @, so alias "dev" yields "@@dev". Users get a single @, so
        // agitId "dev" yields "@dev". A null agitId gives "@null".
        if ( getAgitId().equals( MENTION_NAME_ALL ) ) {
            return "@all";
        } else if ( getAgitId().equals( MENTION_NAME_GROUP ) ) {
            return "@group";
        } else if ( isTeamMention() ) {
            return new StringBuilder( "@@" )
                    .append( alias )
                    .toString();
        } else {
            return new StringBuilder( "@" )
                    .append( agitId )
                    .toString();
        }
    }
}
