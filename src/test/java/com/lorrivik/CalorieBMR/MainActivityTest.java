package com.lorrivik.CalorieBMR;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of ../shared/JOBS.md, driven through MainActivity as a user does. Expected figures are
 * worked out by hand from the formulas.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final int[] KEYS = { R.id.buttonTouche0, R.id.buttonTouche1, R.id.buttonTouche2, R.id.buttonTouche3,
			R.id.buttonTouche4, R.id.buttonTouche5, R.id.buttonTouche6, R.id.buttonTouche7, R.id.buttonTouche8,
			R.id.buttonTouche9 };
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	private void restart() {
		controller.pause().stop().destroy();
		start();
	}

	/** Opens the field's keypad, clears it, presses the keys, then validates. */
	private void enter(int field, String keys) {
		activity.findViewById(field).performClick();
		Dialog keypad = ShadowDialog.getLatestDialog();
		keypad.findViewById(R.id.buttonToucheCLR).performClick();
		for (char key : keys.toCharArray())
			keypad.findViewById(key == '.' ? R.id.buttonTouchePoint : KEYS[key - '0']).performClick();
		keypad.findViewById(R.id.buttonValiderSaisie).performClick();
		idle();
	}

	private void select(int spinner, int position) {
		spinner(spinner).setSelection(position);
		idle();
	}

	/** Male, 70 kg, 175 cm, 30 years: Harris-Benedict 1698.432, Black 1692.15. */
	private void enterMale70kg175cm30() {
		enter(R.id.poids, "70");
		enter(R.id.taille, "175");
		enter(R.id.age, "30");
	}

	private float saved(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constantes.PREFS_NAME, Context.MODE_PRIVATE).getFloat(key, -1);
	}

	private static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Spinner spinner(int id) {
		return (Spinner) activity.findViewById(id);
	}

	private static String logs(String tag) {
		return ShadowLog.getLogsForTag(tag).toString();
	}

	@Test
	public void startShowsTheMainScreenWithFirstChoicesAdAndScreenView() {
		start();
		assertTrue(activity.findViewById(R.id.MainXML).getBackground() instanceof GradientDrawable);
		assertEquals(3, spinner(R.id.ChoixPoids).getCount());
		assertEquals("Kilograms", spinner(R.id.ChoixPoids).getSelectedItem());
		assertEquals(2, spinner(R.id.ChoixTaille).getCount());
		assertEquals("cm", spinner(R.id.ChoixTaille).getSelectedItem());
		assertEquals("Male", spinner(R.id.ChoixSexe).getSelectedItem());
		assertEquals("Female", spinner(R.id.ChoixSexe).getItemAtPosition(1));
		assertEquals(5, spinner(R.id.ChoixActiviter).getCount());
		assertEquals("Sedentary", spinner(R.id.ChoixActiviter).getSelectedItem());
		assertEquals("-", text(R.id.FormuleHarrisText));
		assertTrue(((ViewGroup) activity.findViewById(R.id.PubContentAdmobMain)).getChildAt(0) instanceof AdView);
		assertTrue(logs("AdStandIn").contains("banner 320x50 loaded"));
		assertTrue(logs("AnalyticsStandIn").contains("screen=Home {type=screenview}"));
	}

	@Test
	public void savedEntriesAndChoicesComeBackAtTheNextStart() {
		start();
		select(R.id.ChoixPoids, 1);
		select(R.id.ChoixTaille, 1);
		select(R.id.ChoixSexe, 1);
		select(R.id.ChoixActiviter, 2);
		enter(R.id.poids, "154");
		enter(R.id.tailleFt, "5");
		enter(R.id.taillePouce, "10");
		enter(R.id.age, "30");
		String harris = text(R.id.FormuleHarrisActifText);
		restart();
		assertEquals(1, spinner(R.id.ChoixPoids).getSelectedItemPosition());
		assertEquals(1, spinner(R.id.ChoixTaille).getSelectedItemPosition());
		assertEquals(1, spinner(R.id.ChoixSexe).getSelectedItemPosition());
		assertEquals(2, spinner(R.id.ChoixActiviter).getSelectedItemPosition());
		assertEquals("154.0", text(R.id.poids));
		assertEquals("5", text(R.id.tailleFt));
		assertEquals("10.0", text(R.id.taillePouce));
		assertEquals("30", text(R.id.age));
		assertEquals(harris, text(R.id.FormuleHarrisActifText));
	}

	@Test
	public void resetClearsEntriesAndResultsThenShowsAnInterstitial() {
		start();
		enterMale70kg175cm30();
		assertEquals("1698 kcal", text(R.id.FormuleHarrisText));
		activity.findViewById(R.id.buttonReset).performClick();
		idle();
		assertEquals("", text(R.id.poids));
		assertEquals("", text(R.id.taille));
		assertEquals("", text(R.id.age));
		assertEquals("-", text(R.id.FormuleHarrisText));
		assertEquals("-", text(R.id.FormuleBlackTextActif));
		assertEquals(0f, saved(Constantes.KEY_WEIGHT), 0f);
		assertTrue(logs("AdStandIn").contains("interstitial shown"));
	}

	@Test
	public void clearingAFieldOnTheKeypadClearsItsResultsAndSavedValue() {
		start();
		enterMale70kg175cm30();
		enter(R.id.poids, "");
		assertEquals("", text(R.id.poids));
		// Without the weight: 77.607 + 492.3 * 1.75 - 6.673 * 30 = 738.942, and Black gives 0.
		assertEquals("738 kcal", text(R.id.FormuleHarrisText));
		assertEquals("-", text(R.id.FormuleBlackText));
		assertEquals(0f, saved(Constantes.KEY_WEIGHT), 0f);
	}
}
