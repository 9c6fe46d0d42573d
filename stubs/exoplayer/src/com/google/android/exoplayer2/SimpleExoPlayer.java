/*
 * Stand-in for ExoPlayer's old API (ExoPlayerFactory, SimpleExoPlayerView, ExtractorMediaSource),
 * which no served version of the library has. Not the real library: only the members this app
 * calls, and getters that let a test read what the player was given; it renders nothing.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

/** Keeps what it is told to play and whether it plays. */
public class SimpleExoPlayer {

    private ExtractorMediaSource mediaSource;
    private boolean playWhenReady;
    private boolean released;

    SimpleExoPlayer() {
    }

    public void prepare(ExtractorMediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /** The media last prepared; null before prepare and after stop. */
    public ExtractorMediaSource getMediaSource() {
        return mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void stop() {
        mediaSource = null;
    }

    public void seekTo(long positionMs) {
    }

    public void release() {
        stop();
        playWhenReady = false;
        released = true;
    }

    /** Whether release was called: the player holds nothing any more. */
    public boolean isReleased() {
        return released;
    }
}
