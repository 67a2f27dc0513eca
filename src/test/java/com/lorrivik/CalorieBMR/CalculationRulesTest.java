/*
 * Checks the two calculation classes directly, with no Android runtime. ClassCalculCalories is
 * built from a sex code, age in years, height in cm and weight in kg, and each test compares its
 * formulas against hand-worked sums. ClassPoids is built from a weight in one unit and exposes
 * pounds, kilograms, whole stones and the pounds left over.
 */
package com.lorrivik.CalorieBMR;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * ClassCalculCalories and ClassPoids, with figures worked out by hand.
 */
public class CalculationRulesTest {

	@Test
	public void harrisBenedictAndBlackForEachSex() {
		// The arguments are sex, age, height and weight, as the hand sum below shows: 70 is
		// multiplied by the weight coefficient, 175 cm enters as 1.75 m, and 30 by the age
		// coefficient.
		ClassCalculCalories male = new ClassCalculCalories(0, 30, 175, 70);
		// 77.607 + 13.707 * 70 + 492.3 * 1.75 - 6.673 * 30
		assertEquals(1698.432, male.GetFormuleHarrisBenedict(), 0.001);
		// 259 * 70^0.48 * 1.75^0.5 * 30^-0.13
		assertEquals(1692.155, male.GetFormuleDeBlack(), 0.001);
		ClassCalculCalories female = new ClassCalculCalories(1, 30, 175, 70);
		// 667.051 + 9.74 * 70 + 172.9 * 1.75 - 4.737 * 30
		assertEquals(1509.316, female.GetFormuleHarrisBenedict(), 0.001);
		// 230 * 70^0.48 * 1.75^0.5 * 30^-0.13
		assertEquals(1502.686, female.GetFormuleDeBlack(), 0.001);
	}

	@Test
	public void otherSexOrANonPositiveHarrisSumGivesZero() {
		// Only sex codes 0 and 1 have coefficients, so code 2 yields 0 from both formulas instead
		// of a partial sum.
		ClassCalculCalories other = new ClassCalculCalories(2, 30, 175, 70);
		assertEquals(0, other.GetFormuleHarrisBenedict(), 0);
		assertEquals(0, other.GetFormuleDeBlack(), 0);
		// 13.707 * 0 + 492.3 * 0 - 6.673 * 30 is below 0, so the constant is not added.
		assertEquals(0, new ClassCalculCalories(0, 30, 0, 0).GetFormuleHarrisBenedict(), 0);
	}

	@Test
	public void activityLevelsMultiplyTheBaseAndAnUnknownLevelKeepsIt() {
		ClassCalculCalories calcul = new ClassCalculCalories(0, 30, 175, 70);
		// The index is the activity level. Levels 0 to 4 multiply the base by 1.2, 1.375, 1.55,
		// 1.725 and 1.9; for example 1000 * 1.375 = 1375. Level 5 has no factor and returns the
		// base of 1000 unchanged.
		double[] expected = { 1200, 1375, 1550, 1725, 1900, 1000 };
		for (int level = 0; level < expected.length; level++)
			assertEquals(expected[level], calcul.GetMetabolismeActif(1000, level), 0.001);
	}

	@Test
	public void weightConvertsBetweenPoundsKilogramsAndStones() {
		// The single-float constructor takes pounds, the (float, true) form takes kilograms, and
		// the (int, float) form takes stones plus pounds.
		ClassPoids pounds = new ClassPoids(150.5f);
		// 150 lb whole is 10 st, 10.5 lb left; 150.5 / 2.20462262185 = 68.2656 kg.
		assertEquals(10, pounds.Stone);
		assertEquals(10.5f, pounds.LbsRemaining, 0.0001f);
		assertEquals(68.2656f, pounds.Kgs, 0.0001f);

		ClassPoids kilos = new ClassPoids(70f, true);
		// 70 * 2.20462262185 = 154.3236 lb = 11 st 0.3236 lb.
		assertEquals(154.3236f, kilos.Livres, 0.0001f);
		assertEquals(11, kilos.Stone);
		assertEquals(0.3236f, kilos.LbsRemaining, 0.0001f);

		ClassPoids stones = new ClassPoids(10, 7f);
		// 10 * 14 + 7 = 147 lb = 66.6781 kg.
		assertEquals(147f, stones.Livres, 0f);
		assertEquals(66.6781f, stones.Kgs, 0.0001f);
	}
}
