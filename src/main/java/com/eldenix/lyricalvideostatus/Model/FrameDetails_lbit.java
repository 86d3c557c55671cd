package com.eldenix.lyricalvideostatus.Model;

/**
 * One frame of the server's frame_list.
 */
public class FrameDetails_lbit {
    public String image;
    public String thumb;
}
