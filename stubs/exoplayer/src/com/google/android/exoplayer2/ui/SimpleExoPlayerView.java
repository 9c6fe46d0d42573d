/*
 * Stand-in for ExoPlayer's old API (ExoPlayerFactory, SimpleExoPlayerView, ExtractorMediaSource),
 * which no served version of the library has. Not the real library: only the members this app
 * calls, and getters that let a test read what the player was given; it renders nothing.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/** A plain view that holds the player it shows. */
public class SimpleExoPlayerView extends FrameLayout {

    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
