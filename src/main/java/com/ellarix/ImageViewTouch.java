package com.ellarix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows its bitmap fitted and centred in the view; a two-finger pinch zooms around the fingers.
 */
public class ImageViewTouch extends ImageView {
	private final Matrix zoom = new Matrix();
	private final ScaleGestureDetector scaleDetector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoom.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						updateMatrix();
						return true;
					}
				});
	}

	/**
	 * Shows the bitmap; with reset, any zoom is dropped and the fitted view comes back.
	 */
	public void setImageBitmapReset(Bitmap bitmap, boolean reset) {
		setImageBitmap(bitmap);
		if (reset) {
			zoom.reset();
		}
		updateMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		return true;
	}

	private void updateMatrix() {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
			return;
		}
		float dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();
		float scale = Math.min(getWidth() / dw, getHeight() / dh);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
		matrix.postConcat(zoom);
		setImageMatrix(matrix);
	}
}
