package com.eldenix.lyricalvideostatus.Model;

public class FontModel_lbit {
    public String font;
    public boolean isSelected;

    public FontModel_lbit(String font, boolean isSelected) {
        this.font = font;
        this.isSelected = isSelected;
    }
}
