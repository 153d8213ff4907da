package com.melveza.khawaboonkitabeer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
