/*
 * Joins list adapters into one ListAdapter by laying their rows end to end in the order they were
 * added. Single views and view lists are wrapped in a private adapter so they count as rows too.
 * Each per-row call walks the pieces, subtracting each piece's size from the position until it
 * lands in one, then hands the local position to that piece. View types are offset by the type
 * counts of the pieces before, so pieces never share a type. One observer is registered on every
 * piece and passes any change on to this adapter's own observers.
 */
package com.dream.wedding.module.pickphoto;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list made of several pieces shown one after the other: adapters, and views wrapped as
 * one-row pieces. Positions, view types and enabled states are those of the piece a position
 * falls in; a change in any piece is passed on.
 */
public class MergeAdapter extends BaseAdapter {
    private final List<ListAdapter> pieces = new ArrayList<>();
    /**
     * Shared by every piece, so a change in any one of them makes the whole list redraw.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        // Rows follow the order of the add calls; pieces are never removed or unregistered.
        adapter.registerDataSetObserver(observer);
    }

    public void addView(View view) {
        addView(view, false);
    }

    /**
     * Wraps the view in a one-element list; without the flag the row is disabled, so it cannot be
     * clicked or selected.
     */
    public void addView(View view, boolean enabled) {
        List<View> views = new ArrayList<>(1);
        views.add(view);
        addViews(views, enabled);
    }

    public void addViews(List<View> views) {
        addViews(views, false);
    }

    public void addViews(List<View> views, boolean enabled) {
        addAdapter(new ViewsAdapter(views, enabled));
    }

    /**
     * The pieces, in order.
     */
    protected Iterable<ListAdapter> getPieces() {
        return pieces;
    }

    @Override
    public int getCount() {
        // The total is the sum of the pieces' sizes, and an adapter with no pieces counts 0.
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // E.g. pieces of 3 and 2 rows: position 4 is past the first (4 >= 3), becomes 1 and lands
        // in the second; positions past the end give null.
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece.getItem(position);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece.getItemId(position);
            }
            position -= size;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (ListAdapter piece : pieces) {
            total += piece.getViewTypeCount();
        }
        // ListView needs at least one view type, so no pieces still report 1.
        return Math.max(total, 1);
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. a first piece with 3 rows and 2 types and a second with 1 type: position 4 becomes
        // row 1 of the second piece with offset 2, so a local type 0 becomes 2.
        int typeOffset = 0;
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                int type = piece.getItemViewType(position);
                // Negative types such as IGNORE_ITEM_VIEW_TYPE are passed on unshifted so their
                // meaning is kept.
                return type < 0 ? type : typeOffset + type;
            }
            position -= size;
            typeOffset += piece.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Pieces may disable rows, so the list has to ask isEnabled row by row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece.isEnabled(position);
            }
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece.getView(position, convertView, parent);
            }
            position -= size;
        }
        // Null only for a position past the last row.
        return null;
    }

    /**
     * Views shown as rows of their own, all enabled or all not.
     */
    private static class ViewsAdapter extends BaseAdapter {
        private final List<View> views;
        private final boolean enabled;

        ViewsAdapter(List<View> views, boolean enabled) {
            this.views = views;
            this.enabled = enabled;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object getItem(int position) {
            return views.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // An empty list still reports one type, as ListView needs.
            return views.size() == 0 ? 1 : views.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each view has its own type, so ListView only ever hands back the same view as
            // convertView and never another row's.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return enabled;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored: the stored view is the row.
            return views.get(position);
        }
    }
}
