/*
 * Wraps a ListView with a custom scroller overlay that exists only while fast scroll is enabled.
 * Draw, touch, size changes and the adapter are passed on to it. Touches it consumes never reach
 * the list, and a fling makes it show.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

import com.zalrilix.ajour.adapter.ProjectViewListAdapter;

public class ProjectViewIndexListView extends ListView {

	/**
	 * isFastScrollEnabled reports this value in place of ListView's own fast-scroll state.
	 */
	private boolean mIsFastScrollEnabled = false;
	private ProjectViewListScroller mScroller = null;
	private GestureDetector mGestureDetector = null;


	public ProjectViewIndexListView(Context context) {
		super(context);
	}

	public ProjectViewIndexListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProjectViewIndexListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFastScrollEnabled() {
		return mIsFastScrollEnabled;
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		mIsFastScrollEnabled = enabled;
		if (mIsFastScrollEnabled) {
			// Re-enabling keeps an existing scroller rather than building a new one.
			if (mScroller == null)
				mScroller = new ProjectViewListScroller(getContext(), this);
		} else {
			if (mScroller != null) {
				mScroller.hide();
				mScroller = null;
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);

		// Overlay the scroller
		if (mScroller != null)
			mScroller.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Intercept ListView's touch event
		if (mScroller != null && mScroller.onTouchEvent(ev))
			return true;

		// Built on the first touch the scroller does not consume, then reused.
		if (mGestureDetector == null) {
			mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					if (mScroller != null)
						mScroller.show();
					return super.onFling(e1, e2, velocityX, velocityY);
				}
			});
		}

		// The detector only watches for flings; its result is ignored so the list still handles
		// the event.
		mGestureDetector.onTouchEvent(ev);

		return super.onTouchEvent(ev);
	}

	/**
	 * Don't call {@link ListView#setAdapter(android.widget.Adapter)} anymore after this!
	 */
	public void setAdapter(ProjectViewListAdapter adapter) {
		super.setAdapter(adapter);
		// A scroller created after this call gets no adapter, so fast scroll must be enabled
		// before the adapter is set.
		if (mScroller != null) {
			mScroller.setAdapter(adapter);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (mScroller != null)
			mScroller.onSizeChanged(w, h, oldw, oldh);
	}
	
}
