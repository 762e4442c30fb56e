/* Stand-in for the wheel widget library (com.androidqa.wheel), which no package registry serves: written from this app's calls. */
package com.androidqa.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A vertical wheel picker showing a String adapter's items, the current one in the middle. */
public class WheelView extends View {
    private static final int BAND_COLOR = 0x22000000;

    private final List<OnWheelChangedListener> changeListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    private ArrayWheelAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private boolean cyclic;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bandPaint.setColor(BAND_COLOR);
    }

    public void setViewAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<>(changeListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** Adds a change listener. */
    public void addChangingListener(OnWheelChangedListener listener) {
        changeListeners.add(listener);
    }

    /** Adds a scroll listener. */
    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.items.length;
    }

    private int rowHeight() {
        int size = adapter == null ? 24 : adapter.textSize;
        return Math.max(1, size * 3 / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        if (adapter != null) {
            textPaint.setTextSize(adapter.textSize);
            for (String item : adapter.items) {
                textWidth = Math.max(textWidth, textPaint.measureText(item == null ? "" : item));
            }
        }
        int width = (int) Math.ceil(textWidth) + rowHeight() + getPaddingLeft() + getPaddingRight();
        int height = rowHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        int row = rowHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawRect(0, centerY - row / 2f, getWidth(), centerY + row / 2f, bandPaint);
        textPaint.setTextSize(adapter.textSize);
        textPaint.setColor(adapter.textColor);
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        int half = visibleItems / 2;
        for (int offset = -half; offset <= visibleItems - 1 - half; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.items[index];
            canvas.drawText(text == null ? "" : text, centerX, centerY + offset * row + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                for (OnWheelScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int row = rowHeight();
                while (lastY - event.getY() >= row) {
                    lastY -= row;
                    setCurrentItem(currentItem + 1);
                }
                while (event.getY() - lastY >= row) {
                    lastY += row;
                    setCurrentItem(currentItem - 1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollingFinished(this);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
