/*
 * Builds wheel item views from one layout resource and fills a chosen TextView in each with the
 * subclass's text for that index. getItem gets its view through getEmptyItem, which reuses the
 * view passed in or inflates a fresh one; it then sets the text unless the text resource is
 * NO_RESOURCE. Blank rows come from the same getEmptyItem path, so they share the layout.
 * Observers are only added to and removed from a list here.
 */
package com.BM;

import java.util.LinkedList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose item views are inflated from one layout, with the item's
 * text put into the TextView that setItemTextResource names. Subclasses give
 * the count and the texts, and may add more to each view.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	/** No resource: no text view is filled. */
	public static final int NO_RESOURCE = 0;

	private LayoutInflater inflater;
	private int itemResource;
	private int itemTextResource;
	private List<DataSetObserver> observers = new LinkedList<DataSetObserver>();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		// The inflater is taken once, from the context given at construction, and serves every
		// later inflate.
		inflater = LayoutInflater.from(context);
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/**
	 * Returns the text of the item at index.
	 */
	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = getEmptyItem(convertView, parent);
		// Unless the id is NO_RESOURCE, every item view must hold a TextView with this id, or
		// findViewById gives null and setText fails.
		if (itemTextResource != NO_RESOURCE) {
			((TextView) view.findViewById(itemTextResource)).setText(getItemText(index));
		}
		return view;
	}

	public View getEmptyItem(View convertView, ViewGroup parent) {
		// With attachToRoot false, the parent supplies the layout params but the new view is not
		// added to it; WheelView adds it itself.
		return convertView != null ? convertView : inflater.inflate(itemResource, parent, false);
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}
}
