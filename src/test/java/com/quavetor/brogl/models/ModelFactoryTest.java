/*
 * Checks that readMesh turns the background resource into two triangles (six vertices) of a flat
 * square at z 0, with corners at plus or minus 1 and normals along +z.
 */
package com.quavetor.brogl.models;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.quavetor.pics1word_ru.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelFactoryTest {

	@Test
	public void backgroundIsOneUprightSquareFacingTheViewer() {
		float[] mesh = ModelFactory.readMesh(RuntimeEnvironment.getApplication(), R.raw.background);
		assertEquals(6 * GraphicModel.FLOATS_PER_VERTEX, mesh.length);
		for (int v = 0; v < mesh.length; v += GraphicModel.FLOATS_PER_VERTEX) {
			float x = mesh[v], y = mesh[v + 1];
			assertEquals(1, Math.abs(x), 0);
			assertEquals(1, Math.abs(y), 0);
			assertEquals(0, mesh[v + 2], 0);
			assertEquals(1, mesh[v + 5], 0);
			assertEquals((x + 1) / 2, mesh[v + 6], 0);
			// u runs left to right with x, while v is flipped: y 1 gives v 0 and y -1 gives v 1.
			assertEquals((1 - y) / 2, mesh[v + 7], 0);
		}
	}
}
