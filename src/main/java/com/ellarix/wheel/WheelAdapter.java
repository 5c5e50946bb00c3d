package com.ellarix.wheel;

/**
 * Wheel adapter interface
 */
@SuppressWarnings("deprecation")
@Deprecated
public interface WheelAdapter
{
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	String getItem(int index);
	
	/**
	 * Gets maximum length of wheel item
	 * @return the maximum length of wheel item text
	 */
	int getMaximumLength();
}
