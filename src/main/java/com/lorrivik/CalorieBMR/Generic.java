/*
 * Holds the current user settings as static fields shared across the app. ClassPreferences loads
 * and saves these fields, and each starts at zero or false until it is loaded.
 */
package com.lorrivik.CalorieBMR;

public class Generic {	
	public static int Unit_Measurement = 0;
	public static int Unit_Weight = 0;
	public static int sexe = 0;
	public static int activity = 0;
	public static float heightCm = 0;
	public static int heightpied = 0;
	public static float heightpouce = 0;
	public static float weight = 0;
	public static int weightSt = 0;
	public static float weightlb = 0;
	public static int age = 0;
	/**
	 * Not read or written by ClassPreferences, so its value is not persisted.
	 */
	public static boolean Tablet_10 = false;
}
