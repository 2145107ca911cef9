/*
 * Names the SharedPreferences file and the keys of its entries, and gives the GCM sender id that
 * GCMIntentService hands to its base class.
 */
package com.quavetor.pics1word_ru;

public class Constants {
	
	public static final String SHARED_PREFS_NAME = "SHARED_PREFS_NAME";
	
	
	public static final String SHARED_PREFS_CREDIT = "Credit";
	public static final String SHARED_PREFS_PICTURE_CREDIT = "Picturecredit";
	public static final String SHARED_PREFS_SOUND_ON_OFF = "Soundonoff";
	public static final String SHARED_PREFS_SAVEDLEVEL = "Savedlevel";
	public static final String SHARED_PREFS_GAME_ENDED = "Gameended";
	
	public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
}
