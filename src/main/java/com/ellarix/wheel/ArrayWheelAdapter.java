package com.ellarix.wheel;

import android.content.Context;

/**
 * Wheel adapter over an array: each item shows its element's text.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, NO_RESOURCE, NO_RESOURCE);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index].toString();
	}
}
