/*
 * A single public field holding the sticker's image reference.
 */
package com.eldenix.lyricalvideostatus.Model;

/**
 * One sticker of the server's sticker_list.
 */
public class StickerDetails_lbit {
    public String image;
}
