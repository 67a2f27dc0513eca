/*
 * Computes a basal metabolic rate from sex, age, height in cm and weight in kg by two formulas,
 * and scales a base rate by an activity level. The constructor stores the inputs and derives the
 * height in metres that both formula methods read. In those methods, sex 0 selects the male
 * coefficients and 1 the female ones, and any other value returns 0.
 */
package com.lorrivik.CalorieBMR;

public class ClassCalculCalories {
	/**
	 * Activity codes 0 to 4 used as the case labels in GetMetabolismeActif.
	 */
	private final int HommeSedentaire = 0;
	private final int HommePeuActif = 1;
	private final int HommeActif = 2;
	private final int HommeTresActif = 3;
	private final int HommeSportif = 4;
	// variables
	private float PoidsKgs;	 
	private float TailleCm;
	private int Age;
	// sex : 0 male / 1 female
	private int Sex;
	private float TailleMetre;
	
	public ClassCalculCalories(int sex, int age, float tailleCm, float poidsKgs)
	{
		PoidsKgs = poidsKgs;
		TailleCm = tailleCm;
		Age = age;
		Sex = sex;
		try{
			// Float division, so for example 180 cm gives 1.8 m.
			TailleMetre = TailleCm/100;
		}catch(Exception e){
			TailleMetre = 0.0f;
		}
	}
	
	public double GetFormuleHarrisBenedict()
	{
		double d=0.0;
		try{
			switch(Sex){
				case 0:{
					// male
					double tmp = (13.707 * PoidsKgs) + (492.3 * TailleMetre)  - (6.673 * Age);
					// The constant is added only when the weighted sum is positive, otherwise 0 is
					// returned; e.g. male, 80 kg, 1.8 m, age 30: 1096.56 + 886.14 - 200.19 =
					// 1782.51, giving 1860.117.
					if(tmp > 0){
						d = 77.607 + tmp;
					}
				break;
				}
				
				case 1:{
					// female
					double tmp = (9.74 * PoidsKgs) + (172.9 * TailleMetre)  - (4.737 * Age);
					if(tmp > 0){
						d = 667.051 + tmp;
					}
				break;
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		return d;
	}
	
	public double GetFormuleDeBlack()
	{
		// 259 * PoidsKgs ^ 0.48 * TailleMetre ^ 0.5 * Age ^ - 0.13
		double d = 0.0;
		try{
			switch(Sex){
				case 0:{
					double d1;
					d1 = 259 * Math.pow(PoidsKgs,0.48) * Math.pow(TailleMetre,0.5);
					// An age of 0 makes Math.pow(0, -0.13) positive infinity, so the result is
					// infinite.
					d = d1 * Math.pow(Age, -0.13);
					break;
				}
				
				case 1:{
					double d1;
					d1 = 230 * Math.pow(PoidsKgs,0.48) * Math.pow(TailleMetre,0.5);
					d = d1 * Math.pow(Age, -0.13);
					break;
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		return d;
	}
	
	/**
	 * Codes 0 to 4 multiply by 1.2 up to 1.9 and any other code returns the base unchanged; e.g.
	 * 1500 at code 2 gives 2325.
	 */
	public double GetMetabolismeActif(float MetabolicBase, int Activiter)
	{
		double d;
		switch(Activiter)
		{
			case HommeSedentaire:{
				d = MetabolicBase * 1.2;
				break;
			}
			case HommePeuActif:{
				d = MetabolicBase * 1.375;
				break;
			}
			case HommeActif:{
				d = MetabolicBase * 1.55;
				break;
			}
			case HommeTresActif:{
				d = MetabolicBase * 1.725;
				break;
			}
			case HommeSportif:{
				d = MetabolicBase * 1.9;
				break;
			}
			default:{
				d = MetabolicBase;
				break;
			}
		}
		return d;
	}
}
