/*
 * Shows one trainer's details. onCreate parses the trainer from the JSON extra under TRAINER_INFO
 * and sets the toolbar with an Up arrow and the trainer's name as the collapsing title. It then
 * loads the photo through loadTrainerImage and fills the mobile, email, about and description text
 * views. Up navigation starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP rather than simply
 * finishing.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.TrainerModel;
import com.squareup.picasso.Picasso;

public class TrainerDetailActivity extends AppCompatActivity{

    private TrainerModel trainer;
    /**
     * Extra key under which TrainerRecyclerViewAdapter stores the tapped trainer serialized with
     * Gson, so both sides must use Gson with the same TrainerModel shape.
     */
    public static final String TRAINER_INFO = "trainer_info";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trainer_detail);

        Intent intent = getIntent();
        trainer = new Gson().fromJson(intent.getStringExtra(TRAINER_INFO), TrainerModel.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(trainer.getName());

        // Loading profile image
        loadTrainerImage();
        TextView mobile = (TextView) findViewById(R.id.mobile_num);
        // Mobile and email get fixed label prefixes. Through string concatenation, a null value is
        // shown as the text "null".
        mobile.setText("Mobile :" + trainer.getMobile());
        TextView traineremail = (TextView) findViewById(R.id.trainer_email);
        traineremail.setText("E-Mail:" + trainer.getEmail());
        TextView about = (TextView) findViewById(R.id.about);
        about.setText ( trainer.getAbout());
        TextView desc = (TextView) findViewById(R.id.Desc);
        desc.setText ( trainer.getDescription());
    }

    /**
     * Loading profile image
     * */
    private void loadTrainerImage() {
        // Picasso loads the trainer's image value asynchronously into the backdrop, with the
        // balloon drawable while loading and on failure.
        ImageView imageView = (ImageView) findViewById(R.id.backdrop);
        Picasso.with(getApplicationContext()).load(trainer.getImage())
                .error(R.drawable.happy_birthday_balloon)
                .placeholder(R.drawable.happy_birthday_balloon)
                .into(imageView);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // CLEAR_TOP brings an existing MainActivity to the front and removes the activities
            // above it in the task, this one included.
            Intent intent = new Intent(TrainerDetailActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
