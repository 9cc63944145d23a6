/*
 * Reads the path list and the index from the starting intent and loads that file into the image
 * view with Glide, showing a placeholder until it arrives.
 */
package com.zennolix.nqvault.applockscreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows one vault photo full screen: the one at "Position" in the path list "MediaObjects".
 */
public class FullScreenImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ArrayList<String> photosPaths = (ArrayList<String>) getIntent().getSerializableExtra("MediaObjects");
        // When there is no "Position" extra, the first photo is shown.
        int position = getIntent().getIntExtra("Position", 0);
        Glide.with(this)
                .load("file://" + photosPaths.get(position))
                .placeholder(R.drawable.iv_photo_back)
                .into((ImageView) findViewById(R.id.iv_fullscreen));
    }
}
