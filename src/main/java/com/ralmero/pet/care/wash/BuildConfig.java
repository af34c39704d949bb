package com.ralmero.pet.care.wash;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
