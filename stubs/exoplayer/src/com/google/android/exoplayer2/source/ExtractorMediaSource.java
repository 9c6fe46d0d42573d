/*
 * Stand-in for ExoPlayer's old API (ExoPlayerFactory, SimpleExoPlayerView, ExtractorMediaSource),
 * which no served version of the library has. Not the real library: only the members this app
 * calls, and getters that let a test read what the player was given; it renders nothing.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

/** A media file at an address, to be fetched over HTTP. */
public final class ExtractorMediaSource {

    public interface EventListener {
    }

    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory,
            DefaultExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
