package com.jalrenix.app.journal;

/**
 * JournalView calls these after the new page info has been applied.
 */
public interface JournalPageListener {
	/** Called after turning to the previous page. */
	void onPreviousPage();
	/** Called after turning to the next page. */
	void onNextPage();
}
