package com.quavetor.pics1word_ru;

public final class Manifest {

	// Permisos para GCM
	public static final class permission {
		/**
		 * The package name com.quavetor.pics1word_ru followed by ".permission.C2D_MESSAGE".
		 */
		public static final String C2D_MESSAGE = "com.quavetor.pics1word_ru.permission.C2D_MESSAGE";
	}
}
