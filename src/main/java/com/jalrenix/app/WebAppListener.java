package com.jalrenix.app;

/**
 * Told by WebAppClient how a page load in a web app view ended.
 */
public interface WebAppListener {
	void onPageLoaded();

	void onPageError();
}
