// Stand-in for the Facebook Android SDK's error; nothing raises it here.
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
