package com.quavetor.brogl.models;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.quavetor.brogl.shaders.SimpleShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured mesh: triangles of x y z, nx ny nz, u v per vertex.
 */
public class GraphicModel {

	public static final int FLOATS_PER_VERTEX = 8;
	private static final int STRIDE = FLOATS_PER_VERTEX * 4;

	/** Vertices of the model last selected: DrawModel draws what is bound. */
	private static int boundVertexCount = 0;
	private static final float[] viewModel = new float[16];
	private static final float[] mvp = new float[16];

	private final FloatBuffer vertices;
	private final int vertexCount;
	private int textureId;

	public GraphicModel(float[] mesh, int textureId) {
		vertices = ByteBuffer.allocateDirect(mesh.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertices.put(mesh).position(0);
		vertexCount = mesh.length / FLOATS_PER_VERTEX;
		this.textureId = textureId;
	}

	/**
	 * Binds this model's texture and mesh to the current shader and resets Gdc.modelMatrix, ready
	 * for the caller's transforms.
	 */
	public void SelectModelForDraw() {
		SimpleShader shader = SimpleShader.current;
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(shader.uTexture, 0);
		bindAttribute(shader.aPosition, 3, 0);
		bindAttribute(shader.aNormal, 3, 3);
		bindAttribute(shader.aTexCoord, 2, 6);
		boundVertexCount = vertexCount;
		Matrix.setIdentityM(Gdc.modelMatrix, 0);
	}

	private void bindAttribute(int location, int size, int offset) {
		vertices.position(offset);
		GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, STRIDE, vertices);
		GLES20.glEnableVertexAttribArray(location);
		vertices.position(0);
	}

	/**
	 * Draws the bound mesh from firstVertex on, with projection x view x Gdc.modelMatrix, Gdc's
	 * colour and lights; as line loops when wireframe is set.
	 */
	public void DrawModel(boolean wireframe, int firstVertex) {
		SimpleShader shader = SimpleShader.current;
		Matrix.multiplyMM(viewModel, 0, Gdc.mViewMatrix, 0, Gdc.modelMatrix, 0);
		Matrix.multiplyMM(mvp, 0, Gdc.mProjMatrix, 0, viewModel, 0);
		GLES20.glUniformMatrix4fv(shader.uMVPMatrix, 1, false, mvp, 0);
		GLES20.glUniformMatrix4fv(shader.uModelMatrix, 1, false, Gdc.modelMatrix, 0);
		GLES20.glUniform4fv(shader.uColor, 1, Gdc.uColor, 0);
		GLES20.glUniform3fv(shader.uLightingDir, 1, Gdc.muLightingDir, 0);
		GLES20.glUniform3fv(shader.uSpecularDir, 1, Gdc.muSpecularDir, 0);
		GLES20.glDrawArrays(wireframe ? GLES20.GL_LINE_LOOP : GLES20.GL_TRIANGLES, firstVertex,
				boundVertexCount - firstVertex);
	}

	/** Frees the texture; the mesh is the model's own memory. */
	public void Release(GL10 gl) {
		GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
		textureId = 0;
	}
}
