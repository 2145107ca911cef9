/*
 * Compiles and links a GLSL ES program: the vertex stage moves positions by uMVPMatrix and turns
 * normals by uModelMatrix, and the fragment stage shades the texel with Gdc's colour and two
 * lights. The constructor looks up every attribute and uniform location once. GraphicModel reads
 * those locations through current, so UseThisShader must run before a model is selected or drawn.
 * Like every GL call, construction needs a current GL context, so it runs on the renderer's
 * thread.
 */
package com.quavetor.brogl.shaders;

import android.opengl.GLES20;

/**
 * A textured, lit sprite shader: the texture times Gdc's colour, brightened by the lighting and
 * specular directions for surfaces that face them (either side).
 */
public class SimpleShader {

	/**
	 * The normal goes through the model matrix with w 0.0, so a translation leaves it as it is and
	 * only rotation and scale act on it.
	 */
	private static final String VERTEX_SHADER =
			"uniform mat4 uMVPMatrix;\n"
			+ "uniform mat4 uModelMatrix;\n"
			+ "attribute vec4 aPosition;\n"
			+ "attribute vec3 aNormal;\n"
			+ "attribute vec2 aTexCoord;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "varying vec3 vNormal;\n"
			+ "void main() {\n"
			+ "  vTexCoord = aTexCoord;\n"
			+ "  vNormal = (uModelMatrix * vec4(aNormal, 0.0)).xyz;\n"
			+ "  gl_Position = uMVPMatrix * aPosition;\n"
			+ "}\n";

	/**
	 * Texels with alpha below 0.01 are discarded, so transparent sprite edges write no depth and
	 * do not hide what lies behind them. Diffuse spans 0.6 to 1.0 and abs lights both faces: a
	 * normal at right angles to the light gives 0.6, one along it gives 1.0. Specular adds at most
	 * 0.1, and the result is multiplied by uColor, whose alpha fades the sprite.
	 */
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n"
			+ "uniform sampler2D uTexture;\n"
			+ "uniform vec4 uColor;\n"
			+ "uniform vec3 uLightingDir;\n"
			+ "uniform vec3 uSpecularDir;\n"
			+ "varying vec2 vTexCoord;\n"
			+ "varying vec3 vNormal;\n"
			+ "void main() {\n"
			+ "  vec4 texel = texture2D(uTexture, vTexCoord);\n"
			+ "  if (texel.a < 0.01) discard;\n"
			+ "  vec3 normal = normalize(vNormal);\n"
			+ "  float diffuse = 0.6 + 0.4 * abs(dot(normal, normalize(uLightingDir)));\n"
			+ "  float specular = 0.1 * pow(abs(dot(normal, normalize(uSpecularDir))), 32.0);\n"
			+ "  gl_FragColor = vec4(texel.rgb * diffuse + specular, texel.a) * uColor;\n"
			+ "}\n";

	/** The shader that models draw with, set by UseThisShader. */
	public static SimpleShader current;

	/**
	 * Each location is -1 when the linked program has no active variable of that name.
	 */
	public final int program;
	public final int aPosition, aNormal, aTexCoord;
	public final int uMVPMatrix, uModelMatrix, uColor, uLightingDir, uSpecularDir, uTexture;

	public SimpleShader() {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		// A link status of 0 means failure, and the program's info log goes into the exception.
		if (status[0] == 0)
			throw new RuntimeException("shader link failed: " + GLES20.glGetProgramInfoLog(program));

		aPosition = GLES20.glGetAttribLocation(program, "aPosition");
		aNormal = GLES20.glGetAttribLocation(program, "aNormal");
		aTexCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
		uMVPMatrix = GLES20.glGetUniformLocation(program, "uMVPMatrix");
		uModelMatrix = GLES20.glGetUniformLocation(program, "uModelMatrix");
		uColor = GLES20.glGetUniformLocation(program, "uColor");
		uLightingDir = GLES20.glGetUniformLocation(program, "uLightingDir");
		uSpecularDir = GLES20.glGetUniformLocation(program, "uSpecularDir");
		uTexture = GLES20.glGetUniformLocation(program, "uTexture");
	}

	public void UseThisShader() {
		GLES20.glUseProgram(program);
		current = this;
	}

	/**
	 * Returns the compiled shader handle; a compile status of 0 throws with the shader's info log.
	 */
	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0)
			throw new RuntimeException("shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
		return shader;
	}
}
