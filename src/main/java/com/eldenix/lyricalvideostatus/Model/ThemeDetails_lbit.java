/*
 * Adds nothing to EffectDetails_lbit; only the type differs from the effect-category tiles.
 */
package com.eldenix.lyricalvideostatus.Model;

/**
 * Same data as an effect tile: a drawable resource and its name.
 */
public class ThemeDetails_lbit extends EffectDetails_lbit {

    public ThemeDetails_lbit(int icon, String name) {
        super(icon, name);
    }
}
