/*
 * Lists the channel kinds, each labelled with its own name; fromString matches ignoring case and
 * returns null for null or unmatched text, which Channel.Builder.type turns into P2P.
 */
package com.draroria.sdk.data;

public enum ChannelType {
	P2P("P2P"),
	BROADCAST("BROADCAST"),
	VIEWER("VIEWER"),
	ROOM("ROOM");

	private String type;

	private ChannelType(String type){
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public static ChannelType fromString(String text) {
		if (text != null) {
			for (ChannelType t : ChannelType.values()) {
                if(text.equalsIgnoreCase(t.type)) {
                		return t;	
                }
            }
        }
        return null;
	}
}
