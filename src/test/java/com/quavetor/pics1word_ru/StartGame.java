package com.quavetor.pics1word_ru;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start example, not part of the default test run: starts MainActivity under
 * Robolectric, plays the GL thread's part at 480x800 and prints what the first screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		PicRenderer renderer = MainActivityTest.start().renderer;
		renderer.onSurfaceChanged(null, 480, 800);
		for (int i = 0; i < 3; i++)
			renderer.onDrawFrame(null);
		LevelObj level = renderer.currentLevel;
		System.out.println("Level solution: " + level.getSolution().length() + " letters, "
				+ (int) renderer.emptyBoxCoordinateX.stream().distinct().count() + " answer boxes");
		System.out.println("Pictures: " + level.getPic1() + " (open), " + level.getPic2() + ", "
				+ level.getPic3() + ", " + level.getPic4() + " (closed cards 1-3)");
		StringBuilder tiles = new StringBuilder();
		for (LetterObj letter : renderer.letters)
			tiles.append(letter.getLetter().toUpperCase(java.util.Locale.ENGLISH)).append(' ');
		System.out.println("Tiles: " + tiles.toString().trim());
		System.out.println("Credit stars: " + renderer.picturecredit + ", sound "
				+ (renderer.soundOn ? "on" : "off"));
	}
}
