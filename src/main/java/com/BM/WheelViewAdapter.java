package com.BM;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	/**
	 * Returns the view for the item at index, reusing convertView when possible.
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Returns view for wheel items that are empty
	 * 
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return empty item view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);

	int getItemsCount();

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
