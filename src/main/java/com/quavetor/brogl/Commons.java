package com.quavetor.brogl;

/**
 * Values the engine shares with the game's renderer.
 */
public class Commons {

	/**
	 * The last frame's length in seconds, measured by RendererHelper.StartToRender (0 for the first
	 * frame).
	 */
	public static float frameTime = 0;
}
