/*
 * Builds simple background drawables and dip-based sizes for SDK views. Each DrawableFactory
 * method creates a fresh GradientDrawable, sets the fill colour and rectangle shape, and converts
 * every size argument from dip to pixels with DensityUtil, since GradientDrawable works in pixels.
 * createDefaultBackground is a fixed call into createStrokedRoundRect. DipSizes converts a few
 * fixed amounts through MetricUtil, and IntValues holds raw numbers with no conversion at all.
 * Nothing is cached; every call reads the Context it is given.
 */
package com.veldezo.zendanix.sdk.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.veldezo.zendanix.sdk.helper.DensityUtil;

import mobi.zendanix.sdk.util.MetricUtil;

public class UiHelper {

	/**
	 * These are plain ints, neither pixels nor dip. Passed to a pixel-based API, they mean that
	 * many raw pixels unless the caller converts them first.
	 */
	public static final class IntValues {
		public static final int dim8 = 8;
		public static final int dim10 = 10;
		public static final int dim11 = 11;
		public static final int dim12 = 12;
		public static final int dim13 = 13;
		public static final int dim14 = 14;
		public static final int dim15 = 15;
		public static final int dim16 = 16;
		public static final int dim18 = 18;
		public static final int dim20 = 20;
		public static final int dim22 = 22;
	}

	/**
	 * Each factory call returns a new GradientDrawable. Changing one returned instance, for
	 * example with setColor, does not affect backgrounds obtained from other calls.
	 */
	public static class DrawableFactory {
		/**
		 * 创建带描边的圆角矩形背景
		 * 
		 * @param cxt
		 *            上下文
		 * @param cornerRadius
		 *            圆角半径 (dip)
		 * @param fillColor
		 *            填充色
		 * @param strokeColor
		 *            描边色
		 * @param strokeWidth
		 *            描边宽度 (dip)
		 */
		public static GradientDrawable createStrokedRoundRect(Context cxt,
				int fillColor, int cornerRadius, int strokeColor,
				float strokeWidth) {
			// Arguments arrive in signature order: cxt, fillColor, cornerRadius, strokeColor,
			// strokeWidth. This is not the order of the doc tags above. Both fillColor and
			// cornerRadius are int, so swapping them still compiles.
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(fillColor);
			drawable.setShape(GradientDrawable.RECTANGLE);
			// The radius is widened to float for the dip conversion. A radius of 0 gives square
			// corners.
			drawable.setCornerRadius(DensityUtil.dipToPx(cxt, (float) cornerRadius));
			// strokeWidth is already a float here, so a fractional width such as 0.5 dip reaches
			// the converter unchanged.
			drawable.setStroke(DensityUtil.dipToPx(cxt, strokeWidth),
					strokeColor);

			return drawable;
		}

		/**
		 * 创建带描边并指定尺寸的圆角矩形背景
		 * 
		 * @param cxt
		 *            上下文
		 * @param width
		 *            宽度 (dip)
		 * @param height
		 *            高度 (dip)
		 * @param cornerRadius
		 *            圆角半径 (dip)
		 * @param fillColor
		 *            填充色
		 * @param strokeColor
		 *            描边色
		 * @param strokeWidth
		 *            描边宽度 (dip)
		 */
		public static GradientDrawable createSizedRoundRect(Context cxt,
				int fillColor, int cornerRadius, int strokeColor,
				int strokeWidth, int width, int height) {
			// Takes the same steps as createStrokedRoundRect plus setSize. strokeWidth is an int
			// here, so this method cannot take a fractional width. Width and height come last,
			// after the stroke.
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(fillColor);
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setCornerRadius(DensityUtil.dipToPx(cxt, (float) cornerRadius));
			drawable.setStroke(DensityUtil.dipToPx(cxt, (float) strokeWidth),
					strokeColor);
			// setSize sets the intrinsic size in pixels. A view that sizes its background to its
			// own bounds can still stretch it.
			drawable.setSize(DensityUtil.dipToPx(cxt, (float) width),
					DensityUtil.dipToPx(cxt, (float) height));

			return drawable;
		}

		/**
		 * 创建一个"实心"的简易圆角矩形背景
		 * 
		 * @param cxt
		 *            上下文
		 * @param cornerRadius
		 *            转角半径（dip)
		 * @param bgColor
		 *            背景色
		 */
		public static GradientDrawable createRoundRect(Context cxt,
				int bgColor, int cornerRadius) {

			// There is no setStroke call, so the rectangle has no border. Only the fill colour and
			// corner radius are set.
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(bgColor);
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setCornerRadius(DensityUtil.dipToPx(cxt, (float) cornerRadius));

			return drawable;
		}

		public static GradientDrawable createDefaultBackground(Context cxt) {
			// Trace: white fill, radius 0 (square corners), stroke colour -1315861 and stroke
			// width 1.0 dip. The colour is a negative ARGB int like those in SdkConstants.Colors,
			// but it equals none of the named fields there.
			return createStrokedRoundRect(cxt, Color.WHITE, 0, -1315861, 1.0F);
		}

	}

	/**
	 * Uses MetricUtil.getDip rather than the DensityUtil.dipToPx that DrawableFactory uses. The
	 * two are separate helpers.
	 */
	public static class DipSizes {
		/**
		 * Each getter recomputes its value from the given Context on every call. The method name
		 * gives the dip amount, so getDip10 asks for 10 dip.
		 */
		public static int getDip10(Context cxt) {
			return MetricUtil.getDip(cxt, 10.0F);
		}

		public static int getDip2(Context cxt) {
			return MetricUtil.getDip(cxt, 2.0F);
		}

		public static int getDip5(Context cxt) {
			return MetricUtil.getDip(cxt, 5.0F);
		}

		public static int getDip15(Context cxt) {
			return MetricUtil.getDip(cxt, 15.0F);
		}

		public static int getDip20(Context cxt) {
			return MetricUtil.getDip(cxt, 20.0F);
		}

		/**
		 * getDip25 is the largest fixed amount here. Other sizes have to be converted directly
		 * through MetricUtil.getDip.
		 */
		public static int getDip25(Context cxt) {
			return MetricUtil.getDip(cxt, 25.0F);
		}
	}
}
