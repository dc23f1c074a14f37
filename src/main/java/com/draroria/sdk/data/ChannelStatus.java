/*
 * Lists the channel states, each labelled with its own name; fromString matches a label ignoring
 * case and returns null for null or unknown text, e.g. "complete" gives COMPLETE.
 */
package com.draroria.sdk.data;

public enum ChannelStatus {
	INIT("INIT"),
	WAIT("WAIT"),
	COMPLETE("COMPLETE"),
	FAIL("FAIL"),
	EXIT("EXIT"),
	CLOSE("CLOSE"), 
	NOTHING("NOTHING");
	
	private String status;

	private ChannelStatus(String status){
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public static ChannelStatus fromString(String text) {
		if (text != null) {
			for (ChannelStatus s : ChannelStatus.values()) {
                if(text.equalsIgnoreCase(s.status)) {
                		return s;	
                }
            }
        }
        return null;
	}
}
