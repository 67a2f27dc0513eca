package com.lorrivik.CalorieBMR;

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
	private MainActivity activity;

	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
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
}
