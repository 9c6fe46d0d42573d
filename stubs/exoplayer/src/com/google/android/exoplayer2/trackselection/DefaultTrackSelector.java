/*
 * Stand-in for ExoPlayer's old API (ExoPlayerFactory, SimpleExoPlayerView, ExtractorMediaSource),
 * which no served version of the library has. Not the real library: only the members this app
 * calls, and getters that let a test read what the player was given; it renders nothing.
 */
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
