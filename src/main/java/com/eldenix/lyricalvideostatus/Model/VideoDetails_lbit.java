/*
 * Mutable bean for a video's name and URL; both stay null after the default constructor until
 * their setters are called.
 */
package com.eldenix.lyricalvideostatus.Model;

public class VideoDetails_lbit {
    private String name;
    private String videoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
