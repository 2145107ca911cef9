package com.quavetor.pics1word_ru;

import android.opengl.Matrix;

import com.quavetor.brogl.models.Gdc;
import com.quavetor.brogl.models.GraphicModel;

/**
 * Draws text from the glyph atlas drawable/smalltexture: one textured square a character.
 */
public class StringModel {

	/**
	 * The atlas's characters in order, 16 cells of equal size a row from the top left: Cyrillic
	 * U+0400 to U+045F, digits, Latin letters and punctuation. Other characters (a space) only
	 * take room.
	 */
	static final String CHARS;
	static {
		StringBuilder chars = new StringBuilder();
		for (char c = '\u0400'; c <= '\u045f'; c++)
			chars.append(c);
		CHARS = chars.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz!+-.,?:'()").toString();
	}
	private static final int ATLAS_CELLS = 16;

	private final int textureId;
	private final GraphicModel[] glyphs = new GraphicModel[CHARS.length()];

	public StringModel(int textureId) {
		this.textureId = textureId;
	}

	/**
	 * Draws text at depth z, each glyph a square of half-size size, one size apart. With align 1
	 * the text is centred on x, with 0 its first glyph stands on x. A last above 0 draws only that
	 * many characters.
	 */
	public void DrawString(String text, float x, float y, float z, float size, int align, int last) {
		int count = last > 0 ? Math.min(last, text.length()) : text.length();
		float startX = align == 1 ? x - (count - 1) * size / 2 : x;
		for (int i = 0; i < count; i++) {
			int index = CHARS.indexOf(text.charAt(i));
			if (index < 0)
				continue;
			GraphicModel glyph = glyph(index);
			glyph.SelectModelForDraw();
			Matrix.translateM(Gdc.modelMatrix, 0, startX + i * size, y, z);
			Matrix.scaleM(Gdc.modelMatrix, 0, size, size, size);
			glyph.DrawModel(false, 0);
		}
	}

	private GraphicModel glyph(int index) {
		if (glyphs[index] == null) {
			float u0 = (index % ATLAS_CELLS) / (float) ATLAS_CELLS, u1 = u0 + 1f / ATLAS_CELLS;
			float v0 = (index / ATLAS_CELLS) / (float) ATLAS_CELLS, v1 = v0 + 1f / ATLAS_CELLS;
			glyphs[index] = new GraphicModel(new float[] {
					-1, -1, 0, 0, 0, 1, u0, v1,
					1, -1, 0, 0, 0, 1, u1, v1,
					1, 1, 0, 0, 0, 1, u1, v0,
					-1, -1, 0, 0, 0, 1, u0, v1,
					1, 1, 0, 0, 0, 1, u1, v0,
					-1, 1, 0, 0, 0, 1, u0, v0}, textureId);
		}
		return glyphs[index];
	}
}
