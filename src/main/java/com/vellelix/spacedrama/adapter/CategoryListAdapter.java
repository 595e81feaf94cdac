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
import com.vellelix.spacedrama.models.Categories;

import java.util.List;

/**
 * Grid cells of categories (image and title), over the list that the fragment fills.
 */
public class CategoryListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Categories> categoryList;

    public CategoryListAdapter(Activity activity, List<Categories> categoryList) {
        this.activity = activity;
        this.categoryList = categoryList;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Categories getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.grid_item_category, parent, false);
        }
        Categories category = getItem(position);
        NetworkImageView image = (NetworkImageView) convertView.findViewById(R.id.image);
        image.setImageUrl(category.getImage(), AppController.getInstance().getImageLoader());
        ((TextView) convertView.findViewById(R.id.title)).setText(category.getTitle());
        return convertView;
    }
}
