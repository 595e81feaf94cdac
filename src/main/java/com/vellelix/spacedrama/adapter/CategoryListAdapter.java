/*
 * Adapts Categories to ImageTitleAdapter for the category grids: it inflates grid_item_category
 * and uses the category's image as the picture URL and its title as the text.
 */
package com.vellelix.spacedrama.adapter;

import android.app.Activity;

import com.vellelix.spacedrama.R;
import com.vellelix.spacedrama.models.Categories;

import java.util.List;

/**
 * Grid cells of categories (image and title).
 */
public class CategoryListAdapter extends ImageTitleAdapter<Categories> {

    public CategoryListAdapter(Activity activity, List<Categories> categoryList) {
        super(activity, categoryList, R.layout.grid_item_category);
    }

    @Override
    String imageUrl(Categories category) {
        return category.getImage();
    }

    @Override
    String title(Categories category) {
        return category.getTitle();
    }
}
