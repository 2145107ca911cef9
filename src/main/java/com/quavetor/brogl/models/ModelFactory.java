package com.quavetor.brogl.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ModelFactory {

	/**
	 * Builds a model from the mesh in the raw resource and the bitmap as its texture, releasing
	 * the previous model. The bitmap is recycled.
	 */
	public GraphicModel LoadGraphicModel(GraphicModel previous, Context context, int rawId, Bitmap bitmap,
			int minFilter, int magFilter) {
		if (previous != null)
			previous.Release(null);
		return new GraphicModel(readMesh(context, rawId), loadTexture(bitmap, minFilter, magFilter));
	}

	/**
	 * Reads a mesh in plain text: one vertex a line, "x y z nx ny nz u v", three lines a triangle;
	 * blank lines and lines starting with # are skipped.
	 */
	static float[] readMesh(Context context, int rawId) {
		ArrayList<Float> values = new ArrayList<Float>();
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(context.getResources().openRawResource(rawId), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				String[] parts = line.split("\\s+");
				if (parts.length != GraphicModel.FLOATS_PER_VERTEX)
					throw new IllegalArgumentException("mesh line needs "
							+ GraphicModel.FLOATS_PER_VERTEX + " numbers: " + line);
				for (String part : parts)
					values.add(Float.parseFloat(part));
			}
		} catch (IOException e) {
			throw new RuntimeException("can't read mesh " + rawId, e);
		}
		float[] mesh = new float[values.size()];
		for (int i = 0; i < mesh.length; i++)
			mesh[i] = values.get(i);
		return mesh;
	}

	/**
	 * A new texture with these filters and clamp-to-edge wrapping, holding the bitmap (when not
	 * null), which is then recycled.
	 */
	public static int loadTexture(Bitmap bitmap, int minFilter, int magFilter) {
		final int[] textures = new int[1];
		GLES20.glGenTextures(1, textures, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		if (bitmap != null) {
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			bitmap.recycle();
		}
		return textures[0];
	}
}
