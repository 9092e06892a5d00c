package com.me.cinterface;

/**
 * Platform services the game asks its host for: links, sharing, saved sound settings and ads.
 */
public interface ActionResolver {

	public void openUri(String uri);

	public void vibrate();

	public void openShareWindow();

	public void openShareScoreWindow(int level, int stars);

	public boolean isMusic();

	public boolean isSound();

	public void setMusic(boolean on);

	public void setSound(boolean on);

	public void showAds(boolean show);
}
