/*
 * Looks up the phone contact whose number loosely matches a sender address, and copies that
 * contact's display name, photo id and contact id into a ContactEntry. A single query against the
 * phone data table uses two LIKE patterns.
 */
package com.lannovia.notifyme.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;

import com.lannovia.notifyme.model.ContactEntry;

public class ContactLookup {

	public ContactLookup(Context context) {

	}

	public ContactEntry queryContact(Context context, String sender) {
		ContactEntry contactEntry = new ContactEntry();

		String[] projection = new String[4];
		projection[0] = CommonDataKinds.Phone.CONTACT_ID;
		projection[1] = CommonDataKinds.Phone.DISPLAY_NAME;
		projection[2] = CommonDataKinds.Phone.NUMBER;
		projection[3] = CommonDataKinds.Phone.PHOTO_ID;

		String[] selectionArgs = null;
		// Senders of 11 or more characters match on everything after the first four characters or
		// on the last eight; for "+123456789012" the patterns are %456789012% and %56789012%.
		if (sender.length() >= 11) {
			selectionArgs = new String[2];
			selectionArgs[0] = "%" + sender.substring(4) + "%";
			selectionArgs[1] = "%"
					+ sender.subSequence(sender.length() - 8, sender.length())
					+ "%";
		} else {
			// Shorter senders must equal a stored number exactly, since the pattern has no
			// wildcards.
			selectionArgs = new String[2];
			selectionArgs[0] = sender;
			selectionArgs[1] = "";
		}

		String selection = CommonDataKinds.Phone.NUMBER + " like ? or "
				+ CommonDataKinds.Phone.NUMBER + " like ?";
		Cursor cursor = context.getContentResolver().query(CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs, null);
		// Only the first matching row is used.
		if (cursor.moveToNext()) {
			String displayName = cursor.getString(cursor
					.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
			long photoId = cursor.getLong(cursor
					.getColumnIndex(CommonDataKinds.Phone.PHOTO_ID));
			Long contactId = cursor.getLong(
					cursor.getColumnIndex(CommonDataKinds.Phone.CONTACT_ID));
			contactEntry.setName(displayName);
			contactEntry.setPhotoId(photoId);
			contactEntry.setContactId(Integer.valueOf(contactId.toString()));
		}


		try {
			cursor.close();
		} catch (Exception e) {

		}
		// With no matching row the entry comes back with none of its setters called.
		return contactEntry;
	}

}
