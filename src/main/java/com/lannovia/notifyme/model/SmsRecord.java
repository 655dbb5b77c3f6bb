/*
 * Serializable holder for one text message: title, ticker, content, sender, message id, thread id
 * and time, all kept as strings.
 */
package com.lannovia.notifyme.model;

import java.io.Serializable;

public class SmsRecord implements Serializable{

	private String title;
	private String ticker;
	private String content;
	private String sender;
	private String messageId;
	private String threadId;
	private String time;
	
	/**
	 * Leaves every field null; fill it through the setters.
	 */
	public SmsRecord() {
		
	}
	/**
	 * Takes threadId before messageId, so argument order matters; sender is not among the
	 * arguments and stays null until setSender is called.
	 */
	public SmsRecord(String title, String ticker, String content, String threadId, String messageId, String time) {
		this.title = title;
		this.ticker = ticker;
		this.content = content;
		this.threadId = threadId;
		this.messageId = messageId;
		this.time = time;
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
	public String getMessageId() {
		return messageId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public String getTime() {
		return time;
	}
	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
}
