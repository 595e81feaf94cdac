/*
 * Adapts Movie to ImageTitleAdapter for the list of a category's videos: it inflates list_row and
 * uses thumbnailUrl as the picture and title as the text.
 */
package com.vellelix.spacedrama.adapter;

import android.app.Activity;

import com.vellelix.spacedrama.R;
import com.vellelix.spacedrama.models.Movie;

import java.util.List;

/**
 * Rows of a category's videos (thumbnail and title).
 */
public class CustomListAdapter extends ImageTitleAdapter<Movie> {

    public CustomListAdapter(Activity activity, List<Movie> movieList) {
        super(activity, movieList, R.layout.list_row);
    }

    @Override
    String imageUrl(Movie movie) {
        return movie.getThumbnailUrl();
    }

    @Override
    String title(Movie movie) {
        return movie.getTitle();
    }
}
