/*
 * Builds each grid cell in code and reuses it when the recycled view is one: a vertical
 * LinearLayout with a picture 100 dp high over a one-line description. setData swaps the list and
 * redraws the grid, and getView fills a cell from the style at that position, finding its two
 * children by index.
 */
package com.dream.wedding.module.wedding.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.pojo.StyleTag;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.ImageLoader;

/**
 * The wedding styles of the styles grid: a picture with the style's description under it.
 */
public class MainStylesAdapter extends BaseAdapter {
    private List<StyleTag> styles = new ArrayList<>();

    public void setData(List<StyleTag> styles) {
        // A null list becomes an empty one, so getCount and getItem never meet null; any other
        // list is kept itself, not copied.
        this.styles = styles == null ? new ArrayList<StyleTag>() : styles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return styles.size();
    }

    @Override
    public StyleTag getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return styles.get(position).tag_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        // Any LinearLayout handed back is taken as a cell built below, and its children are read
        // by index, 0 for the picture and 1 for the text, so the build order must stay in step
        // with those lookups.
        if (convertView instanceof LinearLayout) {
            cell = (LinearLayout) convertView;
        } else {
            cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView coverIv = new ImageView(parent.getContext());
            coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(coverIv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(100)));
            TextView descTv = new TextView(parent.getContext());
            descTv.setSingleLine(true);
            cell.addView(descTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        StyleTag style = getItem(position);
        // Each bind reloads the picture into the reused ImageView and overwrites the text, so
        // nothing of the style the cell showed before is left.
        ImageLoader.getInstance().load(style.img_url).into((ImageView) cell.getChildAt(0));
        ((TextView) cell.getChildAt(1)).setText(style.description);
        return cell;
    }
}
