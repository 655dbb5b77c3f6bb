/*
 * Serializable contact record holding a name and ids. Its photo is read from the contacts provider
 * each time loadPhoto is called, falling back to the bundled contact picture.
 */
package com.lannovia.notifyme.model;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import com.lannovia.notifyme.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Only the name, contact id and photo id are serialized; photos are loaded on demand.
 */
public class ContactEntry implements Serializable{
	private String name;
	private int contactId;
	private long photoId;
	
	public Bitmap loadPhoto(Context context) {
		// The int contact id is widened to long and boxed to call the overload below.
		return loadPhoto(context, (long)contactId);
	}
	
	/**
	 * Any failure, including a null contactId unboxed inside the try, yields the default picture
	 * rather than an exception; the stream is closed in finally whichever path runs.
	 */
	public Bitmap loadPhoto(Context context, Long contactId) {
        InputStream input = null;
        Bitmap photo = null;
        try {
          input = ContactsContract.Contacts.openContactPhotoInputStream(
        		  context.getContentResolver(), 
        		  ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId));
          // A null stream means the contact has no photo, so the default picture is decoded
          // instead.
          if (input == null)
        	  photo = BitmapFactory.decodeResource(context.getResources(),
        		         R.drawable.ic_contact_picture);
        	else
        		photo = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
        	e.printStackTrace();
        	photo = BitmapFactory.decodeResource(context.getResources(),
        		         R.drawable.ic_contact_picture);
        } finally {
        	if (input != null)
        		try {
        			input.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        }
      return photo;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setContactId(int contactId) {
		this.contactId = contactId;
	}
	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}
}
