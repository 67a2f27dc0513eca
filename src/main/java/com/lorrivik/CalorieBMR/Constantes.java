/*
 * Names the preference file, the log tag and the key under which each Generic field is stored. It
 * also defines the integer codes that ClassPreferences.SaveDailyCalorieInfos switches on to choose
 * which single field to save.
 */
package com.lorrivik.CalorieBMR;

public class Constantes {

	public static String LOG_TAG = "DailyCalorieNeed";
	public static String PREFS_NAME = "CALORIE_BMR";
	public static String KEY_UNIT_WEIGHT = "KEY_UNIT_WEIGHT";
	public static String KEY_MEASURE = "KEY_MEASURE";
	public static String KEY_SEXE = "KEY_SEXE";
	public static String KEY_ACTIVITY = "KEY_ACTIVITY";
	/**
	 * Renaming any key string leaves values saved under the old name unread, so load and save fall
	 * back to defaults.
	 */
	public static String KEY_HEIGHT_CM = "HEIGHT_CM";
	public static String KEY_HEIGHT_PIED = "KEY_HEIGHT_PIED";
	public static String KEY_HEIGHT_POUCE = "KEY_HEIGHT_POUCE";
	public static String KEY_WEIGHT = "KEY_WEIGHT";
	public static String KEY_WEIGHT_ST = "KEY_WEIGHT_ST";
	public static String KEY_WEIGHT_LB = "KEY_WEIGHT_LB";
	public static String KEY_AGE = "KEY_AGE";
	

	
	/**
	 * These must stay distinct compile-time constants because they serve as case labels in a
	 * switch.
	 */
	public static final int SAVE_KEY_MEASURE = 0;
	public static final int SAVE_KEY_SEXE = 2;
	public static final int SAVE_KEY_ACTIVITY = 3;
	public static final int SAVE_KEY_UNIT_WEIGHT = 1;
	public static final int SAVE_KEY_HEIGHT_CM = 4;
	public static final int SAVE_KEY_HEIGHT_PIED = 5;
	public static final int SAVE_KEY_HEIGHT_POUCE = 6;
	public static final int SAVE_KEY_WEIGHT = 7;
	public static final int SAVE_KEY_WEIGHT_ST = 8;
	public static final int SAVE_KEY_WEIGHT_LB = 9;
	public static final int SAVE_KEY_AGE = 11;

}
