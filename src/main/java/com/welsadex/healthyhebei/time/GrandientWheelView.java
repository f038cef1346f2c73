/*
 * Draws a vertical picker wheel of strings: the selected item sits in the centre, with up to three
 * neighbours above and below it, and indexes wrap around the ends of the list. A drag changes the
 * shared offset field, and once the drag passes half an item height the selection steps by one and
 * the offset is rebased. On release or reattach, a Timer task posts to the Handler every 10 ms,
 * and the Handler shrinks the offset by 2px per message until it settles. It then stops the timer
 * and reports the selection to the listener. Nothing is drawn until onMeasure has set the centre
 * point.
 */
package com.welsadex.healthyhebei.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GrandientWheelView extends View {

 
    /**
     * Cached size of items for the wrap-around index arithmetic; only setWheelItemList and
     * setWheelStyle refresh it.
     */
    private int itemCount;
 
    /**
     * Index of the centred item, kept inside [0, itemCount) by validateCurrentItem and by the wrap
     * in onTouchMove; it becomes -1 when the list is empty.
     */
    private int currentItem;
    private Paint selectedPaint;
    private Paint adjacentPaint;
    private Paint linePaint;
    private Paint transparentPaint;
	private Paint indistinctPaint ;
    private float centerY;
    private float centerX;
    /**
     * Y of the previous touch event, so each move adds only the new delta to offset.
     */
    private float lastTouchY;
 
    /**
     * Step size for onTouchMove; it stays 50 until the drawable installed by setBackground draws
     * and replaces it with getHeight() / 7.
     */
    private int itemHeight = 50;
    /**
     * Pixel shift of every row from its rest position; positive means dragged down.
     */
    private float offset = 0;
 
    /**
     * Created in init, cancelled and nulled when a settle finishes or on detach, and recreated on
     * demand by onTouchUp.
     */
    private Timer timer;
    private ScrollTask scrollTask;
    private List<String> items;

 
 
    /**
     * Keeps onDraw idle until centerX and centerY hold real values.
     */
    private boolean measured = false;
    private Context context;

    public GrandientWheelView(Context context) {
        super(context);
        init(context);
    }

    public GrandientWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

 
    /**
     * Keeps the caller's list reference; null leaves items null and itemCount unchanged, so
     * drawWheel then draws nothing.
     */
    public void setWheelItemList(List<String> itemList) {
        this.items = itemList;
        if (items != null) {
            itemCount = items.size();
            validateCurrentItem();
        } else {
            Log.i("WheelView", "item is null");
        }
    }

    /**
     * Clamps currentItem into range, e.g. 5 with itemCount 3 counts down to 2 and -4 becomes 0;
     * with itemCount 0 the loop stops at -1, so it logs instead of redrawing.
     */
    private void validateCurrentItem() {
        if (currentItem < 0) {
            currentItem = 0;
        }
        while (currentItem >= itemCount) {
            currentItem--;
        }
        if (currentItem >= 0 && currentItem < itemCount) {
            invalidate();
        } else {
            Log.i("WheelView", "current item is invalid");
        }
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Out-of-range values are clamped, not rejected; the listener is not told.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        validateCurrentItem();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
 
        // The centre is half the measured size, and every row's position is derived from it.
        int measuredHeight = getMeasuredHeight();
        double width = getMeasuredWidth();
        this.centerX = ((float) (width / 2.0D));
        double height = measuredHeight;
        this.centerY = ((float) (height / 2.0D));
 
        measured = true;
        invalidate();
    }

    private void init(Context context) {
        this.context = context;
        timer = new Timer();
        items = new ArrayList<>();

        adjacentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        adjacentPaint.setStyle(Paint.Style.FILL);
        adjacentPaint.setTextAlign(Paint.Align.CENTER);
        adjacentPaint.setColor(getResources().getColor( R.color.wheel_unselect_text));
        adjacentPaint.setTextSize(ScreenUtils.dpToPx(14));

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(getResources().getColor(  R.color.text_blue));
        selectedPaint.setTextSize(ScreenUtils.dpToPx(14));

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(getResources().getColor( R.color.wheel_unselect_text));

        indistinctPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indistinctPaint.setStyle(Paint.Style.FILL);
        indistinctPaint.setTextAlign(Paint.Align.CENTER);
        indistinctPaint.setColor(getResources().getColor( R.color.wheel_unselect_text_indistinct));
        indistinctPaint.setTextSize(ScreenUtils.dpToPx(14));

        transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transparentPaint.setStyle(Paint.Style.FILL);
        transparentPaint.setTextAlign(Paint.Align.CENTER);
        transparentPaint.setColor(getResources().getColor( R.color.wheel_unselect_text_tran));
        transparentPaint.setTextSize(ScreenUtils.dpToPx(14));
    }

	/**
	 * Width budget for text sizing in the draw methods; it is 0 until onSizeChanged runs.
	 */
	int measuredWidth ;
	int componentWidth ;
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		measuredWidth = getMeasuredWidth();
		componentWidth = getWidth();
		Log.e("size", "w - " + w +"h - " + h +"oldw - " + oldw +"oldh - " + oldh + "componentMeasuredWidth　-　" + measuredWidth +"componentWidth - " + componentWidth);
	}

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawWheel(canvas);
        }
    }
    /**
     * Draws the centre first, then the rows above (direction -1), then the rows below (+1).
     */
    private void drawWheel(Canvas canvas) {
        // A missing or empty list draws nothing, because currentItem would be -1.
        if (items == null || items.isEmpty()){
            return;
        }
        drawCenterItem(canvas);

        // Distance i from the centre is drawn only when the list holds more than i items, so each
        // index wraps at most once. With two items both sides show the same other item.
        for (int i = 1; i < 4; i++) {
            if(items.size() >= 2 && i == 1){
                drawItemLevel1(canvas, i, -1);
            }else if(items.size() >= 3 && i == 2){
                drawItemLevel2(canvas, i, -1);
            }else if(items.size() >= 4 && i == 3){
                drawItemLevel3(canvas, i, -1);
            }
        }
        for (int i = 1; i < 4; i++) {
            if(items.size() >= 2 && i == 1){
                drawItemLevel1(canvas, i,1);
            }else if(items.size() >= 3 && i == 2){
                drawItemLevel2(canvas, i,1);
            }else if(items.size() >= 4 && i == 3){
                drawItemLevel3(canvas, i,1);
            }
        }
    }

    private void drawCenterItem(Canvas canvas) {
        // Baseline offset is the midpoint of the font's top and bottom, which is negative, so
        // subtracting it centres the glyphs vertically on drawCenterY.
        float drawCenterY = centerY + offset;
        Paint.FontMetricsInt fontMetricsInt = selectedPaint.getFontMetricsInt();
        double baseline = fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0;
        float drawY = (float) (drawCenterY - baseline);
		String text = items.get(currentItem);
    	// Long text is shrunk to fit: at 42px per dp-14 character and width 200, a 20-character
    	// item gives 840 > 200, so the size becomes (200 - 20) / 20 = 9px by integer division.
    	if(ScreenUtils.dpToPx(14) * text.length() > measuredWidth){
    		selectedPaint.setTextSize((measuredWidth - 20) / text.length());
    	}else{
    		selectedPaint.setTextSize(ScreenUtils.dpToPx(14));
    	}
        canvas.drawText(items.get(currentItem), centerX, drawY,
                selectedPaint);
    }

    private void drawItemLevel1(Canvas canvas, int index, int direction) {
        // One correction of ±itemCount is enough because drawWheel only asks for index <
        // itemCount. For example, currentItem 0, index 3, direction -1 and count 5 gives -3 + 5 =
        // 2.
        int position = currentItem + index * direction;

        if (position >= itemCount) {
            position = position - itemCount;
        }
        if (position < 0) {
            position = position + itemCount;
        }
        String text = items.get(position);
        int height = getHeight();
        float drawCenterY = height/7 * index + direction * offset;
        drawCenterY = centerY + direction * drawCenterY;

        // Same sizing and centring as drawCenterItem, using the paint for nearest neighbours.
        Paint.FontMetricsInt fontMetricsInt = adjacentPaint.getFontMetricsInt();
        double baseline = fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0;
    	if(ScreenUtils.dpToPx(14) * text.length() > measuredWidth){
    		adjacentPaint.setTextSize((measuredWidth - 20) / text.length());
    	}else{
    		adjacentPaint.setTextSize(ScreenUtils.dpToPx(14));
    	}
        canvas.drawText(text, centerX, (float) (drawCenterY - baseline), adjacentPaint);
    }

    private void drawItemLevel2(Canvas canvas, int index, int direction) {
        int position = currentItem + index * direction;

        if (position >= itemCount) {
            position = position - itemCount;
        }
        if (position < 0) {
            position = position + itemCount;
        }
        String text = items.get(position);
        int height = getHeight();
        float drawCenterY = height / 7 * index + direction * offset;
        drawCenterY = centerY + direction * drawCenterY;

        // Second ring uses indistinctPaint, a dimmer colour than the first ring.
        Paint.FontMetricsInt fontMetricsInt = indistinctPaint.getFontMetricsInt();
        double baseline = fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0;
        if(ScreenUtils.dpToPx(14) * text.length() > measuredWidth){
            indistinctPaint.setTextSize((measuredWidth - 20) / text.length());
        }else{
            indistinctPaint.setTextSize(ScreenUtils.dpToPx(14));
        }
        canvas.drawText(text, centerX, (float) (drawCenterY - baseline), indistinctPaint);
    }

    private void drawItemLevel3(Canvas canvas, int index, int direction) {
        int position = currentItem + index * direction;

        if (position >= itemCount) {
            position = position - itemCount;
        }
        if (position < 0) {
            position = position + itemCount;
        }
        String text = items.get(position);
        int height = getHeight();
        float drawCenterY = height / 7 * index + direction * offset;
        drawCenterY = centerY + direction * drawCenterY;

        // Third ring uses transparentPaint, the faintest of the three colours.
        Paint.FontMetricsInt fontMetricsInt = transparentPaint.getFontMetricsInt();
        double baseline = fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0;
        if(ScreenUtils.dpToPx(14) * text.length() > measuredWidth){
            transparentPaint.setTextSize((measuredWidth - 20) / text.length());
        }else{
            transparentPaint.setTextSize(ScreenUtils.dpToPx(14));
        }
        canvas.drawText(text, centerX, (float) (drawCenterY - baseline), transparentPaint);
    }

    /**
     * Ignores the passed drawable and installs one that splits the height into sevenths; each draw
     * also resets itemHeight, which keeps the drag step matched to the row spacing.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                itemHeight = getHeight() / 7;
                int width = getWidth();
                linePaint.setColor(getResources().getColor( R.color.wheel_unselect_text));
                // Two divider lines go at 1/7 and 2/7 of the height, and the bands from 0 to 1/7
                // and from 2/7 to 3/7 are filled with wheel_bg.
                canvas.drawLine(0, itemHeight, width, itemHeight, linePaint);
                canvas.drawLine(0, itemHeight * 2, width, itemHeight * 2, linePaint);

                linePaint.setColor(getResources().getColor(R.color.wheel_bg));
                canvas.drawRect(new Rect(0, 0, width, itemHeight), linePaint);
                canvas.drawRect(new Rect(0, itemHeight * 2, width, itemHeight * 3), linePaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A settle stopped at detach continues from the current offset.
        onTouchUp();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the task and timer and clearing queued messages stops any further offset
        // changes or listener calls after detach; offset keeps whatever value it had.
        super.onDetachedFromWindow();
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Stops a running settle so the finger takes over from the current offset; the timer itself
     * stays alive for the next release.
     */
    private void onTouchDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void onTouchMove(MotionEvent event) {
        float newOffset = event.getY() - lastTouchY;
        offset = offset + newOffset;
        
        // Example with itemHeight 100: offset 40 plus a 20px move gives 60 > 50, so offset becomes
        // -40 and the previous item is selected, since dragging down reveals the items above.
        // itemHeight / 2 is integer division.
        if (offset > itemHeight / 2) {
            float partialOffset = offset - itemHeight;
            offset = partialOffset;
            currentItem--;
            if (currentItem < 0) {
                currentItem = itemCount - 1;
            }

        } else if (offset < -itemHeight / 2) {
            float partialOffset = offset + itemHeight;
            offset = partialOffset;
            currentItem++;
            if (currentItem >= itemCount) {
                currentItem = 0;
            }
        }
        lastTouchY = event.getY();
        invalidate();
    }

    private void onTouchUp() {
        // A near-zero offset snaps back without a task, so no selection callback is sent for a
        // release that did not move.
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        if (timer == null) {
            timer = new Timer();
        }

        // A new task is needed each time because a cancelled TimerTask cannot be scheduled again;
        // the first tick has no delay and later ticks come every 10 ms.
        scrollTask = new ScrollTask(handler);
        timer.schedule(scrollTask, 0, 10);
    }

    // Eases the remaining offset back to zero in steps of 2px, then reports the selection
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(offset) < 2) {
                offset = 0;
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                // The listener is notified only while scrollTask is non-null, so a message already
                // queued after the settle ends just redraws.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifyItemSelected();
                }
            } else {
                // Moves 2px toward zero: 7 becomes 5, then 3, then 1, and the next message snaps
                // it to 0 and reports the selection, which takes four messages or about 40 ms.
                offset = offset - offset / Math.abs(offset) * 2;
            }
            invalidate();
        }
    };

    private void notifyItemSelected() {
        // Guards against a null list and the -1 index left by an empty list.
        if (items == null || currentItem < 0) {
            return;
        }
        if (listener != null) {
            listener.onItemSelected(currentItem, items.get(currentItem));
        } else {
            Log.i("WheelView", "null listener");
        }
    }

    /**
     * Runs on the Timer's background thread and only posts a message, leaving all state changes to
     * the Handler.
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * Optional; when it is absent, selections are only logged.
     */
    private OnItemSelectListener listener;

    public void setOnSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setWheelStyle(int style) {
    	// Replaces the list with the loader's result for the style; a null result leaves items
    	// null and itemCount at its old value.
    	items = WheelDataLoader.loadItems(context,style);
        if (items != null) {
            itemCount = items.size();
            validateCurrentItem();
            invalidate();
        } else {
            Log.i("WheelView", "item is null");
        }
    }

    public interface OnItemSelectListener {
        /**
         * Called once per settle with the final index and its text.
         */
        void onItemSelected(int index, String item);
    }
 
}
