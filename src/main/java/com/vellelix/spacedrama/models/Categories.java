/*
 * Mutable holder for one category, filled through its setters with no validation. Each field stays
 * at its default, 0 or null, until it is set. The grids read the image and title, and the id
 * identifies a tapped cell.
 */
package com.vellelix.spacedrama.models;

/**
 * A category of the feed: its id goes into the int extra catId of the category screen.
 */
public class Categories {
    private int id;
    private String title;
    private String image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
