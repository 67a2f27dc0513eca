/*
 * Prints the main screen as text from the console. Robolectric builds MainActivity through its
 * full start-up, the main looper is drained, and a recursive walk then prints each visible view in
 * layout order. Spinners print as their selected item, edit fields as their text or their hint,
 * and labels as their text.
 */
package com.lorrivik.CalorieBMR;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Start command, not a test (surefire's default includes skip it): mvn test -Dtest=Launch.
 * Starts MainActivity as Android does and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs tasks posted during start-up before the screen is read, so the printed values are
		// the settled ones.
		shadowOf(getMainLooper()).idle();
		System.out.println("== " + activity.getString(R.string.app_name) + " ==");
		print(activity.findViewById(R.id.MainXML));
	}

	private static void print(View view) {
		// A hidden view is skipped together with all of its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// Spinner is tested before ViewGroup so its item views are not walked. EditText is tested
		// before TextView because it is a subclass and would otherwise print without its hint.
		if (view instanceof Spinner) {
			System.out.println("[" + ((Spinner) view).getSelectedItem() + " v]");
		} else if (view instanceof EditText) {
			EditText field = (EditText) view;
			// An empty field prints its hint in parentheses, for example "[(kg)]", so it can be
			// told apart from an entered value.
			System.out.println("[" + (field.length() > 0 ? field.getText() : "(" + field.getHint() + ")") + "]");
		} else if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				print(group.getChildAt(i));
		}
	}
}
