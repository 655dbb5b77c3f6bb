/*
 * Holds one notification's fields exactly as they were handed to the constructor, so the queue and
 * the popups can read them back through getters.
 */
package com.lannovia.notifyme.model;

import android.app.PendingIntent;
import android.graphics.Bitmap;

/**
 * One queued notification: its title, time and text, the large icon, the posting package and the
 * intent that opens it.
 */
public class NotificationItem {
	/**
	 * The six fields are set only in the constructor and have no setters, so an item never changes
	 * what it refers to after it is built.
	 */
	private String title;
	private String time;
	private String content;
	private Bitmap icon;
	private String packageName;
	private PendingIntent pendingIntent;

	/**
	 * Nothing is checked here: null or empty values are stored as given, and the argument order
	 * matters, with title, time and content all being Strings.
	 */
	public NotificationItem(String title, String time, String content, Bitmap icon,
			String packageName, PendingIntent pendingIntent) {
		this.title = title;
		this.time = time;
		this.content = content;
		this.icon = icon;
		this.packageName = packageName;
		this.pendingIntent = pendingIntent;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getPackageName() {
		return packageName;
	}

	public PendingIntent getPendingIntent() {
		return pendingIntent;
	}
}
