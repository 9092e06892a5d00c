// Stand-in for the Facebook Android SDK's sign-in client: it signs nobody in and shows no dialog.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private String accessToken;
	private long accessExpires;

	/** The action and parameters of the last dialog asked for. */
	public String dialogAction;
	public Bundle dialogParams;

	public Facebook(String appId) {
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public void authorize(Activity activity, DialogListener listener) {
		listener.onCancel();
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		dialogAction = action;
		dialogParams = parameters;
		listener.onCancel();
	}
}
