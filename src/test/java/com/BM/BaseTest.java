/*
 * Robolectric tests for the Base activity. They check that each button toggles only its own
 * tutorial section, leaving the other sections gone, and that back asks before quitting, using the
 * shared check in SkinColorTest.
 */
package com.BM;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {
	private Base activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(Base.class).setup().get();
	}

	@Test
	public void eachButtonFoldsItsTutorialOpenAndShut() {
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int[] sections = { R.id.skintuto, R.id.blushertuto, R.id.liptotu };
		for (int i = 0; i < sections.length; i++) {
			// The buttons are taken from the even child positions 0, 2 and 4 of the content's root
			// view.
			Button button = (Button) root.getChildAt(2 * i);
			// The first click must show this section and the second must hide it. All sections are
			// checked after each click.
			for (int visibility : new int[] { View.VISIBLE, View.GONE }) {
				button.performClick();
				for (int j = 0; j < sections.length; j++) {
					assertEquals(j == i ? visibility : View.GONE, activity.findViewById(sections[j]).getVisibility());
				}
			}
		}
	}

	@Test
	public void backAsksBeforeQuitting() {
		SkinColorTest.assertBackAsksBeforeQuitting(activity);
	}
}
