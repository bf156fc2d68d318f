// Stand-in for UniversalVideoView's UniversalMediaController (1.1 API), written for this project; only the members its code calls.
package com.universalvideoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/** A bar along the bottom of the video with a play/pause button and a full-screen toggle. */
public class UniversalMediaController extends FrameLayout {

    private final ImageButton playPause;
    private final ImageButton fullscreen;
    private UniversalVideoView player;

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar holds only these two buttons and is always shown; the library's controller also
        // has a seek bar, time texts and a title, and hides itself after a few idle seconds.
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.argb(128, 0, 0, 0));
        playPause = new ImageButton(context);
        playPause.setBackgroundColor(Color.TRANSPARENT);
        fullscreen = new ImageButton(context);
        fullscreen.setBackgroundColor(Color.TRANSPARENT);
        fullscreen.setImageResource(android.R.drawable.ic_menu_zoom);
        LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        bar.addView(playPause);
        bar.addView(new View(context), fill);
        bar.addView(fullscreen);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
        fullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.setFullscreen(!player.isFullscreen());
                }
            }
        });
        update();
    }

    void setMediaPlayer(UniversalVideoView player) {
        this.player = player;
        update();
    }

    /** Shows pause while playing and play otherwise. */
    void update() {
        boolean playing = player != null && player.isPlaying();
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
