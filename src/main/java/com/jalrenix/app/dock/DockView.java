/*
 * Shows a strip of skill buttons with a handle that toggles a full list of the same skills,
 * grouped under category headers, above it. Items live in an insertion-ordered map, and a saved id
 * list puts chosen ids first. Every change to items, order, selection or informed flags rebuilds
 * both views from scratch. A click on any item sends its id to the item listener and closes the
 * list when the listener accepts it. Opening and closing notify the opening and opacity listeners
 * in mirrored order.
 */
package com.jalrenix.app.dock;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The skill dock above the bottom buttons: a handle and a row with one button per skill; the
 * handle opens a list of all skills by category over the screen. Skills the user was not told
 * about yet are marked in orange, the selected one is highlighted.
 */
public class DockView extends LinearLayout implements View.OnClickListener {
	private static final int NEW_COLOR = 0xFFFF9800;
	private static final int SELECTED_COLOR = 0xFF4FC3F7;
	private final Button pullKey;
	private final HorizontalScrollView carouselScroll;
	private final LinearLayout carousel;
	private final ScrollView basementScroll;
	private final LinearLayout basement;
	/**
	 * Insertion order decides where ids missing from savedOrder appear; putting an existing id
	 * again replaces its item but keeps its place.
	 */
	private final Map items = new LinkedHashMap();
	/**
	 * May hold ids with no item; orderedItems skips those.
	 */
	private List savedOrder;
	private DockItemListener itemListener;
	private DockOpeningListener openingListener;
	private DockOpacityListener opacityListener;
	private boolean expanded;
	private boolean showing = true;
	private String selected;

	public DockView(Context context) {
		this(context, null);
	}

	public DockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The list is added before the row, so in this vertical layout it sits above the handle
		// and carousel; it stays gone until expand.
		basementScroll = new ScrollView(context);
		basementScroll.setBackgroundColor(0xE0263238);
		basementScroll.setVisibility(GONE);
		basement = new LinearLayout(context);
		basement.setOrientation(VERTICAL);
		basementScroll.addView(basement);
		addView(basementScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		pullKey = new Button(context);
		pullKey.setText("\u2261");
		pullKey.setOnClickListener(this);
		row.addView(pullKey);
		carouselScroll = new HorizontalScrollView(context);
		carousel = new LinearLayout(context);
		carouselScroll.addView(carousel);
		// Zero width with weight 1 gives the carousel all the width the handle leaves.
		row.addView(carouselScroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public final void setOnItemClickListener(DockItemListener listener) {
		itemListener = listener;
	}

	public final void setOnOpeningListener(DockOpeningListener listener) {
		openingListener = listener;
	}

	public final void setOpacityListener(DockOpacityListener listener) {
		opacityListener = listener;
	}

	// items

	public final void clearItems() {
		items.clear();
		// Dropping savedOrder means the next addItem starts a fresh list and saves only ids added
		// after this.
		savedOrder = null;
		selected = null;
		rebuild();
	}

	/**
	 * Items listed here come first, in this order; others follow in the order they were added.
	 */
	public final void setSkillsSavedOrder(List order) {
		// The list is copied, and addItem later appends to this copy, not to the caller's list.
		savedOrder = new ArrayList(order);
		rebuild();
	}

	public final void addItem(String id, Object category, EntryInfo entry, boolean informed) {
		items.put(id, new Item(id, category, entry, informed));
		if (savedOrder == null) {
			savedOrder = new ArrayList();
		}
		// Only a new id is appended and saved. For example, with order [b, a], adding c saves [b,
		// a, c], while adding a again saves nothing.
		if (!savedOrder.contains(id)) {
			savedOrder.add(id);
			DockOrderStore.getInstance(getContext()).saveOrder(savedOrder);
		}
		rebuild();
	}

	public final void setSkillInformed(String id, boolean informed) {
		Item item = (Item)items.get(id);
		if (item != null) {
			item.informed = informed;
			rebuild();
		}
	}

	public final Object getSelectedItem() {
		return selected;
	}

	public final void setSelectedItem(String id) {
		selected = id;
		rebuild();
	}

	/**
	 * Saved ids come first, then other items in insertion order. With items added a, b, c and
	 * order [c, x, a], the result is c, a, b; x has no item and is skipped.
	 */
	private List orderedItems() {
		List out = new ArrayList();
		if (savedOrder != null) {
			for (Iterator it = savedOrder.iterator(); it.hasNext(); ) {
				Object item = items.get(it.next());
				if (item != null) {
					out.add(item);
				}
			}
		}
		for (Iterator it = items.values().iterator(); it.hasNext(); ) {
			Object item = it.next();
			if (!out.contains(item)) {
				out.add(item);
			}
		}
		return out;
	}

	private void rebuild() {
		carousel.removeAllViews();
		basement.removeAllViews();
		List ordered = orderedItems();
		List categories = new ArrayList();
		for (Iterator it = ordered.iterator(); it.hasNext(); ) {
			Item item = (Item)it.next();
			Button button = new Button(getContext());
			button.setText(item.entry.name);
			// An icon id of 0 means no icon; otherwise the drawable goes in the top slot, above
			// the text.
			if (item.entry.iconId != 0) {
				button.setCompoundDrawablesWithIntrinsicBounds(0, item.entry.iconId, 0, 0);
			}
			style(button, item);
			// The tag carries the id that onClick hands to the item listener.
			button.setTag(item.id);
			button.setOnClickListener(this);
			carousel.addView(button);
			// Categories are kept in first-appearance order, so list sections follow the carousel
			// order.
			if (!categories.contains(item.category)) {
				categories.add(item.category);
			}
		}
		for (Iterator c = categories.iterator(); c.hasNext(); ) {
			Object category = c.next();
			// Items with a null category get no header but are still listed in that section's
			// position.
			if (category != null) {
				TextView header = new TextView(getContext());
				header.setText(category.toString());
				header.setTextColor(Color.LTGRAY);
				header.setPadding(16, 16, 16, 4);
				basement.addView(header);
			}
			for (Iterator it = ordered.iterator(); it.hasNext(); ) {
				Item item = (Item)it.next();
				if (category == null ? item.category == null : category.equals(item.category)) {
					TextView row = new TextView(getContext());
					row.setText(item.entry.description == null ? item.entry.name : item.entry.name + " \u2014 " + item.entry.description);
					row.setTextColor(Color.WHITE);
					// Styling after the white text color lets the new-item color override it.
					style(row, item);
					row.setPadding(32, 12, 16, 12);
					row.setTag(item.id);
					row.setOnClickListener(this);
					basement.addView(row);
				}
			}
		}
	}

	/**
	 * Only adds colors and never resets them; this is enough because rebuild creates fresh views
	 * each time.
	 */
	private void style(TextView view, Item item) {
		if (!item.informed) {
			view.setTextColor(NEW_COLOR);
		}
		if (item.id.equals(selected)) {
			view.setBackgroundColor(SELECTED_COLOR);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == pullKey) {
			if (expanded) {
				collapse();
			}
			else {
				expand();
			}
		}
		else if (v.getTag() != null && itemListener != null && itemListener.selectSkill(v.getTag())) {
			// The list closes only when the listener reports the skill as taken; otherwise it
			// stays open.
			collapse();
		}
	}

	// opening

	public final boolean isOpened() {
		// Returns the same flag as isExpanded.
		return expanded;
	}

	public final boolean isExpanded() {
		return expanded;
	}

	/**
	 * Opens the skill list over the screen.
	 */
	public final void expand() {
		// The guard turns repeated calls into no-ops, so listeners fire only on a real change.
		if (!expanded) {
			expanded = true;
			basementScroll.setVisibility(VISIBLE);
			if (openingListener != null) {
				// The opening listener hears before the opacity listener; collapse reverses this
				// order.
				openingListener.onVisibilityChanged(true);
			}
			if (opacityListener != null) {
				opacityListener.pauseGirl();
			}
		}
	}

	public final void collapse() {
		if (expanded) {
			expanded = false;
			basementScroll.setVisibility(GONE);
			if (opacityListener != null) {
				opacityListener.resumeGirl();
			}
			if (openingListener != null) {
				openingListener.onDockClosed();
			}
		}
	}

	// showing: the row of skills, the handle stays

	public final boolean isShowing() {
		return showing;
	}

	public final void show() {
		showing = true;
		carouselScroll.setVisibility(VISIBLE);
	}

	public final void hide() {
		// Collapsing first makes the closing listeners fire before the row disappears; the handle
		// stays visible.
		collapse();
		showing = false;
		carouselScroll.setVisibility(GONE);
	}

	/**
	 * Only informed changes after creation, through setSkillInformed.
	 */
	private static final class Item {
		final String id;
		final Object category;
		final EntryInfo entry;
		boolean informed;

		Item(String id, Object category, EntryInfo entry, boolean informed) {
			this.id = id;
			this.category = category;
			this.entry = entry;
			this.informed = informed;
		}
	}
}
