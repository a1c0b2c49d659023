/*
 * Has no view of its own: size changes, drawing and touches of the list must be passed to
 * onSizeChanged, draw and onTouchEvent, and the hide timer runs on the list. Sections come from
 * the adapter given to setAdapter, otherwise from the list's own adapter. They are read again on
 * each draw and touch. _shown gates drawing and the start of a touch. _indexing marks a drag that
 * began on the bar and holds off hiding until the drag ends.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Section index drawn down the right edge of a list: one letter per section of the list's
 * SectionIndexer adapter. Touching a letter scrolls the list to that section. Hidden until show();
 * hides itself a while after the last touch.
 */
public class ProjectViewListScroller {
    private static final long HIDE_DELAY = 3000;

    private final ListView _listView;
    private final float _density;
    private final Paint _barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF _bar = new RectF();
    private final Runnable _hider = this::hide;
    private Adapter _adapter;
    private boolean _shown;
    private boolean _indexing;

    public ProjectViewListScroller(Context context, ListView listView) {
        _listView = listView;
        _density = context.getResources().getDisplayMetrics().density;
        _barPaint.setColor(0x40000000);
        _textPaint.setColor(Color.WHITE);
        _textPaint.setTextSize(12 * _density);
        _textPaint.setTextAlign(Paint.Align.CENTER);
        onSizeChanged(listView.getWidth(), listView.getHeight(), 0, 0);
    }

    public void setAdapter(Adapter adapter) {
        _adapter = adapter;
    }

    private SectionIndexer indexer() {
        Adapter adapter = _adapter != null ? _adapter : _listView.getAdapter();
        return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    public void show() {
        _shown = true;
        // Removing the callback before posting restarts the timer, so repeated calls keep the
        // index visible until 3 s after the last call.
        _listView.removeCallbacks(_hider);
        _listView.postDelayed(_hider, HIDE_DELAY);
        _listView.invalidate();
    }

    public void hide() {
        _shown = false;
        _indexing = false;
        _listView.removeCallbacks(_hider);
        _listView.invalidate();
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        float margin = 8 * _density;
        // A 20 dp wide bar inset 8 dp. At density 2 on a 720x1000 list it spans x 664..704 and y
        // 16..984. Before layout the size is 0, the height comes out negative, and draw skips.
        _bar.set(w - margin - 20 * _density, margin, w - margin, h - margin);
    }

    public void draw(Canvas canvas) {
        SectionIndexer indexer = indexer();
        if (!_shown || indexer == null || _bar.height() <= 0) return;
        Object[] sections = indexer.getSections();
        canvas.drawRoundRect(_bar, 5 * _density, 5 * _density, _barPaint);
        // Each section gets an equal slice of the bar, and its letter is centred in the slice
        // using the font's ascent and descent.
        float step = _bar.height() / Math.max(1, sections.length);
        for (int i = 0; i < sections.length; i++) {
            canvas.drawText(String.valueOf(sections[i]), _bar.centerX(),
                    _bar.top + step * i + (step - _textPaint.ascent() - _textPaint.descent()) / 2, _textPaint);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!_shown || !_bar.contains(ev.getX(), ev.getY())) return false;
                _indexing = true;
                _listView.removeCallbacks(_hider);
                scrollTo(ev.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!_indexing) return false;
                scrollTo(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!_indexing) return false;
                _indexing = false;
                _listView.postDelayed(_hider, HIDE_DELAY);
                return true;
            default:
                return _indexing;
        }
    }

    private void scrollTo(float y) {
        SectionIndexer indexer = indexer();
        if (indexer == null) return;
        int count = indexer.getSections().length;
        if (count == 0) return;
        // For example, a touch 300 px below the top of a 968 px bar with 26 sections gives 8.06,
        // which becomes section 8. Touches past either end during a drag are clamped to the first
        // or last section.
        int section = (int) ((y - _bar.top) / _bar.height() * count);
        section = Math.max(0, Math.min(count - 1, section));
        _listView.setSelection(indexer.getPositionForSection(section));
    }
}
