/*
 * Mutable holder for an image path and its date-taken string; the no-argument constructor leaves
 * both null.
 */
package com.eldenix.lyricalvideostatus.Model;

/**
 * An image of the picker, or a date header when imagePath is null.
 */
public class ImageDetails_lbit {
    private String imagePath;
    private String dateTaken;

    /**
     * imagePath stays null here, so setting only dateTaken makes a header entry.
     */
    public ImageDetails_lbit() {
    }

    public ImageDetails_lbit(String imagePath, String dateTaken) {
        this.imagePath = imagePath;
        this.dateTaken = dateTaken;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }
}
