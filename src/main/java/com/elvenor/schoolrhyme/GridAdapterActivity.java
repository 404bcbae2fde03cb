/*
 * Binds each GridItemActivity's picture and title into a tile inflated from the given layout, and
 * reuses a recycled tile when the GridView passes one in. The column count is only stored and read
 * back for callers, and getView never uses it. setItemHeight forces every tile to one height and
 * redraws the grid only when that height changes.
 */
package com.elvenor.schoolrhyme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each GridItemActivity in the given tile layout. The grids set the column count and the
 * tile height once they know their width; until then the count is 0 and tiles keep their own
 * height.
 */
public class GridAdapterActivity extends ArrayAdapter<GridItemActivity>
{
    private final int layoutResourceId;
    /**
     * Only callers read and write this field; getView ignores it.
     */
    private int numColumns = 0;
    private int itemHeight = 0;

    public GridAdapterActivity(Context context, int layoutResourceId,
                               ArrayList<GridItemActivity> data)
    {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    public int getNumColumns()
    {
        return numColumns;
    }

    public void setNumColumns(int numColumns)
    {
        this.numColumns = numColumns;
    }

    public void setItemHeight(int height)
    {
        // Returning early on an equal height stops a redraw of every tile on each layout pass that
        // reports the same height.
        if (height == itemHeight)
            return;
        itemHeight = height;
        // Lays the visible tiles out again at the new height.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        // A recycled tile is used as it is, and its picture and title are overwritten below, so no
        // old values stay on it.
        if (row == null)
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);

        GridItemActivity item = getItem(position);
        ((ImageView) row.findViewById(R.id.image)).setImageBitmap(item.getImage());
        ((TextView) row.findViewById(R.id.text)).setText(item.getTitle());

        // At 0 the height from the tile layout stands, but a recycled tile keeps whatever height
        // it was given last.
        if (itemHeight > 0)
        {
            // The tile was inflated with the parent but not attached to it, so it carries the
            // parent's kind of layout params and this is not null.
            ViewGroup.LayoutParams params = row.getLayoutParams();
            params.height = itemHeight;
            row.setLayoutParams(params);
        }
        return row;
    }
}
