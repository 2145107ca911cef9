package com.quavetor.pics1word_ru;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One level of assets/levels.json: the solution, four picture names (assets/<name>.jpg) and their
 * copyright names.
 */
public class LevelObj {

	private final String solution;
	private final String pic1, pic2, pic3, pic4;
	private final String copyright1, copyright2, copyright3, copyright4;

	/**
	 * Every key is required: getString throws JSONException for a missing one, and
	 * MainActivity.loadLevels turns it into a RuntimeException.
	 */
	public LevelObj(JSONObject level) throws JSONException {
		solution = level.getString("solution");
		pic1 = level.getString("pic1");
		pic2 = level.getString("pic2");
		pic3 = level.getString("pic3");
		pic4 = level.getString("pic4");
		copyright1 = level.getString("c1");
		copyright2 = level.getString("c2");
		copyright3 = level.getString("c3");
		copyright4 = level.getString("c4");
	}

	public String getSolution() {
		return solution;
	}

	public String getPic1() {
		return pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public String getPic3() {
		return pic3;
	}

	public String getPic4() {
		return pic4;
	}

	public String getCopyright1() {
		return copyright1;
	}

	public String getCopyright2() {
		return copyright2;
	}

	public String getCopyright3() {
		return copyright3;
	}

	public String getCopyright4() {
		return copyright4;
	}
}
