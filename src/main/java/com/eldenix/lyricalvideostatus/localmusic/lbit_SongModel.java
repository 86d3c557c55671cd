/*
 * Plain holder for one song's title, file path and duration text.
 */
package com.eldenix.lyricalvideostatus.localmusic;

public class lbit_SongModel {

    public String title;
    public String songPath;
    public String duration;

}
