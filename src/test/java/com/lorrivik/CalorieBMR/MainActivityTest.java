/*
 * Drives MainActivity under Robolectric the way a user does. start() builds the activity, enter()
 * opens a field's keypad dialog and presses its keys, and select() moves a spinner. Every action
 * is followed by idle() so that posted main-looper work finishes before assertions read the
 * screen. Assertions then read TextViews, saved SharedPreferences, and the messages logged under
 * the tags AdStandIn and AnalyticsStandIn. Each test calls start() first. Displayed kcal figures
 * are truncated rather than rounded: 1698.432 shows as "1698" and 2030.59 as "2030".
 */
package com.lorrivik.CalorieBMR;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of ../shared/JOBS.md, driven through MainActivity as a user does. Expected figures are
 * worked out by hand from the formulas.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The index equals the digit, so KEYS[key - '0'] maps the character '7' to buttonTouche7.
	 */
	private static final int[] KEYS = { R.id.buttonTouche0, R.id.buttonTouche1, R.id.buttonTouche2, R.id.buttonTouche3,
			R.id.buttonTouche4, R.id.buttonTouche5, R.id.buttonTouche6, R.id.buttonTouche7, R.id.buttonTouche8,
			R.id.buttonTouche9 };
	/**
	 * The controller is kept so that restart() and the life-cycle test can drive pause, stop and
	 * destroy on the same activity.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/**
	 * Destroys the old activity and builds a new one, so anything that reappears must have been
	 * saved and read back.
	 */
	private void restart() {
		controller.pause().stop().destroy();
		start();
	}

	/** Opens the field's keypad, clears it, presses the keys, then validates. */
	private void enter(int field, String keys) {
		// Pressing CLR first makes the entry replace the field's current value instead of
		// appending to it. An empty key string therefore clears the field.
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
		// The default of -1 separates a key that was never written from a saved 0, which reset and
		// clearing both store.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constantes.PREFS_NAME, Context.MODE_PRIVATE).getFloat(key, -1);
	}

	/**
	 * Drains the main looper so that posted callbacks, such as an interstitial's load completion,
	 * have run.
	 */
	private static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Returns the keypad's entry after each press, so a test can follow the entry key by key.
		return text(dialog, R.id.ValeurSaisie);
	}

	private static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}

	private Spinner spinner(int id) {
		return (Spinner) activity.findViewById(id);
	}

	private static String logs(String tag) {
		// The list's string form holds every message for the tag, so contains() matches a
		// substring of any one of them.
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
		// A normal screen gets the 320x50 banner; the xlarge test expects 728x90 instead.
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
		// The units are switched before entry, so weight is typed in pounds and height in feet
		// plus inches.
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
		// Weight and inches come back as floats with one decimal, while feet and age come back as
		// integers.
		assertEquals("154.0", text(R.id.poids));
		assertEquals("5", text(R.id.tailleFt));
		assertEquals("10.0", text(R.id.taillePouce));
		assertEquals("30", text(R.id.age));
		// The active figure is recomputed from the restored entries and must match the text shown
		// before the restart.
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
		// Reset stores 0 for the weight rather than removing the key, which would read as -1.
		assertEquals(0f, saved(Constantes.KEY_WEIGHT), 0f);
		assertTrue(logs("AdStandIn").contains("interstitial shown"));
	}

	@Test
	public void clearingAFieldOnTheKeypadClearsItsResultsAndSavedValue() {
		start();
		enterMale70kg175cm30();
		// Validating an empty keypad clears only this field. The other entries stay, and the
		// formulas are recomputed without the weight.
		enter(R.id.poids, "");
		assertEquals("", text(R.id.poids));
		// Without the weight: 77.607 + 492.3 * 1.75 - 6.673 * 30 = 738.942, and Black gives 0.
		assertEquals("738 kcal", text(R.id.FormuleHarrisText));
		assertEquals("-", text(R.id.FormuleBlackText));
		assertEquals(0f, saved(Constantes.KEY_WEIGHT), 0f);
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void largeTabletGetsTheLeaderboardBanner() {
		start();
		assertTrue(logs("AdStandIn").contains("banner 728x90 loaded"));
	}

	@Test
	public void keypadOpensOnTheFieldAndWritesItsValueBack() {
		start();
		enter(R.id.poids, "70");
		// A touch-down on the field opens the keypad just as a click does.
		activity.findViewById(R.id.poids).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Dialog keypad = ShadowDialog.getLatestDialog();
		assertEquals("Weight", text(keypad, R.id.DialogSaisieTitre));
		assertEquals("70.0", text(keypad, R.id.ValeurSaisie));
		// The keypad starts with the field's text "70.0", so digits are appended to it. Back
		// removes the last character and CLR empties the entry.
		assertEquals("70.05", click(keypad, R.id.buttonTouche5));
		assertEquals("70.0", click(keypad, R.id.buttonToucheBack));
		assertEquals("", click(keypad, R.id.buttonToucheCLR));
		click(keypad, R.id.buttonTouche6);
		click(keypad, R.id.buttonTouche5);
		click(keypad, R.id.buttonTouchePoint);
		click(keypad, R.id.buttonTouche4);
		assertEquals("65.46", click(keypad, R.id.buttonTouche6));
		activity.findViewById(R.id.age).performClick();
		// Clicking another field while the keypad is open opens no second dialog.
		assertSame(keypad, ShadowDialog.getLatestDialog());
		click(keypad, R.id.buttonValiderSaisie);
		// 65.46 is written back rounded to one decimal. The result uses 65.5, since 13.707 * 65.46
		// would give 974, not 975.
		assertEquals("65.5", text(R.id.poids));
		// 77.607 + 13.707 * 65.5 = 975.416, with no height or age yet.
		assertEquals("975 kcal", text(R.id.FormuleHarrisText));

		enter(R.id.age, "30.7");
		// Age is an integer field, so 30.7 is truncated to 30, not rounded to 31.
		assertEquals("30", text(R.id.age));

		activity.findViewById(R.id.poids).performClick();
		keypad = ShadowDialog.getLatestDialog();
		click(keypad, R.id.buttonTouche1);
		// Closing the keypad drops the typed 1, and the field keeps 65.5.
		click(keypad, R.id.buttonCloseSaisie);
		assertEquals("65.5", text(R.id.poids));

		select(R.id.ChoixTaille, 1);
		activity.findViewById(R.id.taillePouce).performClick();
		// The inches field has no title of its own, so the keypad shows the generic "Enter a
		// value".
		assertEquals("Enter a value", text(ShadowDialog.getLatestDialog(), R.id.DialogSaisieTitre));
		click(ShadowDialog.getLatestDialog(), R.id.buttonCloseSaisie);
	}

	@Test
	public void resultsShowBothFormulasTheirActiveFiguresAndTheConclusion() {
		start();
		enter(R.id.poids, "70");
		enter(R.id.taille, "175");
		// No age event is logged until an age is entered.
		assertFalse(logs("AnalyticsStandIn").contains("Saisie age"));
		enter(R.id.age, "30");
		assertEquals("1698 kcal", text(R.id.FormuleHarrisText));
		// Sedentary: 1698.432 * 1.2 = 2038.12 and 1692.15 * 1.2 = 2030.59.
		assertEquals("2038 kcal", text(R.id.FormuleHarrisActifText));
		assertEquals("1692 kcal", text(R.id.FormuleBlackText));
		assertEquals("2030 kcal", text(R.id.FormuleBlackTextActif));
		// 8000 / (2038.12 - 1698.43) = 23.55 days.
		assertEquals("Eating 1698 kcal a day at the level \"Sedentary\", you lose 1 kg every 23 days.", text(R.id.TextConclusion));
		assertTrue(logs("AnalyticsStandIn").contains("action=Age : 30"));
		assertTrue(logs("AnalyticsStandIn").contains("action=Hommes"));
	}

	@Test
	public void weightUnitsConvertTheValueAndKeepTheResults() {
		start();
		enterMale70kg175cm30();
		select(R.id.ChoixPoids, 1);
		// 70 kg = 154.32 lb, shown to one decimal. The kcal result stays 1698 because it is
		// computed from the weight, not from the displayed text.
		assertEquals("154.3", text(R.id.poids));
		assertEquals("lb", text(R.id.TextpoidsMesure));
		assertEquals("1698 kcal", text(R.id.FormuleHarrisText));
		select(R.id.ChoixPoids, 2);
		assertFalse(shown(activity.findViewById(R.id.TL_PoidsType1)));
		assertTrue(shown(activity.findViewById(R.id.TL_PoidsTypeStone)));
		assertEquals("11", text(R.id.poidstones));
		// In stones mode the single weight row is hidden. 154.32 lb shows as 11 st with 0.32 lb
		// left, displayed as 0.3.
		assertEquals("0.3", text(R.id.poidstonesLbs));
		assertEquals("1698 kcal", text(R.id.FormuleHarrisText));
		// 3500 / (1698.29 * 0.2) = 10.3 days a pound.
		assertTrue(text(R.id.TextConclusion).endsWith("you lose 1 pound every 10 days."));
		select(R.id.ChoixPoids, 0);
		assertTrue(shown(activity.findViewById(R.id.TL_PoidsType1)));
		// Returning to kilograms shows exactly 70.0, so no rounding error from the pound display
		// carries back.
		assertEquals("70.0", text(R.id.poids));
		assertEquals("kg", text(R.id.TextpoidsMesure));
	}

	@Test
	public void heightUnitsConvertTheValueAndKeepTheResults() {
		start();
		enterMale70kg175cm30();
		select(R.id.ChoixTaille, 1);
		assertFalse(shown(activity.findViewById(R.id.TableRowCm)));
		assertTrue(shown(activity.findViewById(R.id.TableRowFt)));
		assertEquals("ft / in", text(R.id.TextTailleMesure));
		// 175 cm = 68.90 in = 5 ft 8.9 in.
		assertEquals("5", text(R.id.tailleFt));
		assertEquals("8.9", text(R.id.taillePouce));
		assertEquals("1698 kcal", text(R.id.FormuleHarrisText));
		select(R.id.ChoixTaille, 0);
		assertTrue(shown(activity.findViewById(R.id.TableRowCm)));
		assertEquals("175.0", text(R.id.taille));
		assertEquals("cm", text(R.id.TextTailleMesure));
	}

	@Test
	public void femaleChangesTheFrameAndTheFormulas() {
		start();
		enterMale70kg175cm30();
		// Both the male and female frames are compared by the drawable resource each background
		// was created from.
		assertEquals(R.drawable.cadrem, shadowOf(activity.findViewById(R.id.EnterInfos).getBackground()).getCreatedFromResId());
		select(R.id.ChoixSexe, 1);
		assertEquals(R.drawable.cadref, shadowOf(activity.findViewById(R.id.EnterInfos).getBackground()).getCreatedFromResId());
		// 667.051 + 9.74 * 70 + 172.9 * 1.75 - 4.737 * 30 = 1509.316; Black 230 instead of 259.
		assertEquals("1509 kcal", text(R.id.FormuleHarrisText));
		assertEquals("1502 kcal", text(R.id.FormuleBlackText));
	}

	@Test
	public void activityLevelScalesTheActiveFiguresAndConclusion() {
		start();
		enterMale70kg175cm30();
		select(R.id.ChoixActiviter, 2);
		// 1698.432 * 1.55 = 2632.57; 8000 / 934.14 = 8.56 days.
		assertEquals("2632 kcal", text(R.id.FormuleHarrisActifText));
		// Level 2, "Active", uses the factor 1.55. The conclusion quotes the level's spinner label
		// in quotes.
		assertEquals("Eating 1698 kcal a day at the level \"Active\", you lose 1 kg every 8 days.", text(R.id.TextConclusion));
	}

	@Test
	public void informationMenuOpensADialogWhoseVoteButtonOpensTheAppsMarketLink() {
		start();
		assertEquals("Information", shadowOf(activity).getOptionsMenu().findItem(R.id.menuinformation).getTitle());
		shadowOf(activity).clickMenuItem(R.id.menuinformation);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(R.drawable.infos, shadowOf(info).getIconId());
		assertEquals("Information", shadowOf(info).getTitle());
		assertEquals(activity.getString(R.string.contenu_info), shadowOf(info).getMessage());
		// The negative button of the information dialog is the vote button, and it starts a view
		// intent on the app's market page.
		info.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals("market://details?id=com.lorrivik.CalorieBMR", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void marketButtonsSendAnEventAndOpenTheirLinkOrSayNoAppCan() {
		start();
		// The three arrays are parallel, so index i pairs each button with its analytics action
		// and its link.
		int[] buttons = { R.id.buttonMarketRate, R.id.buttonMarket, R.id.buttonMarketCalorie };
		String[] actions = { "Rate the App", "Link Market Weigh-In", "Link Market Calorie Counter" };
		String[] links = { "market://details?id=com.lorrivik.CalorieBMR", "market://search?q=weigh-in", "market://search?q=calorie+counter" };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertTrue(logs("AnalyticsStandIn").contains("action=" + actions[i]));
			Intent market = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals(links[i], market.getDataString());
		}
		// With checkActivities(true), Robolectric throws ActivityNotFoundException when no
		// activity resolves an intent. The activity must then show a dialog instead of crashing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.buttonMarket).performClick();
		assertEquals("No app here can open the market link.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void bannerAndAnalyticsFollowTheLifeCycle() {
		start();
		assertTrue(logs("AnalyticsStandIn").contains("start MainActivity"));
		// Pausing and resuming reach the banner, stopping reaches analytics, and destroying
		// reaches the banner again, each step checked in turn.
		controller.pause();
		assertTrue(logs("AdStandIn").contains("banner paused"));
		controller.resume();
		assertTrue(logs("AdStandIn").contains("banner resumed"));
		controller.pause().stop();
		assertTrue(logs("AnalyticsStandIn").contains("stop MainActivity"));
		controller.destroy();
		assertTrue(logs("AdStandIn").contains("banner destroyed"));
	}

	@Test
	public void numbersParseWithCommaOrDotAndFormatBlankWhenNotPositive() {
		start();
		// Both a comma and a dot are accepted as the decimal mark. Empty or non-numeric text
		// parses to 0.
		assertEquals(70.5f, activity.StringToFloat("70,5"), 0f);
		assertEquals(70.5f, activity.StringToFloat("70.5"), 0f);
		assertEquals(0f, activity.StringToFloat(""), 0f);
		assertEquals(0f, activity.StringToFloat("abc"), 0f);
		assertEquals(5, activity.StringToInt("5"));
		// "5.0" is not an integer string, so it parses to 0 rather than 5.
		assertEquals(0, activity.StringToInt("5.0"));
		assertEquals(0, activity.StringToInt(""));
		// The French locale is set before formatting to check that output still uses a dot. 70.46
		// rounds to one decimal, giving "70.5".
		Locale.setDefault(Locale.FRANCE);
		assertEquals("70.5", activity.FloatToString(70.46f));
		// Zero formats as blank in input fields, and a negative result formats as "-".
		assertEquals("", activity.FloatToString(0f));
		assertEquals("", activity.IntToString(0));
		assertEquals("-", activity.IntToStringResult(-1));
	}
}
