/*
 * A color string and whether it is currently selected; both fields are public and mutable.
 */
package com.eldenix.lyricalvideostatus.Model;

public class ColorModel_lbit {
    public String color;
    public boolean isSelected;

    public ColorModel_lbit(String color, boolean isSelected) {
        this.color = color;
        this.isSelected = isSelected;
    }
}
