/*
 * Runnable that restores the ringer mode saved before an SMS silenced the ringer, then resets the
 * saved value to -1, so a repeated run does nothing.
 */
package com.lannovia.notifyme.service;

class RingerRestorer implements Runnable {
  final SmsCoreService service;
  // the ringer mode from before an SMS muted it; -1 while nothing waits to be restored
  int ringerMode = -1;
  
  RingerRestorer(SmsCoreService smsCoreService) {
    this.service = smsCoreService;
  }

  public void run() {
    if (ringerMode < 0) return;
    this.service.audioManager.setRingerMode(ringerMode);
    ringerMode = -1;
  }
}
