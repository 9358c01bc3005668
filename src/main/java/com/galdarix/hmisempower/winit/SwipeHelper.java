/*
 * Rows are swiped left only and are never moved. While a row is dragged, onChildDraw fetches or
 * builds its buttons, caches them by adapter position, and draws them right to left in the
 * uncovered strip. It also scales the translation so the row stops at the buttons' total width.
 * onSwiped makes that row's cached list the live one and clears the cache. Taps reach a gesture
 * detector through the RecyclerView's touch listener, which tests each live button's last drawn
 * rectangle. Because openHelper is static, only one row across all helpers is open at a time.
 */
package com.galdarix.hmisempower.winit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Swiping a row to the left uncovers the buttons that instantiateUnderlayButton gives for it; a
 * tap on one calls its listener with the row's position. The row stays open until closeSwipe, or
 * a tap on another row.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    /**
     * Static, so setWidthK changes the width for every helper at once; the default is 200 px.
     */
    private static int buttonWidth = 200;
    /** The helper whose row is open. */
    private static SwipeHelper openHelper;

    private final RecyclerView recyclerView;
    /**
     * Button lists built during drags, keyed by adapter position. The cache is cleared on each
     * swipe so lists from earlier positions are not reused.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * -1 means no row of this helper is open.
     */
    private int swipedPos = -1;

    @SuppressLint("ClickableViewAccessibility")
    public SwipeHelper(Context context, RecyclerView recyclerView) {
        // No drag directions are allowed, and left is the only swipe direction.
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only the first button whose region holds the tap fires.
                for (UnderlayButton button : buttons) {
                    if (button.onClick(e.getX(), e.getY())) {
                        break;
                    }
                }
                return true;
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                // With no open row, or no view bound for it, touches pass through untouched.
                RecyclerView.ViewHolder holder = swipedPos < 0 ? null : SwipeHelper.this.recyclerView.findViewHolderForAdapterPosition(swipedPos);
                if (holder == null) {
                    return false;
                }
                // Touches within the open row's vertical band go to the detector, and a press
                // anywhere else closes the row. Returning false in both cases lets the
                // RecyclerView handle the event as usual.
                if (e.getY() >= holder.itemView.getTop() && e.getY() <= holder.itemView.getBottom()) {
                    gestureDetector.onTouchEvent(e);
                } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    closeSwipe();
                }
                return false;
            }
        });
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    /** The width in pixels of each button. */
    public static void setWidthK(int width) {
        buttonWidth = width;
    }

    /** Closes the open row. */
    public static void closeSwipe() {
        if (openHelper != null && openHelper.swipedPos >= 0) {
            int pos = openHelper.swipedPos;
            // Cleared before the notice, so no later tap reaches the old buttons.
            openHelper.swipedPos = -1;
            openHelper.buttons = new ArrayList<>();
            if (openHelper.recyclerView.getAdapter() != null) {
                openHelper.recyclerView.getAdapter().notifyItemChanged(pos);
            }
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // Swiping a different row, in this helper or another, closes the earlier one first;
        // swiping the open row again keeps it open.
        if (openHelper != null && (openHelper != this || swipedPos != pos)) {
            closeSwipe();
        }
        openHelper = this;
        swipedPos = pos;
        // An empty fallback list is filled at the next draw, because onChildDraw reuses the live
        // list for the open position.
        buttons = buttonsBuffer.containsKey(pos) ? buttonsBuffer.get(pos) : new ArrayList<>();
        buttonsBuffer.clear();
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // A fling at a tenth of the default escape speed already counts as a swipe.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        // Raises the velocity cap used for swipe decisions to five times the default.
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;
        // Only leftward swipe drags of a row with a known width are changed; a width of 0 would
        // divide by zero below.
        if (pos >= 0 && actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0 && itemView.getWidth() > 0) {
            List<UnderlayButton> rowButtons = buttonsBuffer.get(pos);
            if (rowButtons == null) {
                // The open row reuses the live list, so the buttons drawn are the ones taps are
                // tested against.
                rowButtons = pos == swipedPos ? buttons : new ArrayList<>();
                if (rowButtons.isEmpty()) {
                    instantiateUnderlayButton(viewHolder, rowButtons);
                }
                buttonsBuffer.put(pos, rowButtons);
            }
            // A full swipe uncovers exactly the buttons.
            translationX = dX * rowButtons.size() * buttonWidth / itemView.getWidth();
            // With a 1000 px row and two 200 px buttons, dX -1000 moves the row by -400. The first
            // button is drawn from 800 to 1000 and the next from 600 to 800.
            float right = itemView.getRight();
            for (UnderlayButton button : rowButtons) {
                // onDraw keeps this rectangle as the button's click region.
                button.onDraw(c, new RectF(right - buttonWidth, itemView.getTop(), right, itemView.getBottom()), pos);
                right -= buttonWidth;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /** A coloured button with an optional icon above its text. */
    public static class UnderlayButton {
        private final String text;
        private final int imageResId;
        private final int color;
        private final int textColor;
        private final UnderlayButtonClickListener clickListener;
        private final int textSize;
        private final Typeface typeface;
        private final Context context;
        private RectF clickRegion;
        private int pos;

        public UnderlayButton(String text, int imageResId, int color, int textColor, UnderlayButtonClickListener clickListener,
                              int textSize, Typeface typeface, Context context) {
            this.text = text;
            this.imageResId = imageResId;
            this.color = color;
            this.textColor = textColor;
            this.clickListener = clickListener;
            this.textSize = textSize;
            this.typeface = typeface;
            this.context = context;
        }

        /**
         * Tests the rectangle from the last onDraw; before any draw it never fires.
         */
        public boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        public void onDraw(Canvas c, RectF rect, int pos) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(color);
            c.drawRect(rect, p);
            p.setColor(textColor);
            p.setTextSize(textSize);
            p.setTypeface(typeface);
            p.setTextAlign(Paint.Align.CENTER);
            // Without an icon, the baseline sits a third of the text size below centre, which
            // roughly centres the text vertically.
            float textY = rect.centerY() + textSize / 3f;
            Drawable icon = imageResId == 0 ? null : ContextCompat.getDrawable(context, imageResId);
            if (icon != null) {
                // The icon is a third of the rectangle's smaller side and ends at its centre, with
                // the text one text size below. For a 200 by 150 rectangle, size is 50 and the
                // icon spans centreY-50 to centreY.
                int size = (int) Math.min(rect.height() / 3, rect.width() / 3);
                int left = (int) rect.centerX() - size / 2;
                int top = (int) rect.centerY() - size;
                icon.setBounds(left, top, left + size, top + size);
                icon.draw(c);
                textY = top + size + textSize;
            }
            c.drawText(text, rect.centerX(), textY, p);
            // The region and position are saved at draw time, so the listener gets the position of
            // the row last drawn under this button.
            clickRegion = rect;
            this.pos = pos;
        }
    }
}
