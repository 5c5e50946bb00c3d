package com.ellarix.wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items show a text: the inflated item resource with the text in its item
 * text view, or a plain TextView when there is no item resource.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	/** No item layout: the item is a plain TextView, or the item itself holds the text. */
	protected static final int NO_RESOURCE = 0;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	/** 0 keeps the size of the item layout or the TextView's default. */
	private int textSize;
	private final DataSetObservable observers = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		return getView(parent, getItemText(index));
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return getView(parent, "");
	}

	private View getView(ViewGroup parent, CharSequence text) {
		View view;
		if (itemResourceId == NO_RESOURCE) {
			TextView plain = new TextView(context);
			plain.setGravity(Gravity.CENTER);
			view = plain;
		} else {
			view = inflater.inflate(itemResourceId, parent, false);
		}
		TextView textView = (TextView) (itemTextResourceId == NO_RESOURCE ? view
				: view.findViewById(itemTextResourceId));
		textView.setText(text);
		if (textSize > 0) {
			textView.setTextSize(textSize);
		}
		return view;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.unregisterObserver(observer);
	}
}
