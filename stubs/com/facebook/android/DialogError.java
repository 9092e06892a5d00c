// Stand-in for the Facebook Android SDK's dialog error; nothing raises it here.
package com.facebook.android;

public class DialogError extends Throwable {
}
