/*
 * Replacement for ExoMedia 4's VideoView (com.devbrackets.android.exomedia), which no registry
 * serves in that version: the platform's android.widget.VideoView plays, with ExoMedia's repeat
 * mode and prepared listener added.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
