/*
 * Immutable record set through the constructor. thumb and image are separate drawable ids, so the
 * tile can show a small preview while a different resource is written out.
 */
package com.eldenix.lyricalvideostatus.Model;

/**
 * An overlay tile: its name, its thumbnail drawable and the drawable written out for Unity.
 */
public class OverlayDetails_lbit {
    private String name;
    private int thumb;
    private int image;

    public OverlayDetails_lbit(String name, int thumb, int image) {
        this.name = name;
        this.thumb = thumb;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getThumb() {
        return thumb;
    }

    public int getImage() {
        return image;
    }
}
