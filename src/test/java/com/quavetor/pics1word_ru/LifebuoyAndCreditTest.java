/*
 * Exercises the lifebuoy, the buy-credit dialog and both share buttons end to end, through real
 * touch events on a started activity, and reads the saved credit back from preferences.
 */
package com.quavetor.pics1word_ru;

import static com.quavetor.pics1word_ru.MainActivityTest.start;
import static com.quavetor.pics1word_ru.MainActivityTest.tap;
import static com.quavetor.pics1word_ru.MainActivityTest.tapLetter;
import static com.quavetor.pics1word_ru.PlayLevelTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.quavetor.billing.StoreBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LifebuoyAndCreditTest {

	/**
	 * Taps the centre of the lifebuoy's hit rectangle, as onTouchEvent places it.
	 */
	static void tapLifebuoy(MainActivity activity) {
		tap(activity, activity.renderer.leftX + 1.02f, activity.renderer.bottomY - 0.6f);
	}

	static int credit() {
		return prefs().getInt(Constants.SHARED_PREFS_CREDIT, 0);
	}

	@Test
	public void theLifebuoyHidesFreeFillersForItsCost() {
		// Credit of cost plus 5, so that a single charge leaves exactly 5.
		prefs().edit().putInt(Constants.SHARED_PREFS_CREDIT, MainActivity.LIFEBUOY_COST + 5).apply();
		MainActivity activity = start();
		// Tile 11 is a filler; once it is boxed, useLifebuoy must leave it visible. The assertion
		// below expects tiles 0 to 2 (the first level's solution) to stay shown as well.
		LetterObj boxedFiller = activity.renderer.letters.get(11);
		tapLetter(activity, boxedFiller);
		tapLifebuoy(activity);
		for (int i = 0; i < 12; i++)
			assertEquals(i < 3 || i == 11, activity.renderer.letters.get(i).getVisible());
		assertEquals(5, credit());
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		// With every free filler already hidden, nothing is hidden, so nothing is charged and 100
		// remains. A hidden tile also ignores taps.
		prefs().edit().putInt(Constants.SHARED_PREFS_CREDIT, 100).apply();
		tapLifebuoy(activity);
		assertEquals(100, credit());
		tapLetter(activity, activity.renderer.letters.get(5));
		assertEquals(-1, activity.renderer.letters.get(5).getContainedBoxId());
	}

	@Test
	public void tooLittleCreditOpensTheDialogWhoseButtonsBuyOnlyWhenPaid() {
		// Fresh preferences give credit 0, which is below LIFEBUOY_COST, so the dialog opens
		// instead.
		MainActivity activity = start();
		tapLifebuoy(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(activity.renderer.letters.get(11).getVisible());

		// An unpaid purchase adds no credit, yet onClick still closes the dialog.
		dialog.findViewById(R.id.creditbutton_450).performClick();
		assertEquals(0, credit());
		assertFalse(dialog.isShowing());

		// The finally block restores unpaid answers even if a step fails, so the setting cannot
		// carry into other tests.
		StoreBilling.answerPaidInTests(true);
		try {
			tapLifebuoy(activity);
			ShadowDialog.getLatestDialog().findViewById(R.id.creditbutton_1200).performClick();
		} finally {
			StoreBilling.answerPaidInTests(false);
		}
		assertEquals(1200, credit());
	}

	@Test
	public void theShareButtonsOpenTheSharePage() {
		MainActivity activity = start();
		tap(activity, activity.renderer.leftX + 1.0f, activity.renderer.bottomY - 0.8f);
		Intent shared = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shared.getAction());
		assertTrue(shared.getDataString().startsWith("https://www.facebook.com/sharer/"));
		// Uri.encode turns the = in the store address into %3D.
		assertTrue(shared.getDataString().contains("id%3Dcom.quavetor.pics1word_ru"));

		// With no credit the lifebuoy opens the dialog; its share button must open the same page.
		tapLifebuoy(activity);
		ShadowDialog.getLatestDialog().findViewById(R.id.facebooksharedialogbutton).performClick();
		assertEquals(shared.getData(), shadowOf(activity).getNextStartedActivity().getData());
	}
}
