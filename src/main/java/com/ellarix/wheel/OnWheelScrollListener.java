package com.ellarix.wheel;

/**
 * Interface for a listener for events when a WheelView starts and stops scrolling.
 */
public interface OnWheelScrollListener {
	/**
	 * Called when a WheelView begins scrolling
	 * @param wheel the wheel view being changed
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Called then the scrolling of a WheelView has completed
	 * @param wheel the wheel view being changed
	 */
	void onScrollingFinished(WheelView wheel);
}
