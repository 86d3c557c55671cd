/*
 * Single-method callback; an implementer receives the tapped view together with its row.
 */
package com.eldenix.lyricalvideostatus.CommonClass;

import android.view.View;

/**
 * Row click callback shared by the adapters; position is the adapter position of the row.
 */
public interface ItemClickListener {
    void onItemClick(View v, int position);
}
