package com.quavetor.pics1word_ru;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
