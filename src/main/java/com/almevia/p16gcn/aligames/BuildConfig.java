package com.almevia.p16gcn.aligames;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
