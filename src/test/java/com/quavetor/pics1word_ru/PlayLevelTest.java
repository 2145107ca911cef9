/*
 * Plays levels through the real MainActivity and PicRenderer by tapping screen coordinates and
 * letter tiles, then checks renderer fields and the saved SharedPreferences. The helpers reuse
 * MainActivityTest's start and tap, so every test begins from a freshly started activity reading
 * the same preferences. Opening cards, placing tiles, passing a level, moving to the next one and
 * ending the game are each checked, and state that must outlive the activity is checked again
 * after a second start.
 */
package com.quavetor.pics1word_ru;

import static com.quavetor.pics1word_ru.MainActivityTest.start;
import static com.quavetor.pics1word_ru.MainActivityTest.tap;
import static com.quavetor.pics1word_ru.MainActivityTest.tapLetter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest {

	/**
	 * Reads the same preferences file the game writes, so a test can seed values before start() or
	 * check what was saved.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.SHARED_PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	/** Taps the first tiles, which carry the solution's letters, in the given order. */
	static void spell(MainActivity activity, int... order) {
		for (int i : order)
			tapLetter(activity, activity.renderer.letters.get(i));
	}

	static void spellRight(MainActivity activity) {
		// Taps tiles 0 to length-1 in order, which spells the solution because the first tiles
		// hold its letters in sequence.
		for (int i = 0; i < activity.renderer.currentLevel.getSolution().length(); i++)
			spell(activity, i);
	}

	@Test
	public void closedCardsOpenInOrderForAStarAndStayOpenAfterARestart() {
		MainActivity activity = start();
		PicRenderer renderer = activity.renderer;
		// pic3 must stay closed after this tap, as the test name says cards open only in order.
		tap(activity, -0.48f / 1.5f, -0.1f / 1.5f);
		assertFalse(renderer.pic3.getIsInPic());
		tap(activity, 0.48f / 1.5f, 0.85f / 1.5f);
		assertTrue(renderer.pic2.getIsInPic() && renderer.pic2.getPictureScoreDecrement());
		assertEquals(0, renderer.pic2.getAnimationAngle());
		// Opening a card costs one star: the default 3 drops to 2, and the preference read with
		// default 3 still gives 2, so it was written.
		assertEquals(2, renderer.picturecredit);
		assertEquals(2, prefs().getInt(Constants.SHARED_PREFS_PICTURE_CREDIT, 3));

		// A second start reads the same preferences, so the spent star and the opened card must
		// come back.
		PicRenderer restarted = start().renderer;
		assertEquals(2, restarted.picturecredit);
		assertTrue(restarted.pic2.getIsInPic() && !restarted.pic3.getIsInPic());
	}

	@Test
	public void anOpenCardZoomsAndTheNextTapShrinksIt() {
		MainActivity activity = start();
		tap(activity, -0.48f / 1.5f, 0.85f / 1.5f);
		assertTrue(activity.renderer.pic1.getClickedForBig());
		assertTrue(activity.renderer.pic1.getBigPicScale() >= 0.9f);
		tap(activity, 0.5f, -0.9f);
		assertFalse(activity.renderer.pic1.getClickedForBig());
		assertEquals(0, activity.renderer.pic1.getBigPicScale(), 0.05f);
	}

	@Test
	public void aWrongWordTurnsRedUntilATileGoesBackAndFreesItsBox() {
		MainActivity activity = start();
		PicRenderer renderer = activity.renderer;
		LetterObj k = renderer.letters.get(0), o = renderer.letters.get(1), t = renderer.letters.get(2);
		// Tiles 1, 0, 2 fill boxes 0, 1, 2, so k lands in box 1 and the word is wrong.
		spell(activity, 1, 0, 2);
		assertTrue(renderer.isWrongAnswer);
		assertFalse(renderer.levelPassed);
		assertEquals(1, k.getContainedBoxId());

		// o sits in box 0; tapping it sends it back, clears the red state and leaves box 0 free.
		tapLetter(activity, o);
		assertFalse(renderer.isWrongAnswer || o.getIsClicked());
		assertEquals(-1, o.getContainedBoxId());
		tapLetter(activity, k);
		// With boxes 0 and 1 both free, k then o refill them lowest first, giving 0, 1 and 2 in
		// solution order.
		spell(activity, 0, 1);
		assertEquals(0, k.getContainedBoxId());
		assertEquals(1, o.getContainedBoxId());
		assertEquals(2, t.getContainedBoxId());
		assertTrue(renderer.levelPassed);
	}

	@Test
	public void aPassedLevelPaysSavesAndContinuesToTheNext() {
		// Seeds a known credit so the payout can be checked as an exact sum.
		prefs().edit().putInt(Constants.SHARED_PREFS_CREDIT, 10).apply();
		MainActivity activity = start();
		PicRenderer renderer = activity.renderer;
		tap(activity, 0.48f / 1.5f, 0.85f / 1.5f);
		spellRight(activity);
		assertTrue(renderer.levelPassed && renderer.drawLevelPassAnimation);
		assertEquals(3, renderer.starsCoordinateX.size());
		assertEquals(10 + 3 + 2, prefs().getInt(Constants.SHARED_PREFS_CREDIT, 0));
		// The saved level becomes 1 and picture credit is back to 3, although a card was opened
		// during the level.
		assertEquals(1, prefs().getInt(Constants.SHARED_PREFS_SAVEDLEVEL, 0));
		assertEquals(3, prefs().getInt(Constants.SHARED_PREFS_PICTURE_CREDIT, 0));

		// A tap near the bottom edge leaves the pass screen and loads levels.get(1), with fresh
		// tiles and cards closed again.
		tap(activity, 0, renderer.bottomY - 0.7f);
		assertFalse(renderer.levelPassed || renderer.drawLevelPassAnimation);
		assertSame(activity.levels.get(1), renderer.currentLevel);
		assertEquals(3, renderer.picturecredit);
		assertFalse(renderer.pic2.getIsInPic());
		String solution = activity.levels.get(1).getSolution();
		for (int i = 0; i < solution.length(); i++)
			assertEquals(solution.substring(i, i + 1), renderer.letters.get(i).getLetter());
	}

	@Test
	public void passingTheLastLevelEndsTheGameForGood() {
		// Starting at saved level 2 makes levels.get(2) current, the level this test passes to end
		// the game.
		prefs().edit().putInt(Constants.SHARED_PREFS_SAVEDLEVEL, 2).apply();
		MainActivity activity = start();
		spellRight(activity);
		assertTrue(prefs().getBoolean(Constants.SHARED_PREFS_GAME_ENDED, false));
		tap(activity, 0, activity.renderer.bottomY - 0.7f);
		assertTrue(activity.renderer.gameEnded);
		// After the end, a letter tap still places the tile in a box.
		tapLetter(activity, activity.renderer.letters.get(0));
		assertTrue(activity.renderer.letters.get(0).getContainedBoxId() >= 0);

		MainActivity restarted = start();
		assertTrue(restarted.renderer.gameEnded);
		assertSame(restarted.levels.get(2), restarted.renderer.currentLevel);
	}
}
