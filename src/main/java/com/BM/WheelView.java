/*
 * Shows a vertical window of visibleItems rows around currentItem, taken from a WheelViewAdapter.
 * Changing the adapter, the row count or the current item only marks the rows invalid and asks for
 * a layout. onMeasure then rebuilds every row, using empty items for indices outside the adapter.
 * onTouchEvent converts drag distance into a whole number of rows counted from the item held at
 * touch down, and moves the current item through setCurrentItem, which tells the changed
 * listeners. Scroll listeners hear when a drag starts and ends, and clicked listeners hear taps.
 */
package com.BM;

import java.util.LinkedList;
import java.util.List;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wheel of items. It shows visibleItems rows, the current item in the middle
 * with its neighbours above and below, and empty rows past either end. A drag
 * turns it by one item for each row height of travel; a tap on an item
 * reports that item to the clicked listeners.
 */
public class WheelView extends LinearLayout {
	private int visibleItems = 5;
	private int currentItem = 0;
	private WheelViewAdapter viewAdapter;

	/** The rows are built again at the next layout while this is set. */
	private boolean itemsInvalid = true;
	/** Index of the item in the top row; below 0 for an empty row. */
	private int firstItem;

	/**
	 * Finger travel up to this many pixels, from the platform's configuration, still counts as a
	 * tap.
	 */
	private int touchSlop;
	private float downY;
	/**
	 * The current item at touch down; each move sets the current item from this value, not from
	 * the previous move.
	 */
	private int downItem;
	private boolean isScrollingPerformed;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidateItems();
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		invalidateItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item and tells the changed listeners. An index
	 * outside the adapter or equal to the current item changes nothing.
	 */
	public void setCurrentItem(int index) {
		// Because of this guard, a clamped drag that stays at an end, or a repeat of the same
		// index, sends no change events.
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
		// The rows keep showing the old window until the next layout rebuilds them.
		invalidateItems();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private void invalidateItems() {
		itemsInvalid = true;
		requestLayout();
		invalidate();
	}

	/**
	 * The rows are built here, when the wheel lays itself out, so that they
	 * show what the adapter holds by then.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemsInvalid && viewAdapter != null) {
			removeAllViewsInLayout();
			// Example: with 5 rows and currentItem 0, firstItem is -2, so rows -2 and -1 are blank
			// and rows 0 to 2 show items. With currentItem 4 of 5 items, the rows show items 2 to
			// 4 and then two blank rows.
			firstItem = currentItem - visibleItems / 2;
			for (int i = firstItem; i < firstItem + visibleItems; i++) {
				View item = i >= 0 && i < viewAdapter.getItemsCount() ? viewAdapter.getItem(i, null, this)
						: viewAdapter.getEmptyItem(null, this);
				// addViewInLayout appends the row (index -1) without asking for another layout
				// while measuring is under way.
				addViewInLayout(item, -1, item.getLayoutParams());
			}
			itemsInvalid = false;
		}
		// Measuring runs after the rebuild, so the new rows are the ones that get measured.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every row is taken to be as tall as the first one. Touches need at least one built row,
		// so an adapter must be set and a layout must have run.
		int itemHeight = getChildAt(0).getHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			break;

		case MotionEvent.ACTION_MOVE:
			float distance = downY - event.getY();
			if (!isScrollingPerformed && Math.abs(distance) > touchSlop) {
				isScrollingPerformed = true;
				// Once a drag starts, the parent may no longer take the rest of the gesture away.
				getParent().requestDisallowInterceptTouchEvent(true);
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (isScrollingPerformed) {
				// Dragging up brings the next item, never past the first or last one.
				int item = downItem + (int) (distance / itemHeight);
				// With an empty adapter the clamp gives max(0, -1) = 0, which setCurrentItem
				// rejects.
				setCurrentItem(Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, item)));
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Ending a drag does not count as a tap, and the flag is cleared so that the next
			// gesture must pass the slop again.
			if (isScrollingPerformed) {
				isScrollingPerformed = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Example: with firstItem -2, 40-pixel rows and a tap at y 140, the tap is in row
				// 3, which is item 1. A tap on a blank row maps to an index outside the adapter
				// and reaches no listener.
				int item = firstItem + (int) (event.getY() / itemHeight);
				if (item >= 0 && item < viewAdapter.getItemsCount()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, item);
					}
				}
			}
			break;
		}
		// Every event is consumed, so the moves and the lift of the same gesture keep coming to
		// this view.
		return true;
	}
}
