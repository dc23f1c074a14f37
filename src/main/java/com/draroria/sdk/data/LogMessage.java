/*
 * Pairs a topic name with a JsonObject of messages.
 */
package com.draroria.sdk.data;

import com.google.gson.JsonObject;

public class LogMessage {
	private String topic;
	private JsonObject messages;
	

	public LogMessage(String topic, JsonObject messages) {
		this.topic = topic;
		this.messages = messages;
	}
	
	public JsonObject getMessage() {
		return messages;
	}

	public String getTopic() {
		return topic;
	}

	public void setMessage(JsonObject message) {
		this.messages = message;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	@Override
	public String toString() {
		// topic is placed between quotes as is, so it must hold no quote or backslash for the text
		// to stay valid JSON.
		return "{\"topic\":\"" + topic + "\", \"messages\":" + messages + "}";
	}
}
