/*
 * Picker mode; the current value lives in a static field of the splash screen.
 */
package com.eldenix.lyricalvideostatus.CommonClass;

/**
 * SINGLE crops one tapped image; MULTIPLE collects several images.
 */
public enum lbit_ImageSelectionType {
    SINGLE, MULTIPLE
}
