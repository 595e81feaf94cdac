/*
 * Immutable snapshot of a Movie's id, title and three video fields, taken when it is constructed.
 * Later setter calls on the Movie do not change it, and the thumbnail URL is not kept.
 */
package com.vellelix.spacedrama.models;

/**
 * The chosen video, kept for the player screen's extras.
 */
public class MovieItem {
    private final String id;
    private final String title;
    private final String videoUrl;
    private final String videoId;
    private final String videoType;

    /**
     * The movie must not be null. Its fields are copied as they stand, nulls included.
     */
    public MovieItem(Movie movie) {
        this.id = movie.getId();
        this.title = movie.getTitle();
        this.videoUrl = movie.getVideoUrl();
        this.videoId = movie.getVideoId();
        this.videoType = movie.getVideoType();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoType() {
        return videoType;
    }
}
