/*
 * Immutable pair of a drawable resource id and a name, set only through the constructor and shared
 * by the theme and effect-category subclasses.
 */
package com.eldenix.lyricalvideostatus.Model;

/**
 * A tile of the preview screen: a drawable resource and its name.
 */
public class EffectDetails_lbit {
    private int icon;
    private String name;

    public EffectDetails_lbit(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
