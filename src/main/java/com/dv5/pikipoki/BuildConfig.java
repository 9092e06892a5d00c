package com.dv5.pikipoki;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
