package app.iptv.core.rearrange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * The item listeners of one list grid, kept as the grid's tag so that of() hands back the same
 * helper for the same grid. The focused row of a grid is its selected row while the grid has
 * focus and does not block its rows: the focus listener hears of it when the selection moves and
 * when the grid gains or loses focus.
 */
public class RearrangeHelper {

    public interface ItemClickListener {
        void onItemClick(View grid, int position, View itemView);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(View grid, int position, View itemView);
    }

    /**
     * hasFocus is true for a selection move and carries the grid's new focus state for a focus
     * change.
     */
    public interface ItemFocusListener {
        void onItemFocus(View grid, int position, View itemView, boolean hasFocus);
    }

    public ItemClickListener itemClickListener;
    public ItemLongClickListener itemLongClickListener;
    public ItemFocusListener itemFocusListener;

    public AdapterView<?> grid;

    /**
     * Replaces any item, long-click, selection and focus listeners the grid had. The fields below
     * are read at each event, so they can be set after construction.
     */
    public RearrangeHelper(AdapterView<?> grid) {
        this.grid = grid;
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(grid, position, view);
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener the long press is not consumed.
                return itemLongClickListener != null && itemLongClickListener.onItemLongClick(grid, position, view);
            }
        });
        grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selection changes while the grid lacks focus or blocks its rows are not
                // reported, so moving the selection in code does not count as focus.
                if (itemFocusListener != null && grid.hasFocus() && rowsFocusable()) {
                    itemFocusListener.onItemFocus(grid, position, view, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        grid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Nothing is reported while no row is selected, as on an empty grid.
                if (itemFocusListener != null && grid.getSelectedView() != null && rowsFocusable()) {
                    itemFocusListener.onItemFocus(grid, grid.getSelectedItemPosition(), grid.getSelectedView(), hasFocus);
                }
            }
        });
    }

    public boolean rowsFocusable() {
        return grid.getDescendantFocusability() != ViewGroup.FOCUS_BLOCK_DESCENDANTS;
    }

    /**
     * The grid must be an AdapterView, or the cast throws. The first call replaces any other tag
     * the grid had; later calls return the same helper, so listeners set on it stay in place.
     */
    public static RearrangeHelper of(View grid) {
        if (grid.getTag() instanceof RearrangeHelper) {
            return (RearrangeHelper) grid.getTag();
        }
        RearrangeHelper helper = new RearrangeHelper((AdapterView<?>) grid);
        grid.setTag(helper);
        return helper;
    }
}
