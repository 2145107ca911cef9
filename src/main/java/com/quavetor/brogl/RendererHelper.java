package com.quavetor.brogl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.quavetor.brogl.models.Gdc;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL state and camera that every frame of the game starts from.
 */
public class RendererHelper {

	private static long lastFrameNanos = 0;

	/**
	 * Times the frame into Commons.frameTime and clears the screen to the given colour.
	 */
	public static void StartToRender(float red, float green, float blue, float alpha) {
		long now = System.nanoTime();
		Commons.frameTime = lastFrameNanos == 0 ? 0 : (now - lastFrameNanos) / 1e9f;
		lastFrameNanos = now;
		GLES20.glClearColor(red, green, blue, alpha);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
	}

	public static void surfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		Gdc.ratio = (float) width / height;
	}

	/**
	 * The eye stands at the origin looking down -z; the projection spans x in [-ratio, ratio] and
	 * y in [-1, 1] from near 1 to far 12, orthographic or as a frustum.
	 */
	public static void initCameraAndProjection(boolean isOrtho) {
		Matrix.setLookAtM(Gdc.mViewMatrix, 0, 0, 0, 0, 0, 0, -1, 0, 1, 0);
		if (isOrtho)
			Matrix.orthoM(Gdc.mProjMatrix, 0, -Gdc.ratio, Gdc.ratio, -1, 1, 1f, 12f);
		else
			Matrix.frustumM(Gdc.mProjMatrix, 0, -Gdc.ratio, Gdc.ratio, -1, 1, 1f, 12f);
	}

	/**
	 * Sprites overlap in depth and have transparent edges: depth test and alpha blending.
	 */
	public static void surfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}
}
