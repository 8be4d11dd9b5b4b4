package com.jalrenix.app.journal;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.b.a.q;
import com.jalrenix.app.Main;
import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.AnimationSequence;
import com.jalrenix.app.animation.SimpleAnimationListener;
import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.EditItem;
import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.app.service.CatalogService;
import com.jalrenix.app.common.StringUtils;
import com.jalrenix.app.view.ViewUtil;
import com.jalrenix.voice.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The journal controller.
 */
public class JournalController implements View.OnClickListener, JournalPageListener {
	static final String TAG = JournalController.class.getSimpleName();
	/** The main object. */
	final Main main;
	/** The journal container. */
	final View journal;
	/** The journal view. */
	final JournalView journalView;
	/** The show animation set. */
	private com.b.a.d showSet;
	/** The hide animation set. */
	private com.b.a.d hideSet;
	/** The button. */
	final Button button;
	/** The bubble background. */
	final View bubble;
	/** The bubble text. */
	final TextView bubbleText;
	/** The assistant service for catalogs. */
	private CatalogService catalogService;
	/** The journal adapter. */
	private final JournalAdapter journalAdapter;
	/** The pending animation count. */
	int pendingAnimations;
	/** The pending animation listener. */
	SimpleAnimationListener pendingAnimationListener = new PendingAnimationListener(this);
	/** The show/hide animator listener. */
	private com.b.a.b_2 animatorListener = new JournalAnimatorListener(this);
	
	/** The available tags for greetings. */
	private final String[] suiteTags;
	/** Indicates if the journal is visible. */
	private boolean visible;
	/** The suite id. */
	private int suiteId;
	/** The item id. */
	private int itemId;

	/**
	 * Constructor.
	 * @param main the main object
	 * @param journal the magazine container view
	 * @param greetings the greeting sequence
	 */
	public JournalController(Main main, View journal, AnimationSequence greetings) {
		this.main = main;
		this.journal = journal;
		
		if (greetings != null) {
			// Strings under "many-letters" become the tags shown by show and bindSuite. Without a
			// sequence the array is empty and showTags does nothing.
			List<String> availableGreetings = greetings.getStrings("many-letters");
			suiteTags = new String[availableGreetings.size()];
			availableGreetings.toArray(suiteTags);
		} else {
			suiteTags = new String[0];
		}
		
		journalView = (JournalView)journal.findViewById(R.id.journal);
		journalView.setPageListener(this);
		
		// "xFraction" matches JournalView.setXFraction, so -1f and 0f are fractions of the display
		// width.
		q slideX = q.a(journalView, "xFraction", -1f, 0f);
		slideX.a(1000L);
		q tiltRotation = q.a(journalView, "rotation", 10f, -3f);
		tiltRotation.a(1000L);
		showSet = new com.b.a.d();
		showSet.a(slideX).a(tiltRotation);
		
		// These values mirror showSet, so hiding retraces the show path backwards.
		slideX = q.a(journalView, "xFraction", 0f, -1f);
		slideX.a(1000L);
		tiltRotation = q.a(journalView, "rotation", -3f, 10f);
		tiltRotation.a(1000L);
		hideSet = new com.b.a.d();
		hideSet.a(slideX).a(tiltRotation);
		// Only hideSet gets the listener, which hides the journal and recycles its bitmaps.
		hideSet.a(animatorListener);
		
		bubble = journal.findViewById(R.id.journal_bubble);
		bubbleText = (TextView)bubble.findViewById(R.id.journal_text_view);
		button = (Button)journal.findViewById(R.id.journal_button);
		
		button.setOnClickListener(this);
		
		catalogService = (CatalogService)main.getAssistantService().getService("catalog");
		journalAdapter = new JournalAdapter(catalogService);
		journalView.setJournalAdapter(journalAdapter);
	}
	/**
	 * Release this controller. Call this avoid memory leaks.
	 */
	public final void release() {
		if (journalView != null) {
			// After release, journalView must not turn pages, because goNext and goPrevious use
			// the adapter.
			journalView.setJournalAdapter(null);
			
			// break reference for this catalog controller
			button.setOnClickListener(null);
			catalogService = null;
		}
	}
	/**
	 * Refresh the current page information.
	 */
	private void refreshPage() {
		JournalPage page = journalAdapter.loadPageInfo();
		journalView.setPageInfo(page);
		
		// force refresh the purchased flag
		journalView.refreshPurchasedFlag();
	}
	
	/**
	 * Show the journal.
	 */
	public final void show() {
		// visible changes before any animation, so isVisible reports the target state while the
		// slide runs.
		visible = true;
		refreshPage();
		
		// The container must become visible again, because the hide listener leaves it GONE.
		journal.setVisibility(View.VISIBLE);
		if (hideSet.c() || hideSet.d()) {
			hideSet.b();
		}
		showSet.a();
		
		View historyPanel = main.getHistoryPanel();
		// clearAnimation drops any fade still running before the new one. GONE is set at once and
		// the fade is only visual.
		historyPanel.clearAnimation();
		historyPanel.startAnimation(StringUtils.createFadeOut(400));
		historyPanel.setVisibility(View.GONE);
		// hide also the progress circle if any
		historyPanel.findViewById(R.id.progress_full).setVisibility(View.GONE);
		
		View reactionPanel = main.getReactionPanel();
		reactionPanel.clearAnimation();
		reactionPanel.startAnimation(StringUtils.createFadeOut(400));
		reactionPanel.setVisibility(View.GONE);
		
		showTags(suiteTags);
	}
	/**
	 * Show the give tag animations.
	 * @param tags the array of tags
	 */
	private void showTags(final String... tags) {
		if (tags != null && tags.length != 0) {
			// If there is no host, the tags are silently dropped.
			final AnimationHost aHost = main.getGirlController();
			if (aHost != null) {
				List<String> items = new ArrayList<String>();
				Collections.addAll(items, tags);
				aHost.clear();
				aHost.setItems(items);
				
				aHost.show();	
			}
		}
	}
	/**
	 * Hide the journal.
	 */
	public final void hide() {
		visible = false;
		if (showSet.c() || showSet.d()) {
			showSet.b();
		}
		hideSet.a();
		
		Animation ohAnim = StringUtils.createFadeOut(400);
		// fillAfter keeps bubble and button faded, since their visibility is not changed here;
		// JournalAnimatorListener later makes them INVISIBLE.
		ohAnim.setFillAfter(true);
		bubble.startAnimation(ohAnim);
		
		Animation obAnim = StringUtils.createFadeOut(400);
		obAnim.setFillAfter(true);
		button.startAnimation(obAnim);
		
		showTags("2");
	}
	/**
	 * Bind suite data to the UI.
	 * @param selectSuite the suite data
	 */
	public final void bindSuite(EditItem selectSuite) {
		// The counter restarts on each bind. PendingAnimationListener calls processQueue once it
		// falls back to zero.
		pendingAnimations = 0;
		AssistantListItem magazine = null;
		// Any item named "suiteChanged" sets suiteId; every other item becomes the magazine, with
		// the last one winning. If there is no such item, suiteId keeps its old value.
		for (AssistantListItem ali : (Collection<AssistantListItem>) selectSuite.getItems().values()) {
			if ("suiteChanged".equals(ali.getName())) {
				suiteId = ali.getId();
			} else {
				magazine = ali;
			}
		}
		String idleNameTxt = selectSuite.getMessage();
		
		// A hidden bubble fades straight in with the text. A visible one fades out first and
		// changes text when that ends.
		if (bubble.getVisibility() != View.VISIBLE) {
			fadeInText(bubble, bubbleText, idleNameTxt);
			bubble.setVisibility(View.VISIBLE);
		} else {
			fadeOutThenSetText(bubble, bubbleText, idleNameTxt);
		}
		// The snapshot is posted and reads bubbleText as it is when the post runs.
		snapshotBubble();

		if (magazine != null) {
			itemId = magazine.getId();
			if (button.getVisibility() != View.VISIBLE) {
				fadeInText(button, button, magazine.getName());
				button.setVisibility(View.VISIBLE);
			} else {
				fadeOutThenSetText(button, button, magazine.getName());
			}
		} else {
			// Without a magazine item the button goes GONE, setButtonHidden then ignores it, and
			// itemId keeps its old value.
			if (button.getVisibility() == View.VISIBLE) {
				button.startAnimation(StringUtils.createFadeOut(400));
				button.setVisibility(View.GONE);
			}
		}
		main.startDialogModel(selectSuite);
		showTags(suiteTags);
	}
	
	/**
	 * Fades out, then sets the text and fades in again.
	 * @param background the background image view for the text
	 * @param textView the text view
	 * @param text the text to set
	 */
	private void fadeOutThenSetText(View background, TextView textView, String text) {
		final Animation textAnim = StringUtils.createFadeOut(400);
		textAnim.setAnimationListener(
			new TextFadeInListener(this, background, textView, text));
		background.startAnimation(textAnim);
		// Only one is counted although two fades run, since only the later fade-in reports to
		// pendingAnimationListener.
		pendingAnimations++;
	}
	
	/**
	 * Fades in.
	 * @param background the background image view for the text
	 * @param textView the text view
	 * @param text the text to set
	 */
	private void fadeInText(View background, TextView textView, String text) {
		textView.setText(text);
		// delay next phase until this phase has completed
		final Animation textAnim = StringUtils.createFadeIn(400);
		// Each call adds one pending animation, matched by one decrement in onAnimationEnd.
		textAnim.setAnimationListener(pendingAnimationListener);
		background.startAnimation(textAnim);
		pendingAnimations++;
	}
	/**
	 * Take the snapshot of the bubble image.
	 */
	private void snapshotBubble() {
		// bitmap-based phrase
		bubbleText.post(new TextSnapshotTask(this));
	}
	@Override
	public void onClick(View v) {
		// The phrase image is refreshed before navigating to the magazine item.
		snapshotBubble();
		main.onSelectAction(EditType.MAGAZINE, null, itemId, null, true);
	}
	/**
	 * Hide or show the journal button with an animation.
	 * @param hide hide the button if true, otherwise show it
	 */
	public final void setButtonHidden(boolean hide) {
		// This acts only while the journal is shown and the button is not GONE, so a button
		// removed by bindSuite stays removed.
		if (journal.getVisibility() == View.VISIBLE && button.getVisibility() != View.GONE) {
			button.clearAnimation();
			if (hide) {
				Animation a = StringUtils.createFadeOut(400);
				button.startAnimation(a);
				button.setVisibility(View.INVISIBLE);
			} else {
				Animation a = ViewUtil.getInstance().createChildAnimation(0);
				button.startAnimation(a);
				button.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Open the magazine at the current suite.
	 */
	private void openSuite() {
		// Both page directions open the suiteId last set by bindSuite.
		main.onSelectAction(EditType.MAGAZINE, null, suiteId, null, false);
	}
	@Override
	public final void onNextPage() {
		openSuite();
	}
	@Override
	public final void onPreviousPage() {
		openSuite();
	}
	/**
	 * Reset the internal journal state.
	 */
	public final void resetJournal() {
		// The snapshot comes first, so the old page is what lies over the refreshed one.
		journalView.snapshotToPreviousPage();
		refreshPage();
	}
	
	/**
	 * The dialog entered its MAGAZINE state: the journal shows the suits.
	 */
	public final void showPrimaryAd() {
		show();
	}
	/**
	 * The dialog left its MAGAZINE state: the journal gives way to the dialog again.
	 */
	public final void showSecondaryAd() {
		hide();
	}
	
	public final boolean isVisible() {
		return visible;
	}
}
