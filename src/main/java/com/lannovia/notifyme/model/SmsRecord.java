package com.lannovia.notifyme.model;

import java.io.Serializable;

/**
 * Serializable record of one captured message, with every field, time included, held as a String.
 */
public class SmsRecord implements Serializable{

	private String title;
	private String ticker;
	private String content;
	private String sender;
	private String time;
	private String extra;
	private String packageName;
	
	public SmsRecord() {
		
	}
	public SmsRecord(String title, String ticker, String content, String sender, String time, String packageName) {
		this.title = title;
		this.ticker = ticker;
		this.content = content;
		this.extra = sender;
		this.time = time;
		this.packageName = packageName;
	}
	
    public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTicker() {
		return ticker;
	}
	public void setTicker(String ticker) {
		this.ticker = ticker;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	public String getPackageName() {
		return packageName;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
}
