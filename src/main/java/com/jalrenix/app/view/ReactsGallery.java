/*
 * Lays out pages side by side, each one gallery width wide, and lets the user drag between them,
 * snapping to a page on release. populate turns a map of list items into pages of buttons: items
 * pinned to a page and slot are placed first, and the rest fill in the map's value order.
 * onInterceptTouchEvent decides when a horizontal drag begins. onTouchEvent scrolls within bounds
 * and picks the target page, and the Scroller then animates the move through computeScroll.
 * scrollOffset tracks the scroll position and currentScreen the page, and the optional
 * ViewCallbacks listener gets start, stop and the page index as progress.
 */
package com.jalrenix.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.jalrenix.app.statemachine.AssistantListItem;
import com.jalrenix.app.statemachine.Conversation;
import com.jalrenix.app.statemachine.EditType;
import com.jalrenix.app.statemachine.ItemSlot;
import com.jalrenix.voice.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ReactsGallery extends ViewGroup {

	private final int buttonHeight;
	private int scrollOffset = 0;
	private int currentScreen = 0;
	private Scroller scroller;
	private int scrolling = 0;
	private int touchSlop = 0;
	private float lastX;
	private VelocityTracker velocityTracker;
	EditType mode;
	ViewCallbacks screenChangedListener;
	private boolean scrollStarted;
	private boolean touching;
	AutoSelectionButton bestButton;
	boolean touchLocked;

	/**
	 * While touchLocked is set, onTouchEvent consumes every event without scrolling. The return
	 * value is always true.
	 */
	static boolean lockTouch(ReactsGallery gallery, boolean locked) {
		gallery.touchLocked = locked;
		return true;
	}

	public ReactsGallery(Context context) {
		super(context);
		this.mode = EditType.SELECT;
		this.scrollStarted = false;
		this.touching = false;
		this.touchLocked = false;
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		
		final Resources resources = getResources();

		buttonHeight = resources.getDimensionPixelSize(R.dimen.autoselected_button_height);
	}

	public ReactsGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mode = EditType.SELECT;
		this.scrollStarted = false;
		this.touching = false;
		this.touchLocked = false;
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		
		final Resources resources = getResources();

		buttonHeight = resources.getDimensionPixelSize(R.dimen.autoselected_button_height);
		currentScreen = 0;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		/*
		 * This method JUST determines whether we want to intercept the motion. If we return true, onTouchEvent will be called and we do
		 * the actual scrolling there.
		 */

		/* Shortcut the most recurring case: the user is in the dragging state and he is moving his finger. We want to intercept this
		 * motion. */
		final int action = event.getAction();
		// Once a drag has begun, every move is intercepted without checking the distance again.
		if (action == MotionEvent.ACTION_MOVE && this.scrolling != 0) {
			return true;
		}

		final float xx = event.getX();

		switch (action) {
		case MotionEvent.ACTION_MOVE:
			{
				/* Locally do absolute value. lastX is set to the x value of the down event. */
				final int xDiff = (int) Math.abs(xx - lastX);

				// lastX stays at the down position here, so the distance is cumulative. For
				// example, with a touch slop of 16 px, a finger 20 px from where it went down
				// starts the drag.
				final boolean xMoved = xDiff > touchSlop;

				if (xMoved) {
					/* Scroll if the user moved far enough along the X axis */
					scrolling = 1;
				}

			}
			break;

		case MotionEvent.ACTION_DOWN:
			/* Remember location of down touch */
			lastX = xx;
			/* If being flinged and user touches the screen, initiate
			 * drag; otherwise don't. scroller.isFinished should be false when being flinged. */
			scrolling = scroller.isFinished() ? 0 : 1;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			scrolling = 0;
			break;
		}
		// Returning true hands the gesture to onTouchEvent and cancels it for the child button
		// under the finger.
		return scrolling != 0;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchLocked) {
			return true;
		}
		
		/*
		 * Don't let users scroll at areas with no childs
		 */
		float y = event.getY();
		int contentOffset = 0;
		
		// The top of the highest button on the current page marks where the content starts.
		ViewGroup viewGroup = (ViewGroup) getCurrentChild();
		if (viewGroup == null || viewGroup.getChildCount() == 0) {
			contentOffset = 0;
		} else {
			int currentContentOffset = viewGroup.getChildAt(0).getTop();
			for (int i = 1; i < viewGroup.getChildCount(); i++) {
				if (viewGroup.getChildAt(i).getTop() < currentContentOffset) {
					currentContentOffset = viewGroup.getChildAt(i).getTop();
				}
			}
			contentOffset = currentContentOffset;
		}
		
		if (y < contentOffset && !touching) {
			// If we are in the middle of scrolling (touching is true)
			// we proceed event even if scrolling is out of the child boundaries
			Object[] objectArray = { event.getX(), event.getY() };
			// Returning false for a down event means this view gets no more events of that
			// gesture.
			return false;
		}
		
		if (getChildCount() == 0) {
			return false;
		}
		
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			touching = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrollStarted) {
				if (screenChangedListener != null) {
					scrollStarted = true;
					screenChangedListener.start();
				}
			}
			touching = true;
			// xDiff is positive when the finger moves left, which scrolls toward later pages.
			final int xDiff = (int) (lastX - x);
			lastX = x;

			/* Scroll to follow the motion event */
			if (xDiff < 0) {
				// Moving right
				if (scrollOffset > 0) {
					// The scroll is clamped so it never goes left of 0. For example, at offset 30,
					// a 50 px move scrolls by only 30.
					scrollBy(Math.max(-scrollOffset, xDiff), 0);
				}
			} else if (xDiff > 0) {
				View view = getChildAt(getChildCount() - 1);
				if (view != null) {
					long rightEdge = view.getRight();
					long currentScrollingX = scrollOffset + getWidth();
					// The limit is the right edge of the last page. For example, with 480 px pages
					// and 3 pages, at offset 900 only 60 px remain, so a 100 px move scrolls 60.
					if (rightEdge - currentScrollingX > 0) {
						long delta = rightEdge - currentScrollingX;
						scrollBy(Math.min((int) delta, xDiff), 0);
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			scrolling = 0;
			if (screenChangedListener != null) {
				scrollStarted = false;
				screenChangedListener.stop();
			}
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			// Velocity is in pixels per second, and a positive value means the finger was moving
			// right.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();

			// A fling faster than 1000 px/s in either direction moves one page, as long as a page
			// exists in that direction.
			if (velocityX > 1000 && currentScreen > 0) {
				/* Fling hard enough to move left */
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -1000 && currentScreen < getChildCount() - 1) {
				/* Fling hard enough to move right */
				snapToScreen(currentScreen + 1);
			} else {
				// Snap to the closest
				final int width = getWidth();
				// This rounds to the nearest page. For example, width 480 and offset 700 give (700
				// + 240) / 480 = 1.
				final int whichScreen = (scrollOffset + (width / 2)) / width;
				snapToScreen(whichScreen);
			}

			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			scrolling = 0;
			touching = false;

			if (screenChangedListener != null) {
				scrollStarted = false;
				screenChangedListener.stop();
			}
			break;
		}
		// Keeps scrollOffset equal to the real scroll after scrollBy, because the clamps above
		// read it.
		scrollOffset = getScrollX();
		return true;
	}

	/**
	 * The listener hears the new page before the animation starts. The duration is two ms per
	 * pixel, so a 240 px snap takes 480 ms.
	 */
	private void snapToScreen(int whichScreen) {
		String strScreen = "snap To Screen ";
		strScreen = strScreen + whichScreen;
		currentScreen = whichScreen;
		notifyScreenChanged(currentScreen);
		final int newX = whichScreen * getWidth();
		final int delta = newX - scrollOffset;
		scroller.startScroll(scrollOffset, 0, delta, 0, Math.abs(delta) << 1);
		invalidate();
	}
	
	public void setToScreen(int whichScreen) {
		String strScreen = "set To Screen ";
		strScreen = strScreen + whichScreen;
		currentScreen = whichScreen;
		notifyScreenChanged(whichScreen);
		final int newX = whichScreen * getWidth();
		// This is a zero-length scroll starting at newX, so the first computeScroll jumps straight
		// to the page without sliding.
		scroller.startScroll(newX, 0, 0, 0, 10);
		invalidate();
	}

	/**
	 * Neither step method checks bounds, and an index past the pages leaves getCurrentChild
	 * returning null.
	 */
	public final void scrollToPrevious() {
		// slide left
		currentScreen--;
		notifyScreenChanged(currentScreen);
		final int newX = currentScreen * getWidth();
		// Like setToScreen, this jumps to the page at once. The 200 ms only keeps computeScroll
		// invalidating for that long.
		scroller.startScroll(newX, 0, 0, 0, 200);
		invalidate();
	}

	public final void scrollToNext() {
		// slide right
		currentScreen++;
		notifyScreenChanged(currentScreen);
		final int newX = currentScreen * getWidth();
		scroller.startScroll(newX, 0, 0, 0, 200);
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Pages sit left to right at their measured widths, and GONE children take no space.
		int childLeft = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				Object[] objectArray = new Object[1];
				objectArray[0] = childWidth;
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		int viewCount = getChildCount();
		// Each page is forced to exactly the gallery's width, so page n starts at n times that
		// width.
		final int widthMode = MeasureSpec.EXACTLY;
		final int correctMeasure = MeasureSpec.makeMeasureSpec(width, widthMode);
		Object[] objectArray = new Object[1];
		objectArray[0] = width;
		for (int i = 0; i < viewCount; i++) {
			View view = getChildAt(i);
			view.measure(correctMeasure, heightMeasureSpec);
		}
		String strScreen = "moving to screen ";
		strScreen = strScreen + currentScreen;
		// The scroll is realigned to the current page on every measure, so a change of width keeps
		// that page in view.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public void computeScroll() {
		// This runs during drawing, and postInvalidate asks for the next frame until the scroller
		// finishes.
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
			scrollTo(scrollOffset, 0);
			postInvalidate();
		}
	}

	public final View getCurrentChild() {
		return getChildAt(currentScreen);
	}

	
	/**
	 * Pages are appended after any existing children, and none are removed first. A null mode
	 * keeps the current mode.
	 */
	public final void populate(Map listItems,
			Conversation listener,
			EditType mode) {
		if (mode != null) {
			this.mode = mode;
		}
		// Fill up gallery with childs
		// Each child is a LinearLayout holding 4 or 5 buttons
		
		// First collect the available items by group and slot
		Map map = new HashMap();
		// Counts every available item that has text, pinned or not. A group of -1 means the item
		// is not pinned.
		int totalItemCount = 0;
		
		for (Iterator it = listItems.values().iterator(); it.hasNext();) {
			AssistantListItem item = (AssistantListItem) it.next();
			if (item.isAvailable() && !TextUtils.isEmpty(item.getText())) {
				int group = item.getGroup();
				ItemSlot slot = item.getSlot();
				
				if (group != -1) {
					// Group numbers act as page indexes, because findButton looks pages up by the
					// same integer key.
					Map slots = (Map) map.get(group);
					if (slots == null) {
						slots = new HashMap();
						map.put(group, slots);
					}
					// A later item with the same group and slot takes the place; the earlier
					// one fills a remaining place.
					slots.put(slot, item);
				}
				
				totalItemCount++;
			}
		}
		
		// Create gallery layout children
		LinearLayout buttonContainer = (LinearLayout) View.inflate(getContext(), R.layout.select, null);
		View currentButton;
		
		Iterator iterator = listItems.values().iterator();
		Set placed = new HashSet();
		int numRows = 4;
		// Each page holds four buttons, or five when four would leave a single button alone on the
		// last page. For example, 9 items give pages of 5 and 4, and 5 items give one page of 5.
		if (totalItemCount%4 == 1) {
			numRows = 5;
		}
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.autoselected_button_padding);
		lp.rightMargin = lp.leftMargin;
		int textSizeLR = getContext().getResources().getDimensionPixelSize(R.dimen.autoselected_button_text_padding_lr);
		int textSizeTB = getContext().getResources().getDimensionPixelSize(R.dimen.autoselected_button_text_padding_tb);
		
		for (int i = 0; i < totalItemCount; i++) {
			// Determine position for given button
			int buttonPositionInRow = i%numRows;
			int rowCount = i/numRows;
			// buttonsLeft counts the items from this page onward. For example, with 9 items and 5
			// per page, page 1 has 4 left.
			int buttonsLeft = totalItemCount - rowCount*numRows;
			
			int numButtonsInCurrentRow;
			if (buttonsLeft/numRows > 0) {
				numButtonsInCurrentRow = numRows - 1;
			} else {
				// This value ends up as the index of the page's last button: 4 for a full page of
				// 5, and 3 for the final page of 4 in that example.
				numButtonsInCurrentRow = buttonsLeft%numRows - 1;
			}
			ItemSlot localItemSlot = ItemSlot.UNDEFINED;
			// Determine slot for current row
			switch (buttonPositionInRow) {
			case 0:
				// Check if it is first button
				localItemSlot = ItemSlot.FIRST;
				break;
			case 1:
				// Check if it is second button
				localItemSlot = ItemSlot.SECOND;
				break;
			}
			
			AssistantListItem item = null;
			if (localItemSlot != ItemSlot.UNDEFINED) {
				item = findButton(rowCount, localItemSlot, map);
				if (placed.contains(item)) item = null;
			}
			
			
			if (item == null) {
				localItemSlot = ItemSlot.UNDEFINED;
				
				// On that final page of 4, position 2 takes a PENULT item and position 3 takes a
				// LAST item.
				if (buttonPositionInRow == numButtonsInCurrentRow - 1) {
					localItemSlot = ItemSlot.PENULT;
				} else if (buttonPositionInRow == numButtonsInCurrentRow) {
					localItemSlot = ItemSlot.LAST;
				}
				
				if (localItemSlot != ItemSlot.UNDEFINED) {
					item = findButton(rowCount, localItemSlot, map);
					if (placed.contains(item)) item = null;
				}
			}
			
			
			if (item == null) {
				// get next available item
				while (iterator.hasNext()) {
					// The iterator is shared across positions, so this walk resumes where the
					// previous position stopped and yields each item once, in map order.
					item = (AssistantListItem) iterator.next();
					if (item.isAvailable() && !TextUtils.isEmpty(item.getText())) {
						int group = item.getGroup();
						ItemSlot slot = item.getSlot();
						
						Map groupSlots = (Map) map.get(group);
						// Pinned items find their own group and slot in the map and are skipped
						// here; one whose place never comes is placed by findUnplaced below.
						boolean available = groupSlots == null || !groupSlots.containsKey(slot);
						if (available) {
							break;
						}
					}
					item = null;
				}
			}
			if (item == null) {
				// As a last resort, the method scans the whole map from the start.
				item = findUnplaced(listItems, placed);
			}
			placed.add(item);
			
			if (item.getCount() > 0) {
				AutoSelectionButton autoSelectionButton = AutoSelectionButton.create(getContext(), listener, item);
				autoSelectionButton.setId(item.getId());
				currentButton = autoSelectionButton;
				// bestButton ends up as the counted button with the smallest count, and a tie
				// keeps the earlier button.
				if (bestButton == null || bestButton.getCount() > item.getCount()) {
					bestButton = autoSelectionButton;
				}
			} else {
				Button button = (Button) View.inflate(getContext(), R.layout.select_button, null);
				button.setId(item.getId());
				button.setText(item.getText());
				currentButton = button;
			}
			
			currentButton.setBackgroundResource(R.drawable.btn_gallery);
			currentButton.setOnClickListener(new GalleryClickListener(this, listener, item));
			currentButton.setLayoutParams(lp);
			currentButton.setPadding(textSizeLR, textSizeTB, textSizeLR, textSizeTB);
			// Add button to container
			buttonContainer.addView(currentButton);
			
			// Every numRows buttons, the current page is closed and a new container is started.
			// The remaining buttons are added after the loop.
			if ((i+1)%numRows == 0) {
				addView(buttonContainer);
				buttonContainer = (LinearLayout) View.inflate(getContext(), R.layout.select, null);
			}
		}
		
		if (buttonContainer.getChildCount() > 0) {
			addView(buttonContainer);
		}
		requestLayout();
	}

	private static AssistantListItem findUnplaced(Map listItems, Set placed) {
		for (Iterator it = listItems.values().iterator(); it.hasNext();) {
			AssistantListItem item = (AssistantListItem) it.next();
			if (item.isAvailable() && !TextUtils.isEmpty(item.getText()) && !placed.contains(item)) {
				return item;
			}
		}
		return null;
	}

	private static AssistantListItem findButton(int position, ItemSlot slot, Map map) {
		// position is the page index, boxed to the same Integer key that populate stored the group
		// under.
		Map buttons = (Map) map.get(position);
		if (buttons == null) {
			return null;
		}
		return (AssistantListItem) buttons.get(slot);
	}

	public final int getContentHeight() {
		final ViewGroup currentGroup = (ViewGroup) getCurrentChild();
		if (currentGroup == null || currentGroup.getChildCount() == 0) {
			return 0;
		}
		// Assumes every button on the page is buttonHeight tall. For example, 4 buttons at 60 px
		// give 240.
		return buttonHeight * currentGroup.getChildCount();
	}

	public void setChildrenBottomPadding(int padding) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only the bottom padding changes, and the value passes through ViewUtil.dpToPixels
			// first.
			child.setPadding(
					child.getPaddingLeft(),
					child.getPaddingTop(),
					child.getPaddingRight(),
					ViewUtil.dpToPixels(getContext(), padding));
		}
	}
	
	public void setOnScreenChangedListener(ViewCallbacks screenChangedListener) {
		this.screenChangedListener = screenChangedListener;
	}
	
	private void notifyScreenChanged(int progress) {
		if (screenChangedListener != null) {
			// The page index is reported as the progress value.
			screenChangedListener.setProgress(progress);
		}
	}

	public final void startButtonSpinner() {
		if (bestButton != null) {
			// Only bestButton, the button with the smallest count, spins.
			bestButton.startSpinning();
		}
	}

	public final void stopButtonSpinner() {
		if (bestButton != null) {
			bestButton.stopSpinning();
		}
	}

	public final GalleryLayout getScreenPosition() {
		int screenCount = getChildCount();

		// Zero or one page counts as SINGLE. Otherwise the first page is LEFT, the last page is
		// RIGHT, and every other page is CENTER.
		if (screenCount <= 1) {
			return GalleryLayout.SINGLE;
		}

		if (currentScreen == 0) {
			return GalleryLayout.LEFT;
		}

		if (currentScreen == (screenCount - 1)) {
			return GalleryLayout.RIGHT;
		}

		return GalleryLayout.CENTER;
	}
}
