/*
 * Field names must match the JSON keys; a renamed field stays null after parsing.
 */
package com.eldenix.lyricalvideostatus.Model;

/**
 * One song of the server's song_list; Gson fills the fields by their JSON names.
 */
public class Mp3Details_lbit {
    public String song_name;
    public String image;
    public String music;
}
