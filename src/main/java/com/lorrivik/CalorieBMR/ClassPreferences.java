/*
 * Copies user settings between the static fields of Generic and a private SharedPreferences file
 * named by Constantes.PREFS_NAME. Loading reads every key at once and defaults each missing one to
 * 0. Saving writes only the single field chosen by a SAVE_KEY_ code, so a caller saves each field
 * after changing it. Both methods catch exceptions and log a warning under LOG_TAG.
 */
package com.lorrivik.CalorieBMR;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ClassPreferences {

	/**
	 * With a null context nothing is read and Generic keeps its current values.
	 */
	public static void LoadDailyCalorieSettings(Context context){

		if(context != null){
			try{
				SharedPreferences settings  = context.getSharedPreferences(Constantes.PREFS_NAME, context.MODE_PRIVATE);
				if(settings != null){
					// Each getter must match the type used when saving; a key stored as another
					// type throws ClassCastException, which is caught below and leaves the
					// remaining fields unread.
					Generic.Unit_Measurement = settings.getInt(Constantes.KEY_MEASURE, 0);							
					Generic.Unit_Weight = settings.getInt(Constantes.KEY_UNIT_WEIGHT, 0);										
					Generic.sexe = settings.getInt(Constantes.KEY_SEXE, 0);										
					Generic.activity = settings.getInt(Constantes.KEY_ACTIVITY, 0);										

					Generic.heightCm = settings.getFloat(Constantes.KEY_HEIGHT_CM,0);										
					Generic.heightpied = settings.getInt(Constantes.KEY_HEIGHT_PIED, 0);										
					Generic.heightpouce = settings.getFloat(Constantes.KEY_HEIGHT_POUCE,0);										

					Generic.weight = settings.getFloat(Constantes.KEY_WEIGHT,0);										
					Generic.weightSt = settings.getInt(Constantes.KEY_WEIGHT_ST,0);										
					Generic.weightlb = settings.getFloat(Constantes.KEY_WEIGHT_LB,0);										
					Generic.age = settings.getInt(Constantes.KEY_AGE,0);										

				}
			}
			catch(Exception e){
				Log.w(Constantes.LOG_TAG, "error LoadIdealBodySettings : "+e.toString());	
			}
		}
	}
	/**
	 * The number picks one field; an unknown code such as 10 matches no case and commits an editor
	 * with no changes.
	 */
	public static void SaveDailyCalorieInfos(Context context, int number){
		try{
			if(context != null){
				SharedPreferences settings  = context.getSharedPreferences(Constantes.PREFS_NAME, context.MODE_PRIVATE);
					if(settings != null){
					SharedPreferences.Editor editor = settings.edit();

					// Each case writes with the same key and value type that
					// LoadDailyCalorieSettings reads it back with.
					switch(number){
						case Constantes.SAVE_KEY_MEASURE:{
							editor.putInt(Constantes.KEY_MEASURE, Generic.Unit_Measurement);								
							break;
						}
						
						case Constantes.SAVE_KEY_UNIT_WEIGHT:{
							editor.putInt(Constantes.KEY_UNIT_WEIGHT, Generic.Unit_Weight);								
							break;
						}
						case Constantes.SAVE_KEY_SEXE:{
							editor.putInt(Constantes.KEY_SEXE, Generic.sexe);								
							break;
						}
						case Constantes.SAVE_KEY_ACTIVITY:{
							editor.putInt(Constantes.KEY_ACTIVITY, Generic.activity);								
							break;
						}
						
						
						
						case Constantes.SAVE_KEY_HEIGHT_CM:{
							editor.putFloat(Constantes.KEY_HEIGHT_CM, Generic.heightCm);								
							break;
						}
						case Constantes.SAVE_KEY_HEIGHT_PIED:{
							editor.putInt(Constantes.KEY_HEIGHT_PIED, Generic.heightpied);								
							break;
						}
						case Constantes.SAVE_KEY_HEIGHT_POUCE:{
							editor.putFloat(Constantes.KEY_HEIGHT_POUCE, Generic.heightpouce);								
							break;
						}
						
						case Constantes.SAVE_KEY_WEIGHT:{
							editor.putFloat(Constantes.KEY_WEIGHT, Generic.weight);
							break;
						}
						case Constantes.SAVE_KEY_WEIGHT_ST:{
							editor.putInt(Constantes.KEY_WEIGHT_ST, Generic.weightSt);
							break;
						}
						case Constantes.SAVE_KEY_WEIGHT_LB:{
							editor.putFloat(Constantes.KEY_WEIGHT_LB, Generic.weightlb);								
							break;
						}
						
						
						case Constantes.SAVE_KEY_AGE:{
							editor.putInt(Constantes.KEY_AGE, Generic.age);								
							break;
						}
					}
						// Without commit the put is discarded; commit writes synchronously before
						// returning.
						editor.commit();
					}
			}
		}
		catch(Exception e){
			Log.w(Constantes.LOG_TAG, "error SavedDailyCalorieInfos : "+e.toString());	
		}
	}
}
