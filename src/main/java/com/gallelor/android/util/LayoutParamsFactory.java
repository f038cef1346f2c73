/*
 * Builds FrameLayout and LinearLayout layout parameters for a screen of fixed size in pixels. The
 * constructor derives every size once from the width and height it is given: a margin, an icon
 * size, a bottom bar height, tile sizes based on sixths, halves and thirds of the width, and
 * half-screen panels. Each factory method then returns a new params object that places a view in
 * that grid. hideBottomBar changes bottomBarHeight, so it affects only params built after it is
 * called. The static margin and itemSize are overwritten by each new instance and are shared by
 * all of them.
 */
package com.gallelor.android.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout.LayoutParams;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

/**
 * 公用的布局参数 及其他参数 创建
 */
public class LayoutParamsFactory {
	/**
	 * The context passed to the constructor is cast to ActiveMeeting7Activity, so any other
	 * Context throws ClassCastException.
	 */
	ActiveMeeting7Activity activity = null;

	public int screenWidth = 0;
	public int screenHeight = 0;

	private int originalWidth = 0;
	private int bottomBarY = 0;
	private int sizeWidth = 0;

	private int bottomBarHeight = 0;
	private int extraSpace = 0;
	private int unitSpace = 0;
	private int iconSize = 0;
	public int unitWidth = 0;
	public int unitHeight = 0;
	public int halfWidth = 0;
	public int halfHeight = 0;
	private int thirdWidth = 0;
	private int thirdHeight = 0;
	private int restWidth = 0;
	private int doubleHeight = 0;
	private int centerX = 0;
	private int halfScreenHeight = 0;
	private int panelWidth = 0;
	private int thirdScreenHeight = 0;
	private int panelX = 0;
	private int fullScreenWidth = 0;
	private int quarterPanelWidth = 0;
	private int quarterScreenWidth = 0;
	private int panelOffset = 0;
	private int fullScreenHeight = 0;
	private int halfSpanWidth = 0;
	private int halfSpanHeight = 0;
	private int thirdWidthOffset = 0;
	private int thirdHeightOffset = 0;
	/**
	 * Labels are lifted by this many pixels less than a tile edge, so they sit inside the tile
	 * rather than on its border.
	 */
	private int labelOffset = 30;
	FrameLayout.LayoutParams smallParams = null;

	FrameLayout.LayoutParams tinyParams = null;

	LayoutParams linearParams = null;

	public static int margin;
	public static int itemSize;
	FrameLayout.LayoutParams halfLeftParams = null;
	FrameLayout.LayoutParams halfLeftShiftedParams = null;
	FrameLayout.LayoutParams topHalfParams = null;
	FrameLayout.LayoutParams bottomHalfParams = null;
	FrameLayout.LayoutParams smallBottomLeftParams = null;
	FrameLayout.LayoutParams bottomSecondParams = null;
	FrameLayout.LayoutParams bottomThirdParams = null;
	FrameLayout.LayoutParams lowerLeftParams = null;
	FrameLayout.LayoutParams lowerRightParams = null;
	FrameLayout.LayoutParams leftParams = null;
	FrameLayout.LayoutParams leftOffsetParams = null;
	FrameLayout.LayoutParams bannerParams = null;
	FrameLayout.LayoutParams fullSizeParams = null;
	FrameLayout.LayoutParams fillParams = null;

	public LayoutParamsFactory(int screenW, int screenH, Context context) {
		this.activity = (ActiveMeeting7Activity) context;
		this.screenWidth = screenW;
		originalWidth = screenW;
		this.sizeWidth = screenW;
		this.screenHeight = screenH;
		// The margin is 3 percent of the screen height, rounded down: 1080 gives 32 and 720 gives
		// 21.
		margin = 3 * screenH / 100;
		this.iconSize = this.screenHeight / 10;
		// The bar is a seventh of the height, clamped to the range 90 to 140. A height of 720
		// gives 102, and 1080 gives 154, which is clamped to 140.
		this.bottomBarHeight = this.screenHeight / 7;
		if (bottomBarHeight < 90)
			bottomBarHeight = 90;
		if (bottomBarHeight > 140)
			bottomBarHeight = 140;
		// Small tiles are a sixth of the width with a 4:3 aspect. A width of 1920 gives 320 by
		// 240.
		this.unitWidth = this.screenWidth / 6;
		unitHeight = unitWidth * 3 / 4;

		bottomBarY = this.screenHeight - bottomBarHeight;
		this.halfWidth = this.sizeWidth / 2;
		// Half tiles are half the width at 4:3, so 1920 gives 960 by 720. Third tiles follow the
		// same rule, giving 640 by 480.
		halfHeight = halfWidth * 3 / 4;
		thirdWidth = sizeWidth / 3;
		thirdHeight = thirdWidth * 3 / 4;
		halfScreenHeight = screenH / 2;
		centerX = screenWidth / 2;
		halfSpanWidth = thirdWidth * 2 - 1;
		halfSpanHeight = screenH / 3 * 2 - 1;
		thirdWidthOffset = thirdWidth - 1;
		thirdHeightOffset = screenH / 3 - 1;
		restWidth = sizeWidth - thirdWidth;
		doubleHeight = thirdHeight * 2;
		thirdScreenHeight = screenH / 3;
		// The side panel keeps 4:3 at a third of the screen height, so a height of 1080 gives a
		// panel 480 wide.
		panelWidth = thirdScreenHeight * 4 / 3;
		panelX = screenWidth - panelWidth;
		fullScreenWidth = screenH;
		quarterScreenWidth = screenH / 4;
		quarterPanelWidth = quarterScreenWidth * 4 / 3;
		panelOffset = sizeWidth - quarterPanelWidth;
		fullScreenHeight = screenH;

		// 取8的倍数，最小为8
		itemSize = margin / 2 / 8 < 1 ? 8 : (margin / 2 / 8 * 8);
	}

	/**
	 * FrameLayout centres the child vertically and then subtracts bottomMargin. For a height of
	 * 1080, the child is 540 tall and centred at a top of 270, and the margin of 270 lifts it to
	 * 0, giving the upper-left quadrant.
	 */
	public FrameLayout.LayoutParams bottomLeftParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				screenWidth / 2, screenHeight / 2,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);

		layoutparams.bottomMargin = screenHeight / 4;

		return layoutparams;
	}

	/**
	 * The centred top of 270 plus a topMargin of 270 puts this half-height view at 540, in the
	 * lower-left quadrant.
	 */
	public FrameLayout.LayoutParams topLeftParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				screenWidth / 2, screenHeight / 2, Gravity.LEFT
						| Gravity.CENTER_VERTICAL);

		layoutparams.topMargin = screenHeight / 4;

		return layoutparams;
	}

	/**
	 * This is the right-side counterpart of bottomLeftParams: the bottomMargin lifts it into the
	 * upper-right quadrant.
	 */
	public FrameLayout.LayoutParams bottomRightParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				screenWidth / 2, screenHeight / 2, Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);

		layoutparams.bottomMargin = screenHeight / 4;

		return layoutparams;
	}

	/**
	 * This is the right-side counterpart of topLeftParams: the topMargin pushes it into the
	 * lower-right quadrant.
	 */
	public FrameLayout.LayoutParams topRightParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				screenWidth / 2, screenHeight / 2, Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		layoutparams.topMargin = screenHeight / 4;

		return layoutparams;
	}

	/**
	 * Params that were already returned keep the old bar height. Only those built afterwards drop
	 * to the screen bottom.
	 */
	public void hideBottomBar() {
		bottomBarHeight = 0;
		bottomBarY = screenHeight - bottomBarHeight;
	}

	public FrameLayout.LayoutParams fullScreenParams() {
		return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.TOP);
	}

	/**
	 * The icon is twice as wide as it is tall, with the height a tenth of the screen height, inset
	 * 5 pixels from the top-left corner.
	 */
	public FrameLayout.LayoutParams iconParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				iconSize * 2, iconSize, Gravity.LEFT | Gravity.TOP);
		layoutparams.leftMargin = 5;
		layoutparams.topMargin = 5;
		return layoutparams;
	}

	public FrameLayout.LayoutParams iconBelowParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				iconSize * 2, iconSize, Gravity.LEFT | Gravity.TOP);
		layoutparams.leftMargin = 5;
		// The first icon ends at 5 + iconSize, so a top of iconSize + 15 leaves a 10-pixel gap
		// below it.
		layoutparams.topMargin = iconSize + 15;

		return layoutparams;
	}

	public FrameLayout.LayoutParams iconRightParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				iconSize * 2, iconSize, Gravity.LEFT | Gravity.TOP);
		// The first icon ends at 5 + 2 * iconSize, so this left edge leaves a 5-pixel gap beside
		// it.
		layoutparams.leftMargin = iconSize * 2 + 10;
		layoutparams.topMargin = 5;

		return layoutparams;
	}

	public FrameLayout.LayoutParams bottomBarParams() {
		// Subtracting 6 from the width and setting a right margin of 3 leaves a 3-pixel gutter on
		// each side. The bottomMargin lifts the view by the bar height.
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				screenWidth - 6, LayoutParams.WRAP_CONTENT, Gravity.RIGHT
						| Gravity.BOTTOM);
		layoutparams.rightMargin = 3;
		layoutparams.bottomMargin = bottomBarHeight;
		return layoutparams;
	}

	public FrameLayout.LayoutParams topRightMarginParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP);
		layoutparams.rightMargin = margin;
		layoutparams.topMargin = margin;
		return layoutparams;
	}

	public FrameLayout.LayoutParams topRightOffsetParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP);
		// A top of three margins places this view one step below topRightMarginParams, which sits
		// at one margin.
		layoutparams.topMargin = margin * 2 + margin;
		layoutparams.rightMargin = margin;
		return layoutparams;
	}

	public FrameLayout.LayoutParams matchParentParams() {
		return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	public FrameLayout.LayoutParams bottomCenterParams() {
		return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT
						| Gravity.BOTTOM);
	}

	public FrameLayout.LayoutParams topFillWidthParams() {
		return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
	}

	public FrameLayout.LayoutParams topLeftMarginParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP);
		layoutparams.leftMargin = margin;
		layoutparams.topMargin = margin;
		return layoutparams;
	}

	public FrameLayout.LayoutParams bottomLeftOffsetParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		// Bar height plus one tile height less 30 places the label near the top of the small
		// tiles. Bar 140 and tile 240 give 350. The next three shift by one to three units.
		layoutparams.bottomMargin = bottomBarHeight + unitHeight - labelOffset;
		layoutparams.leftMargin = 5;
		return layoutparams;
	}

	public FrameLayout.LayoutParams bottomSecondOffsetParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		layoutparams.bottomMargin = bottomBarHeight + unitHeight - labelOffset;
		layoutparams.leftMargin = 5 + unitWidth;
		return layoutparams;
	}

	public FrameLayout.LayoutParams bottomThirdOffsetParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		layoutparams.bottomMargin = bottomBarHeight + unitHeight - labelOffset;
		layoutparams.leftMargin = 5 + unitWidth * 2;
		return layoutparams;
	}

	public FrameLayout.LayoutParams bottomFourthOffsetParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		layoutparams.bottomMargin = bottomBarHeight + unitHeight - labelOffset;
		layoutparams.leftMargin = 5 + unitWidth * 3;
		return layoutparams;
	}

	public FrameLayout.LayoutParams lowerLeftOffsetParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// Both the label and the half tile are centred vertically. Lifting the label by halfHeight
		// / 2 - 30 puts its centre 30 pixels below the tile's top edge. With halfHeight 720, the
		// label is raised by 330.
		layoutparams.bottomMargin = halfHeight / 2 - labelOffset;
		layoutparams.leftMargin = 5;
		return layoutparams;
	}

	public FrameLayout.LayoutParams lowerRightOffsetParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		layoutparams.bottomMargin = halfHeight / 2 - labelOffset;
		// A left edge of 5 + screenWidth / 2 lines the label up with halfLeftShiftedLayoutParams,
		// whose leftMargin is halfWidth.
		layoutparams.leftMargin = (5 + screenWidth / 2);
		return layoutparams;
	}

	public FrameLayout.LayoutParams leftMarginParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP);
		layoutparams.leftMargin = 5;
		return layoutparams;
	}

	public FrameLayout.LayoutParams leftShiftParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP);
		layoutparams.leftMargin = (centerX + 5);
		return layoutparams;
	}

	public FrameLayout.LayoutParams topShiftParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.TOP);
		layoutparams.topMargin = halfScreenHeight;
		// A top at half the height and a left at a quarter of the width put this label 5 pixels
		// inside the top-left corner of the view placed by bottomPanelParams.
		layoutparams.leftMargin = (centerX / 2 + 5);
		return layoutparams;
	}

	public FrameLayout.LayoutParams fullSizeLayoutParams() {
		return new FrameLayout.LayoutParams(screenWidth, screenHeight,
				Gravity.LEFT | Gravity.TOP);
	}

	public FrameLayout.LayoutParams fillLayoutParams() {
		return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	public FrameLayout.LayoutParams bottomLeftAnchorParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		// Anchoring one pixel above the bar and one pixel from the left matches the origin of
		// smallBottomParams.
		layoutparams.bottomMargin = bottomBarHeight + 1;
		layoutparams.leftMargin = 1;

		return layoutparams;
	}

	public FrameLayout.LayoutParams smallBottomParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				unitWidth, unitHeight, Gravity.LEFT | Gravity.BOTTOM);
		// The tiles in this row sit one pixel above the bar. Their left edges are 1, unitWidth + 2
		// and 2 * unitWidth + 4, which leaves 1-pixel gaps. With unitWidth 320, these are 1, 322
		// and 644.
		layoutparams.bottomMargin = bottomBarHeight + 1;
		layoutparams.leftMargin = 1;
		return layoutparams;
	}

	public FrameLayout.LayoutParams smallBottomSecondParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				unitWidth, unitHeight, Gravity.LEFT | Gravity.BOTTOM);
		layoutparams.bottomMargin = bottomBarHeight + 1;
		layoutparams.leftMargin = unitWidth + 2;
		return layoutparams;
	}

	public FrameLayout.LayoutParams smallBottomThirdParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				unitWidth, unitHeight, Gravity.LEFT | Gravity.BOTTOM);
		layoutparams.bottomMargin = bottomBarHeight + 1;
		layoutparams.leftMargin = unitWidth * 2 + 4;
		return layoutparams;
	}

	public FrameLayout.LayoutParams smallBottomFourthParams() {
		// The fourth tile starts exactly at 3 * unitWidth and is 2 pixels shorter than the other
		// three.
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				unitWidth, unitHeight - 2, Gravity.LEFT | Gravity.BOTTOM);
		layoutparams.bottomMargin = bottomBarHeight + 1;
		layoutparams.leftMargin = unitWidth * 3;
		return layoutparams;
	}

	/**
	 * Each call builds new objects in a fixed order: full screen, three bottom tiles, a 1 by 1
	 * hidden slot, then the fourth tile. Callers that index this array depend on that order.
	 */
	public FrameLayout.LayoutParams[] allParams() {
		return (new FrameLayout.LayoutParams[] { fullSizeLayoutParams(),
				smallBottomParams(), smallBottomSecondParams(),
				smallBottomThirdParams(), tinyLayoutParams(),
				smallBottomFourthParams() });
	}

	public FrameLayout.LayoutParams bottomRightSmallParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				unitWidth, unitHeight - 2, Gravity.RIGHT | Gravity.BOTTOM);
		layoutparams.bottomMargin = bottomBarHeight + 1;
		layoutparams.rightMargin = unitWidth;
		return layoutparams;
	}

	public FrameLayout.LayoutParams zeroMarginParams() {
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.LEFT | Gravity.TOP);
		layoutparams.topMargin = 0;
		layoutparams.leftMargin = 0;
		return layoutparams;
	}

	public FrameLayout.LayoutParams smallLayoutParams() {
		// The fields assigned in this and the following methods hold the latest object returned.
		// The caller gets that same object, so a later change by the caller also shows in the
		// field.
		smallParams = new FrameLayout.LayoutParams(unitWidth / 2,
				unitHeight / 2, Gravity.LEFT | Gravity.TOP);

		return smallParams;
	}

	public FrameLayout.LayoutParams tinyLayoutParams() {
		tinyParams = new FrameLayout.LayoutParams(1, 1, Gravity.RIGHT
				| Gravity.CENTER_VERTICAL);

		return tinyParams;
	}

	public LayoutParams linearFillParams() {
		linearParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		return linearParams;
	}

	public FrameLayout.LayoutParams halfLeftLayoutParams() {
		halfLeftParams = new FrameLayout.LayoutParams(halfWidth, halfHeight,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);

		return halfLeftParams;
	}

	public FrameLayout.LayoutParams halfLeftShiftedLayoutParams() {
		halfLeftShiftedParams = new FrameLayout.LayoutParams(halfWidth,
				halfHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		halfLeftShiftedParams.leftMargin = halfWidth;

		return halfLeftShiftedParams;
	}

	public FrameLayout.LayoutParams bottomHalfLayoutParams() {
		// Third tiles are centred vertically and shifted by half their height: this one up, the
		// next one down. The two meet at the centre line. With thirdHeight 480, each is shifted by
		// 240.
		bottomHalfParams = new FrameLayout.LayoutParams(thirdWidth,
				thirdHeight, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		bottomHalfParams.bottomMargin = thirdHeight / 2;
		return bottomHalfParams;
	}

	public FrameLayout.LayoutParams topHalfLayoutParams() {
		topHalfParams = new FrameLayout.LayoutParams(thirdWidth, thirdHeight,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		topHalfParams.topMargin = thirdHeight / 2;
		return topHalfParams;
	}

	public FrameLayout.LayoutParams rightHalfParams() {
		// The remaining two thirds of the width, at twice thirdHeight, matches the combined height
		// of the two stacked third tiles beside it.
		smallBottomLeftParams = new FrameLayout.LayoutParams(restWidth,
				doubleHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		return smallBottomLeftParams;
	}

	public FrameLayout.LayoutParams leftPanelParams() {
		// Half the width by half the height with TOP gravity fills the top-left quadrant.
		// centerOffsetParams moves the same size to the top-right quadrant, and bottomPanelParams
		// centres it at the bottom.
		bottomSecondParams = new FrameLayout.LayoutParams(centerX,
				halfScreenHeight, Gravity.LEFT | Gravity.TOP);

		return bottomSecondParams;
	}

	public FrameLayout.LayoutParams centerOffsetParams() {
		bottomThirdParams = new FrameLayout.LayoutParams(centerX,
				halfScreenHeight, Gravity.LEFT | Gravity.TOP);
		bottomThirdParams.leftMargin = centerX;

		return bottomThirdParams;
	}

	public FrameLayout.LayoutParams bottomPanelParams() {
		lowerLeftParams = new FrameLayout.LayoutParams(centerX,
				halfScreenHeight, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

		return lowerLeftParams;
	}

	/**
	 * 把x,y坐标 转换为当前窗口的坐标
	 * 
	 * @param x
	 * @param y
	 * @param xx
	 * @param yy
	 * @param wD
	 * @param hD
	 * @param xOffset
	 * @param yOffset 加到topMargin上的偏移
	 * @return
	 */
	public FrameLayout.LayoutParams computeRelativeParams(int x, int y, int xx,
			int yy, int wD, int hD, int xOffset, int yOffset) {
		// Template coordinates are scaled to the wD by hD target, multiplying before dividing to
		// keep precision. With nMouldWidth 800 and wD 1600, x = 100 maps to 200. nMouldWidth and
		// nMouldHeight must be non-zero, or the integer division throws.
		int x_now = x * wD / ActiveMeeting7Activity.nMouldWidth;
		int y_now = y * hD / ActiveMeeting7Activity.nMouldHeight;
		int width_now = (xx - x) * wD / ActiveMeeting7Activity.nMouldWidth;
		int height_now = (yy - y) * hD / ActiveMeeting7Activity.nMouldHeight;
		// xx and yy are the right and bottom edges. If either edge lies before its start, the
		// whole rectangle collapses to zero size at the origin, and only the offsets then apply.
		if (width_now < 0 || height_now < 0) {
			width_now = 0;
			height_now = 0;
			x_now = 0;
			y_now = 0;
		}
		String logMsg = "GetRelative_position2 x=" + x + " y=" + y + " w=" + xx
				+ " h=" + yy + " wD=" + wD + " hD=" + hD + " nMouldWidth"
				+ ActiveMeeting7Activity.nMouldWidth + " nMouldHeight" + ActiveMeeting7Activity.nMouldHeight
				+ " fx=" + x_now + " fy=" + y_now + " fw=" + width_now
				+ " fh=" + height_now;
		Log.i("GetRelative_position2", logMsg);
		FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(width_now,
				height_now, Gravity.LEFT | Gravity.TOP);
		layoutparams.topMargin = y_now + yOffset;
		layoutparams.leftMargin = x_now + xOffset;
		return layoutparams;
	}

	public FrameLayout.LayoutParams bottomLeftInsetParams() {
		lowerRightParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// With vertical centring, lifting by half the height less a margin puts the view's centre
		// one margin below the top edge.
		lowerRightParams.bottomMargin = (screenHeight / 2 - margin);
		lowerRightParams.leftMargin = margin;

		return lowerRightParams;
	}

	public FrameLayout.LayoutParams topLeftInsetParams() {
		leftParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		// With vertical centring, the topMargin puts the view's centre one margin below the middle
		// of the screen.
		leftParams.topMargin = margin;
		leftParams.leftMargin = margin;

		return leftParams;
	}

	public FrameLayout.LayoutParams bottomRightInsetParams() {
		leftOffsetParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL);
		leftOffsetParams.bottomMargin = screenHeight / 2 - margin;
		leftOffsetParams.leftMargin = (screenWidth / 2 + margin);

		return leftOffsetParams;
	}

	public FrameLayout.LayoutParams bannerLayoutParams(int xpos, int ypos,
			int width, int height) {
		bannerParams = new FrameLayout.LayoutParams(width, height,
				Gravity.LEFT | Gravity.TOP);
		bannerParams.topMargin = ypos;
		bannerParams.leftMargin = xpos;
		bannerParams.bottomMargin = 5;

		return bannerParams;
	}

	public FrameLayout.LayoutParams positionedParams(int xpos, int ypos,
			int width, int height, int flags) {
		fullSizeParams = new FrameLayout.LayoutParams(width, height,
				Gravity.LEFT | Gravity.TOP);

		int top = ypos;

		// Only the exact LEFT|BOTTOM value is handled specially. It ignores ypos and places the
		// bottom edge on the screen bottom. With height 200 and screenHeight 1080, top becomes
		// 880. Any other flags value uses ypos.
		if (flags == (Gravity.LEFT | Gravity.BOTTOM)) {
			top = screenHeight - height;
		}

		fullSizeParams.topMargin = top;
		fullSizeParams.leftMargin = xpos;
		return fullSizeParams;
	}

	public FrameLayout.LayoutParams topRightInsetParams() {
		fillParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
		fillParams.topMargin = margin;
		fillParams.leftMargin = screenWidth / 2 + margin;

		return fillParams;
	}

	public FrameLayout.LayoutParams bottomParamsAt(int xpos) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.BOTTOM);
		// The view rests on top of the bottom bar, or on the screen bottom after hideBottomBar.
		params.bottomMargin = bottomBarHeight;
		params.leftMargin = xpos;

		return params;
	}

}
