/*
 * Moves a view along a quadratic Bezier curve from a start point to an end point, bending the path
 * through a randomly placed control point. The constructor only stores raw coordinates.
 * initialize, which the animation framework runs before any frame, turns them into points and
 * picks the control point. applyTransformation then evaluates the curve on each frame with
 * quadraticBezier.
 */
package com.talritia.lottery.view;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

/**
 * 以两个点用贝塞尔曲线方式移动的动画
 */
public final class BezierAnimation extends Animation
{

	private PointF endPoint;

	private float endX;
	private float endY;
	/**
	 * true为竖直 false为水平
	 */
	boolean vertical = true;
	private float startX;
	private float startY;
	/**
	 * Every type is ABSOLUTE, so resolveSize returns the stored values unchanged as pixel offsets.
	 */
	private int startXType = ABSOLUTE;
	private int endXType = ABSOLUTE;
	private int startYType = ABSOLUTE;
	private int endYType = ABSOLUTE;
	private float startXValue = 0.0f;
	private float endXValue = 0.0f;
	private float startYValue = 0.0f;
	private float endYValue = 0.0f;
	private PointF startPoint;

	private PointF controlPoint;

	/**
	 * @param vertical
	 *            true为竖直 false为水平
	 */
	public BezierAnimation(float fromXValue, float toXValue, float fromYValue, float toYValue, boolean vertical)
	{
		startXValue = fromXValue;
		endXValue = toXValue;
		startYValue = fromYValue;
		endYValue = toYValue;
		startXType = ABSOLUTE;
		endXType = ABSOLUTE;
		startYType = ABSOLUTE;
		endYType = ABSOLUTE;
		this.vertical = vertical;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		float x = quadraticBezier(interpolatedTime, startPoint.x, controlPoint.x, endPoint.x);
		float y = quadraticBezier(interpolatedTime, startPoint.y, controlPoint.y, endPoint.y);
		t.getMatrix().setTranslate(x, y);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		startX = resolveSize(startXType, startXValue, width, parentWidth);
		endX = resolveSize(endXType, endXValue, width, parentWidth);
		startY = resolveSize(startYType, startYValue, height, parentHeight);
		endY = resolveSize(endYType, endYValue, height, parentHeight);
		startPoint = new PointF(startX, startY);
		endPoint = new PointF(endX, endY);

		// the control point lies past the midpoint of the path by a random amount
		Random random = new Random(System.currentTimeMillis());
		// The control coordinate starts at the midpoint of the path and adds a random 0 to
		// |half|+1. For example, startY 0 and endY 300 give halfY 150 and a maxY in 150..301. The
		// +2 keeps nextInt's bound positive when start equals end.
		int halfY = (int) ((endY - startY) / 2.0f);
		float minY = startY + halfY;
		float maxY = random.nextInt(Math.abs(halfY) + 2) + minY;
		int halfX = (int) ((endX - startX) / 2.0f);
		float minX = startX + halfX;
		float maxX = random.nextInt(Math.abs(halfX) + 2) + minX;
		// Vertical mode pairs the random y with startX, and horizontal mode pairs the random x
		// with startY.
		if (vertical)
		{
			controlPoint = new PointF(startX, maxY);
		}
		else
		{
			controlPoint = new PointF(maxX, startY);
		}
	}

	/**
	 * Blends a, b and c with the quadratic Bezier weights and rounds to a whole pixel; for example
	 * t 0.5, a 0, b 100, c 0 gives 50.
	 */
	private static long quadraticBezier(float t, float a, float b, float c)
	{
		// B(t) = (1-t)2 a + 2(1-t)t b + t2 c

		return Math.round(a * Math.pow(1 - t, 2) + 2 * (1 - t) * t * b + Math.pow(t, 2) * c);
	}
}
