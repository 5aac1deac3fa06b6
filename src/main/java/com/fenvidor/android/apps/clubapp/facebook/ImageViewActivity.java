package com.fenvidor.android.apps.clubapp.facebook;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.FbPhoto;

import java.util.ArrayList;

/**
 * One photo of an album in full: the picture at "position" of the "pics" list that AlbumViewActivity sends.
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ArrayList<FbPhoto> pics = (ArrayList<FbPhoto>) getIntent().getSerializableExtra("pics");
        FbPhoto photo = pics.get(getIntent().getIntExtra("position", 0));
        setTitle(photo.getName());
        Glide.with(this).load(photo.getPhoto()).into((ImageView) findViewById(R.id.fullPhoto));
    }
}
