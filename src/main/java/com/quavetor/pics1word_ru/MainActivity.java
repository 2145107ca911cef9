package com.quavetor.pics1word_ru;

import android.app.Activity;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The game's start: restores the saved progress, loads the levels and shows PicRenderer on a GLES 2
 * surface.
 */
public class MainActivity extends Activity {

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
