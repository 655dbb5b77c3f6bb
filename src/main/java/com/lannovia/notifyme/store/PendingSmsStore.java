/*
 * Static lists, shared across components, of pending SmsRecord objects and their SMS ids, which
 * SmsObserver appends in step.
 */
package com.lannovia.notifyme.store;

import java.util.ArrayList;

public class PendingSmsStore
{
  public static ArrayList smsRecords = new ArrayList();
  public static ArrayList smsIds = new ArrayList();
}
