/*
 * Plays a video from a file path on a TextureView, using one MediaPlayer that setVideoPath creates
 * anew each time. The player and the Surface made from the view's texture can arrive in either
 * order, and whichever comes second attaches the surface to the player. Preparation is
 * asynchronous: start() called before it ends only records a request, and the prepared callback
 * carries that request out. Call setVideoPath before start(), pause() or resume(). Detaching the
 * view from its window releases the player, so playback needs a new setVideoPath after that.
 */
package com.bralazo.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * 用TextureView和MediaPlayer播放本地视频
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer player;
    private Surface surface;
    private boolean prepared;
    /**
     * Set when start() comes before preparation ends. The prepared callback reads it, and start()
     * clears it once playback has begun.
     */
    private boolean startWhenPrepared;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        if (player != null) {
            player.release();
        }
        // Clearing both flags keeps a start() aimed at the previous source from carrying over to
        // the new one.
        prepared = false;
        startWhenPrepared = false;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (startWhenPrepared) {
                    start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // When this returns false, because no listener is set or the listener declines,
                // MediaPlayer goes on to call the completion listener.
                return onErrorListener != null && onErrorListener.onError(mp, what, extra);
            }
        });
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(path);
            // prepareAsync returns at once. The prepared callback above runs later and sets
            // prepared, then starts playback if start() was already called.
            player.prepareAsync();
        } catch (IOException e) {
            // A failed load is only logged. prepared stays false, so start() keeps waiting and
            // isPlaying() reports false.
            Log.e("TextureVideoView", "setVideoPath", e);
        }
    }

    public void start() {
        if (prepared) {
            startWhenPrepared = false;
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        start();
    }

    /**
     * The prepared check makes this report false while a source is still preparing or has failed
     * to load.
     */
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The texture can become ready after setVideoPath has run, so an existing player gets the
        // new surface here.
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        // Returning true lets TextureView release the SurfaceTexture itself after this callback.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flags are cleared together with the player, so a later setVideoPath starts from a
        // clean state.
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
        super.onDetachedFromWindow();
    }
}
