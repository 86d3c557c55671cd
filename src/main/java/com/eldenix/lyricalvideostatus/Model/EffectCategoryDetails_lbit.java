/*
 * Adds no fields or behavior; getIcon and getName come from EffectDetails_lbit.
 */
package com.eldenix.lyricalvideostatus.Model;

/**
 * Same data as an effect tile: a drawable resource and its name.
 */
public class EffectCategoryDetails_lbit extends EffectDetails_lbit {

    public EffectCategoryDetails_lbit(int icon, String name) {
        super(icon, name);
    }
}
