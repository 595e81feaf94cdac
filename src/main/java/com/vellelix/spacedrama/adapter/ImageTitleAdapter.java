/*
 * Shared BaseAdapter for cells with an image and a title. Subclasses supply the layout and two
 * extractors. getView inflates that layout only when no recycled view is given, then binds the
 * NetworkImageView to the item's image URL through the app-wide ImageLoader and sets the TextView.
 * The adapter keeps the caller's list itself, not a copy, so changes to that list show up here.
 */
package com.vellelix.spacedrama.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vellelix.spacedrama.R;
import com.vellelix.spacedrama.app.AppController;

import java.util.List;

/**
 * Cells of an image (loaded through AppController's ImageLoader) and a title, over the list that
 * the screen fills and then notifies.
 */
abstract class ImageTitleAdapter<T> extends BaseAdapter {
    private final Activity activity;
    private final List<T> items;
    private final int layout;

    ImageTitleAdapter(Activity activity, List<T> items, int layout) {
        this.activity = activity;
        this.items = items;
        this.layout = layout;
    }

    /**
     * Every layout passed in must hold a NetworkImageView with id image and a TextView with id
     * title, or the casts in getView fail.
     */
    abstract String imageUrl(T item);

    abstract String title(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever items are inserted ahead of a
        // cell.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view skips inflation, and both the image and the text are bound again below
        // for the new item.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(layout, parent, false);
        }
        T item = getItem(position);
        ((NetworkImageView) convertView.findViewById(R.id.image))
                .setImageUrl(imageUrl(item), AppController.getInstance().getImageLoader());
        ((TextView) convertView.findViewById(R.id.title)).setText(title(item));
        return convertView;
    }
}
