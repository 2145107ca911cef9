/*
 * Drives MainActivity under Robolectric without a real GL thread. Helpers start the game, call the
 * renderer's surface and frame methods directly, and turn ortho-unit points back into pixel
 * touches. The tests then check the first level's layout, the filler letters, rebuilding after a
 * new surface, the share animation, frame timing and text placement.
 */
package com.quavetor.pics1word_ru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.quavetor.brogl.Commons;
import com.quavetor.brogl.models.Gdc;
import com.quavetor.brogl.shaders.SimpleShader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the game and plays the GL thread's part: surface at the view's size, some frames. */
	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.renderer.onSurfaceCreated(null, null);
		activity.renderer.onSurfaceChanged(null, activity.glView.getWidth(), activity.glView.getHeight());
		frames(activity, 3);
		return activity;
	}

	/** Frames of 40 ms each, as the GL thread would draw them. */
	static void frames(MainActivity activity, int count) {
		for (int i = 0; i < count; i++) {
			Commons.frameTime = 0.04f;
			activity.renderer.onDrawFrame(null);
		}
	}

	/** A press and release at a point in ortho units, then the frames that animate it. */
	static void tap(MainActivity activity, float x, float y) {
		// This inverts onTouchEvent's mapping: x 0 gives half the view's width, and y 1 gives
		// pixel row 0 at the top.
		float px = (x / Gdc.ratio + 1) / 2 * activity.glView.getWidth();
		float py = (1 - y) / 2 * activity.glView.getHeight();
		// Both events are needed, because a press only shows the pressed state and the release
		// does the action.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, px, py, 0));
		// Forty frames let a flying tile or a button animation finish before the test asserts.
		frames(activity, 40);
	}

	/**
	 * Taps the tile where tapLetter hit-tests it: at its animation position while boxed, else at
	 * its slot.
	 */
	static void tapLetter(MainActivity activity, LetterObj letter) {
		if (letter.getIsClicked())
			tap(activity, letter.getAnimationCoordinateX(), letter.getAnimationCoordinateY());
		else
			tap(activity, letter.getCoordinateX(), letter.getCoordinateY());
	}

	@Test
	public void startShowsTheFirstLevel() {
		MainActivity activity = start();
		PicRenderer renderer = activity.renderer;
		String solution = activity.levels.get(0).getSolution();
		assertSame(activity.glView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		for (PictureObj pic : new PictureObj[] {renderer.pic1, renderer.pic2, renderer.pic3, renderer.pic4})
			assertNotNull(pic.getPicGraphicModel());
		assertTrue(renderer.pic1.getIsInPic() && !renderer.pic2.getIsInPic());
		// Each answer box has its own x, so the number of distinct x values equals the solution
		// length.
		assertEquals(solution.length(), new HashSet<Float>(renderer.emptyBoxCoordinateX).size());
		assertEquals(12, renderer.letters.size());
		// The first tiles spell the solution in order, and the rest are fillers.
		for (int i = 0; i < solution.length(); i++)
			assertEquals(solution.substring(i, i + 1), renderer.letters.get(i).getLetter());
	}

	@Test
	public void fillerTilesAreRussianLetters() {
		PicRenderer renderer = start().renderer;
		// Fillers are random, so twenty regenerations check many draws against the upper-case
		// Russian alphabet.
		for (int round = 0; round < 20; round++) {
			renderer.generateCoordinate = true;
			renderer.generateCoordinatesForLetters();
			for (LetterObj letter : renderer.letters)
				assertTrue(letter.getLetter(), "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ"
						.contains(letter.getLetter().toUpperCase(Locale.ENGLISH)));
		}
	}

	@Test
	public void aRecreatedSurfaceRebuildsTheTextModel() {
		PicRenderer renderer = start().renderer;
		StringModel text = renderer.stringModel;
		renderer.onSurfaceCreated(null, null);
		assertNotSame(text, renderer.stringModel);
	}

	@Test
	public void theShareButtonSpinsWithItsSoundOnlyWhenSoundIsOn() {
		for (boolean soundOn : new boolean[] {false, true}) {
			PlayLevelTest.prefs().edit().putBoolean(Constants.SHARED_PREFS_SOUND_ON_OFF, soundOn).apply();
			MainActivity activity = start();
			// Starts the share animation directly, bypassing a tap.
			activity.renderer.facebookAnimationTimer.setAnimationStatus(true);
			frames(activity, 1);
			assertEquals(170, activity.renderer.facebookBgDown.getAnimationAngle());
			assertEquals(soundOn, shadowOf(activity.renderer.soundPool).wasResourcePlayed(R.raw.facebook));
		}
	}

	@Test
	public void aLongFrameFreezesTheAnimationForOneFrame() throws InterruptedException {
		PicRenderer renderer = start().renderer;
		Thread.sleep(80);
		renderer.onDrawFrame(null);
		// onDrawFrame measures the real gap between frames, so the 80 ms sleep shows up as a frame
		// time of at least 0.08.
		assertTrue(Commons.frameTime >= 0.08f);
		renderer.onDrawFrame(null);
		assertEquals(0, renderer.dCoef, 0);
	}

	@Test
	public void textIsCentredOrStartsOnX() {
		// DrawString reads uniform locations from SimpleShader.current, so a shader must be
		// current first.
		new SimpleShader().UseThisShader();
		StringModel text = new StringModel(1);
		// Three characters at size 0.1, centred on 0.5, start at 0.5 - 2 * 0.1 / 2 = 0.4. The
		// space is not in CHARS and is skipped, so the last glyph drawn is Б at 0.4 + 0.2 = 0.6.
		// Its transform stays in Gdc.modelMatrix.
		text.DrawString("А Б", 0.5f, 0.2f, -1f, 0.1f, 1, 0);
		assertEquals(0.6f, Gdc.modelMatrix[12], 1e-6);
		assertEquals(0.2f, Gdc.modelMatrix[13], 1e-6);
		assertEquals(0.1f, Gdc.modelMatrix[0], 1e-6);
		// With align 0 the first glyph stands on 0.5, so Б lands at 0.5 + 0.2 = 0.7.
		text.DrawString("А Б", 0.5f, 0.2f, -1f, 0.1f, 0, 0);
		assertEquals(0.7f, Gdc.modelMatrix[12], 1e-6);
	}
}
