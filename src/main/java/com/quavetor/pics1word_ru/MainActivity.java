package com.quavetor.pics1word_ru;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gcm.GCMRegistrar;
import com.quavetor.billing.StoreBilling;
import com.quavetor.brogl.models.Gdc;
import com.quavetor.dialogs.BuyCreditDialog;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The game's start: restores the saved progress, loads the levels and shows PicRenderer on a GLES 2
 * surface.
 */
public class MainActivity extends Activity {

	/** What the lifebuoy costs in credit. */
	static final int LIFEBUOY_COST = 30;

	/** Facebook's share page for the game's store address. */
	static final String SHARE_URL = "https://www.facebook.com/sharer/sharer.php?u="
			+ Uri.encode("https://play.google.com/store/apps/details?id=com.quavetor.pics1word_ru");

	GLSurfaceView glView;
	PicRenderer renderer;
	SharedPreferences prefs;
	ArrayList<LevelObj> levels;
	int level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences(Constants.SHARED_PREFS_NAME, MODE_PRIVATE);
		levels = loadLevels();
		level = Math.min(prefs.getInt(Constants.SHARED_PREFS_SAVEDLEVEL, 0), levels.size() - 1);
		int pictureCredit = prefs.getInt(Constants.SHARED_PREFS_PICTURE_CREDIT, 3);

		renderer = new PicRenderer(this, levels.get(level), pictureCredit,
				prefs.getBoolean(Constants.SHARED_PREFS_GAME_ENDED, false),
				prefs.getBoolean(Constants.SHARED_PREFS_SOUND_ON_OFF, true));
		renderer.picturecredit = pictureCredit;

		glView = new GLSurfaceView(this);
		glView.setEGLContextClientVersion(2);
		glView.setRenderer(renderer);
		setContentView(glView);

		GCMRegistrar.register(this, Constants.GCM_SENDER_ID);
	}

	@Override
	protected void onPause() {
		super.onPause();
		glView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	/**
	 * A press shows a button's down state; the release acts on what is under it. Touch points are
	 * mapped to the sprites' ortho units.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (renderer.gameEnded || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP))
			return true;
		float x = (2 * event.getX() / glView.getWidth() - 1) * Gdc.ratio;
		float y = 1 - 2 * event.getY() / glView.getHeight();
		boolean onContinue = hit(x, y, 0, renderer.bottomY - 0.7f, 0.47f, 0.13f);
		boolean onBomb = hit(x, y, renderer.leftX + 1.02f, renderer.bottomY - 0.6f, 0.1f, 0.1f);
		boolean onShare = hit(x, y, renderer.leftX + 1.0f, renderer.bottomY - 0.8f, 0.08f, 0.08f);
		boolean down = action == MotionEvent.ACTION_DOWN;
		renderer.buttonDown = down && renderer.levelPassed && onContinue;
		renderer.buttonUp = !renderer.buttonDown;
		renderer.bombdown = down && !renderer.levelPassed && onBomb;
		renderer.bombup = !renderer.bombdown;
		renderer.facebookDown = down && !renderer.levelPassed && onShare;
		renderer.facebookUp = !renderer.facebookDown;
		if (down)
			return true;
		if (renderer.levelPassed) {
			if (onContinue && renderer.drawLevelPassAnimation)
				continueToNextLevel();
		} else if (unzoomPicture()) {
			return true;
		} else if (onBomb) {
			useLifebuoy();
		} else if (onShare) {
			share();
		} else if (!tapPicture(x, y)) {
			tapLetter(x, y);
		}
		return true;
	}

	/**
	 * Hides the filler tiles that are not in a box, for LIFEBUOY_COST; with less credit the
	 * buy-credit dialog shows instead.
	 */
	void useLifebuoy() {
		int credit = prefs.getInt(Constants.SHARED_PREFS_CREDIT, 0);
		if (credit < LIFEBUOY_COST) {
			new CreditDialog();
			return;
		}
		boolean hidden = false;
		ArrayList<LetterObj> letters = renderer.letters;
		for (int i = renderer.currentLevel.getSolution().length(); i < letters.size(); i++) {
			LetterObj letter = letters.get(i);
			if (letter.getVisible() && letter.getContainedBoxId() < 0) {
				letter.setVisible(false);
				hidden = true;
			}
		}
		if (hidden)
			prefs.edit().putInt(Constants.SHARED_PREFS_CREDIT, credit - LIFEBUOY_COST).apply();
	}

	void share() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SHARE_URL)));
	}

	/** The buy-credit dialog: each credit button buys through the store, the share button shares. */
	class CreditDialog extends BuyCreditDialog {

		CreditDialog() {
			super(MainActivity.this);
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.facebooksharedialogbutton) {
				share();
			} else {
				int credits = id == R.id.creditbutton_450 ? 450 : id == R.id.creditbutton_1200 ? 1200
						: id == R.id.creditbutton_4000 ? 4000 : 10000;
				if (StoreBilling.buyCredits(credits))
					prefs.edit().putInt(Constants.SHARED_PREFS_CREDIT,
							prefs.getInt(Constants.SHARED_PREFS_CREDIT, 0) + credits).apply();
			}
			dismissDialog();
		}
	}

	/** Whether (x, y) lies in the rectangle of that centre and half-sizes. */
	static boolean hit(float x, float y, float centreX, float centreY, float halfWidth, float halfHeight) {
		return Math.abs(x - centreX) <= halfWidth && Math.abs(y - centreY) <= halfHeight;
	}

	PictureObj[] pictures() {
		return new PictureObj[] {renderer.pic1, renderer.pic2, renderer.pic3, renderer.pic4};
	}

	/** While a picture is big, any tap shrinks it back. */
	boolean unzoomPicture() {
		for (PictureObj pic : pictures()) {
			if (pic.getClickedForBig()) {
				pic.setClickedForBig(false);
				return true;
			}
		}
		return false;
	}

	/**
	 * An open card grows; the next closed card (2, then 3, then 4) opens for a star, saved so that
	 * a restart opens the same cards. Cards are drawn in perspective at z -1.5.
	 */
	boolean tapPicture(float x, float y) {
		PictureObj[] pics = pictures();
		for (int i = 0; i < pics.length; i++) {
			float cardX = (i % 2 == 0 ? renderer.leftX : renderer.rightX) / 1.5f;
			float cardY = (i < 2 ? renderer.topY : renderer.bottomY) / 1.5f;
			if (!hit(x, y, cardX, cardY, 0.45f / 1.5f, 0.45f / 1.5f))
				continue;
			if (pics[i].getIsInPic()) {
				pics[i].setClickedForBig(true);
			} else if (pics[i - 1].getIsInPic()) {
				pics[i].setIsInPic(true);
				pics[i].setPictureScoreDecrement(true);
				renderer.picturecredit--;
				renderer.pictureToBeOpened = renderer.picturecredit;
				prefs.edit().putInt(Constants.SHARED_PREFS_PICTURE_CREDIT, renderer.picturecredit).apply();
			}
			return true;
		}
		return false;
	}

	/**
	 * A tile in its slot flies into the first free answer box, a tile in a box goes back. With
	 * every box full the word is checked.
	 */
	void tapLetter(float x, float y) {
		for (LetterObj letter : renderer.letters) {
			boolean inBox = letter.getIsClicked();
			if (!letter.getVisible() || !hit(x, y,
					inBox ? letter.getAnimationCoordinateX() : letter.getCoordinateX(),
					inBox ? letter.getAnimationCoordinateY() : letter.getCoordinateY(), 0.08f, 0.08f))
				continue;
			if (inBox) {
				letter.setIsClicked(false);
				letter.setContainedBoxId(-1);
				renderer.isWrongAnswer = false;
				return;
			}
			int box = firstFreeBox();
			if (box < 0)
				return;
			letter.setTransferCoordinateX(renderer.emptyBoxCoordinateX.get(box));
			letter.setTransferCoordinateY(renderer.emptyBoxCoordinateY.get(box));
			letter.setIsClicked(true);
			letter.setContainedBoxId(box);
			if (firstFreeBox() < 0)
				checkAnswer();
			return;
		}
	}

	/** The first answer box that holds no tile, or -1 when all are full. */
	int firstFreeBox() {
		for (int box = 0; box < renderer.currentLevel.getSolution().length(); box++) {
			boolean free = true;
			for (LetterObj letter : renderer.letters)
				free &= letter.getContainedBoxId() != box;
			if (free)
				return box;
		}
		return -1;
	}

	/**
	 * The boxed letters in box order, upper-cased as drawn, against the solution: a pass pays 3
	 * plus the stars and saves the progress; anything else is a wrong answer.
	 */
	void checkAnswer() {
		String solution = renderer.currentLevel.getSolution().toUpperCase(Locale.ENGLISH);
		String[] word = new String[solution.length()];
		for (LetterObj letter : renderer.letters)
			if (letter.getContainedBoxId() >= 0)
				word[letter.getContainedBoxId()] = letter.getLetter().toUpperCase(Locale.ENGLISH);
		if (!String.join("", word).equals(solution)) {
			renderer.isWrongAnswer = true;
			return;
		}
		renderer.levelPassed = true;
		SharedPreferences.Editor editor = prefs.edit().putInt(Constants.SHARED_PREFS_CREDIT,
				prefs.getInt(Constants.SHARED_PREFS_CREDIT, 0) + 3 + renderer.picturecredit);
		if (level + 1 < levels.size())
			editor.putInt(Constants.SHARED_PREFS_SAVEDLEVEL, level + 1)
					.putInt(Constants.SHARED_PREFS_PICTURE_CREDIT, 3);
		else
			editor.putBoolean(Constants.SHARED_PREFS_GAME_ENDED, true);
		editor.apply();
	}

	/** The next level with three stars, or the game's end after the last one. */
	void continueToNextLevel() {
		renderer.levelPassed = false;
		renderer.drawLevelPassAnimation = false;
		renderer.isWrongAnswer = false;
		if (level + 1 >= levels.size()) {
			renderer.gameEnded = true;
			return;
		}
		level++;
		renderer.SetCurrentLevel(levels.get(level));
		renderer.picturecredit = 3;
		renderer.pictureToBeOpened = 3;
		renderer.newlevel = true;
		renderer.generateCoordinate = true;
	}

	/** The levels of assets/levels.json, in order. */
	ArrayList<LevelObj> loadLevels() {
		try (InputStream in = getAssets().open("levels.json")) {
			byte[] data = new byte[in.available()];
			int read = 0;
			while (read < data.length)
				read += in.read(data, read, data.length - read);
			JSONArray array = new JSONArray(new String(data, "UTF-8"));
			ArrayList<LevelObj> list = new ArrayList<LevelObj>();
			for (int i = 0; i < array.length(); i++)
				list.add(new LevelObj(array.getJSONObject(i)));
			return list;
		} catch (IOException | JSONException e) {
			throw new RuntimeException("can't read assets/levels.json", e);
		}
	}
}
