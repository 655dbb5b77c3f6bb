package com.lannovia.notifyme.service;

class RingerRestorer implements Runnable {
  final SmsCoreService service;
  
  RingerRestorer(SmsCoreService smsCoreService) {
    this.service = smsCoreService;
  }

  public void run() {
    this.service.audioManager.setRingerMode(2);
  }
}
