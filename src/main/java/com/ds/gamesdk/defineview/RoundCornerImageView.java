/*
 * Image view whose drawing is clipped to a rounded rectangle the size of the view, which gives the
 * image rounded corners.
 */
package com.ds.gamesdk.defineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundCornerImageView extends ImageView {

	private Paint paint = new Paint();

	public RoundCornerImageView(Context context) {
		super(context);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
	}

	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
	}

	/**
	 * The clip is set before super.onDraw so the image is drawn inside it. The corner radius is 15
	 * pixels on both axes at any screen density, so a 100 by 60 view loses a 15 by 15 pixel
	 * rounded piece at each corner.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		/**形成一个圆角的路径*/
		Path clipPath = new Path();
		int w = this.getWidth();
		int h = this.getHeight();
		clipPath.addRoundRect(new RectF(0, 0, w, h), 15, 15, Path.Direction.CW);
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
