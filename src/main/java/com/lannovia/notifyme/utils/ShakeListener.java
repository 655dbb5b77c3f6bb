/*
 * Callback that ShakeDetector calls each time its motion threshold is reached.
 */
package com.lannovia.notifyme.utils;

public interface ShakeListener {

	void onShake();

}
