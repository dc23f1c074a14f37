/*
 * Carries one log record: errorCode, logLevel and log text, the ids chId, svcId and pId, chType
 * and status, sdkVersion, device, OS, carrier and network details, localCandidate and
 * remoteCandidate, and a free-form meta map. Every field has a plain getter and setter, and
 * getJsonKafkaLog returns the record as a JsonObject.
 */
package com.draroria.sdk.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import e.e.c.r.h_2;

import java.util.HashMap;

public class KafkaLog {
	private String errorCode;
	private String logLevel;
	private String log;
	private String chId;
	private String svcId;
	private String pId;
	private String chType;
	private String status;
	private String sdkVersion;
	private String os;
	private String osVersion;
	private String device;
	private String networkType;
	private String localCandidate;
	private String remoteCandidate;
	private String carrier;

	private HashMap<String, Object> meta;
	/**
	 * sdkVersion starts as the same literal InitMessage puts in env, and meta starts empty so
	 * callers can add entries through getMeta() without calling setMeta.
	 */
	public KafkaLog() {
		this.sdkVersion = "2.9.7";
		this.meta = new HashMap<>();
	}

	public String getCarrier() {
		return carrier;
	}

	public String getChId() {
		return chId;
	}

	public String getChType() {
		return chType;
	}

	public String getDevice() {
		return device;
	}

	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * Makes a new Gson on each call, passes its result for this object under the KafkaLog type to
	 * h_2.N, and casts that to JsonObject, which throws ClassCastException if anything else comes
	 * back.
	 */
	public JsonObject getJsonKafkaLog() {
		return (JsonObject) h_2.N(new Gson().j(this, KafkaLog.class));
	}

	public String getLocalCandidate() {
		return localCandidate;
	}

	public String getLog() {
		return log;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public HashMap<String, Object> getMeta() {
		return meta;
	}

	public String getNetworkType() {
		return networkType;
	}

	public String getOs() {
		return os;
	}

	public String getOsVersion() {
		return osVersion;
	}
	
	

	public String getRemoteCandidate() {
		return remoteCandidate;
	}

	public String getSdkVersion() {
		return sdkVersion;
	}

	public String getStatus() {
		return status;
	}

	public String getSvcId() {
		return svcId;
	}

	public String getpId() {
		return pId;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setChId(String chId) {
		this.chId = chId;
	}

	public void setChType(String chType) {
		this.chType = chType;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setLocalCandidate(String localCandidate) {
		this.localCandidate = localCandidate;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public void setMeta(HashMap<String, Object> meta) {
		this.meta = meta;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setRemoteCandidate(String remoteCandidate) {
		this.remoteCandidate = remoteCandidate;
	}

	public void setSdkVersion(String sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSvcId(String svcId) {
		this.svcId = svcId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

}
