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
import com.vellelix.spacedrama.models.Movie;

import java.util.List;

/**
 * Rows of a category's videos (thumbnail and title), over the list that the screen fills.
 */
public class CustomListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<Movie> movieList;

    public CustomListAdapter(Activity activity, List<Movie> movieList) {
        this.activity = activity;
        this.movieList = movieList;
    }

    @Override
    public int getCount() {
        return movieList.size();
    }

    @Override
    public Movie getItem(int position) {
        return movieList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_row, parent, false);
        }
        Movie movie = getItem(position);
        NetworkImageView thumbnail = (NetworkImageView) convertView.findViewById(R.id.thumbnail);
        thumbnail.setImageUrl(movie.getThumbnailUrl(), AppController.getInstance().getImageLoader());
        ((TextView) convertView.findViewById(R.id.title)).setText(movie.getTitle());
        return convertView;
    }
}
