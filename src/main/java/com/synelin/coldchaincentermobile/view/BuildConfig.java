package com.synelin.coldchaincentermobile.view;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
