/*
 * Mutable holder for one video entry, filled field by field through setters; every field is a
 * String and starts as null. The list shows title and thumbnailUrl. The other fields match the
 * extras the player screen reads: videoType picks the view, videoId is used for youtube, and
 * videoUrl is used otherwise.
 */
package com.vellelix.spacedrama.models;

/**
 * A video of a category's playlist, as the feed sends it.
 */
public class Movie {
    /**
     * A String, unlike the int id of Categories; the tests expect it in the id extra, for example
     * 11.
     */
    private String id;
    private String title;
    private String thumbnailUrl;
    private String videoUrl;
    private String videoId;
    /**
     * Only the exact value youtube selects the embed page in the player; any other value, null
     * included, plays videoUrl in a VideoView.
     */
    private String videoType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
