/*
 * Pairs a folder name with the list of its images. The getter returns the stored list itself, so a
 * caller that adds to it changes this folder's contents.
 */
package com.eldenix.lyricalvideostatus.Model;

import java.util.ArrayList;

/**
 * A gallery folder and its images.
 */
public class FolderDetails_lbit {
    private String folderName;
    private ArrayList<ImageDetails_lbit> listImage;

    /**
     * The given list is kept as it is, without a copy.
     */
    public FolderDetails_lbit(String folderName, ArrayList<ImageDetails_lbit> listImage) {
        this.folderName = folderName;
        this.listImage = listImage;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<ImageDetails_lbit> getListImage() {
        return listImage;
    }

    /**
     * The folder name, so that a list of folders prints as the list of their names.
     */
    @Override
    public String toString() {
        return folderName;
    }
}
