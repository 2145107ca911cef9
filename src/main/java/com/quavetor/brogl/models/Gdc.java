package com.quavetor.brogl.models;

import android.opengl.Matrix;

/**
 * Global drawing context: the matrices, light directions and colour that the next DrawModel uses.
 */
public class Gdc {

	/** Screen width over height, set by RendererHelper.surfaceChanged. */
	public static float ratio = 1;

	public static float[] modelMatrix = new float[16];
	public static float[] mViewMatrix = new float[16];
	public static float[] mProjMatrix = new float[16];

	public static float[] muLightingDir = new float[3];
	public static float[] muSpecularDir = new float[3];

	/** Multiplies every drawn colour; white and opaque unless set. */
	public static float[] uColor = {1, 1, 1, 1};

	static {
		Matrix.setIdentityM(modelMatrix, 0);
		Matrix.setIdentityM(mViewMatrix, 0);
		Matrix.setIdentityM(mProjMatrix, 0);
	}

	/** Keeps the colour and changes its alpha, to fade what is drawn next. */
	public static void SetUColorAlphaOnly(float alpha) {
		uColor[3] = alpha;
	}

	public static void ResetUColor() {
		uColor[0] = 1;
		uColor[1] = 1;
		uColor[2] = 1;
		uColor[3] = 1;
	}
}
