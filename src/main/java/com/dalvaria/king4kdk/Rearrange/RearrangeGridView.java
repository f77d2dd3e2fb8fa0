package com.dalvaria.king4kdk.Rearrange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.leanback.widget.BaseGridView;

/**
 * One-column grid of the live TV player's rows. In re-arrange mode D-pad up and down move the
 * selected row one place in the adapter's list and keep it selected. Every other key that the grid
 * does not handle is handed on to the unhandled-key listener after the grid has seen it; so are the
 * D-pad moves, which focus search makes only after that listener.
 */
public class RearrangeGridView extends GridView {

    public boolean reArrangeMode;

    public BaseGridView.OnUnhandledKeyListener unhandledKeyListener;

    /**
     * A row asked for before the grid is in a window, where setSelection would only keep it for
     * touch mode; it is selected once the grid is attached.
     */
    public int pendingPosition = INVALID_POSITION;

    public RearrangeGridView(Context context) {
        super(context);
    }

    public RearrangeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RearrangeGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * While the grid is detached, a later call overwrites an earlier pending row.
     */
    public void setSelectedPosition(int position) {
        if (isAttachedToWindow()) {
            setSelection(position);
        } else {
            pendingPosition = position;
        }
    }

    public int getSelectedPosition() {
        // Reports the pending row until attach applies it, so a caller reads back the row it asked
        // for.
        return pendingPosition != INVALID_POSITION ? pendingPosition : getSelectedItemPosition();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pendingPosition != INVALID_POSITION) {
            setSelection(pendingPosition);
            // Cleared so later reads go back to the grid's own selection.
            pendingPosition = INVALID_POSITION;
        }
    }

    public boolean isReArrangeMode() {
        return reArrangeMode;
    }

    public void setReArrangeMode(boolean reArrangeMode) {
        this.reArrangeMode = reArrangeMode;
    }

    public void setOnUnhandledKeyListener(BaseGridView.OnUnhandledKeyListener listener) {
        this.unhandledKeyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Both down and up events are consumed, so neither moves focus. Only the down moves the
        // row, once per press or auto-repeat.
        if (reArrangeMode && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                moveSelectedRow(keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1);
            }
            return true;
        }
        boolean handled = super.dispatchKeyEvent(event);
        // Relies on DPAD_UP through DPAD_RIGHT being consecutive key codes.
        boolean dpadMove = keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT;
        // A D-pad move reaches the listener even when the grid handled it. If the listener
        // consumes an event, it counts as handled.
        if ((!handled || dpadMove) && unhandledKeyListener != null && unhandledKeyListener.onUnhandledKey(event)) {
            return true;
        }
        return handled;
    }

    /**
     * Swaps the selected row with its neighbour above (-1) or below (1); nothing moves past
     * either end.
     */
    public void moveSelectedRow(int step) {
        // The cast needs an ArrayAdapter; remove and insert change its list in place and notify
        // the grid.
        ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) getAdapter();
        int from = getSelectedItemPosition();
        int to = from + step;
        if (adapter == null || from < 0 || to < 0 || to >= adapter.getCount()) {
            return;
        }
        Object row = adapter.getItem(from);
        // Remove, then insert at to: from 2 with step 1 puts the row at 3 and the old row 3 at 2.
        adapter.remove(row);
        adapter.insert(row, to);
        // Reselects so the moved row keeps the selection and the next press moves it again.
        setSelection(to);
    }
}
