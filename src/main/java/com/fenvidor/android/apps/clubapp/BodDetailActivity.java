/*
 * Shows the details of one board member, passed in as a JSON string under the MEMBER_INFO intent
 * extra. onCreate binds every view field, decodes the model with Gson, and sets the collapsing
 * toolbar title and a random background colour. It adds the call button when a mobile number
 * exists and shuffles the advertisement. Only then does it call loadBodDetails, which needs all
 * the view fields already bound. loadBodDetails fills each row, or hides the row's layout when its
 * value is null or empty. It loads the photo from the network when online or from the install
 * directory when offline, and shows dates as day and month through getIndianDate.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.Address;
import com.fenvidor.android.apps.clubapp.model.BodModel;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;
import com.fenvidor.android.apps.clubapp.util.PopUpHandler;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BodDetailActivity extends AppCompatActivity {

    private BodModel bod;
    /**
     * Intent extra key. Whoever starts this activity must put a Gson-serialised BodModel under it,
     * or onCreate has no model to show.
     */
    public static final String MEMBER_INFO = "member_info";
    RelativeLayout
            postNameLayout,
            bloodGroupLayout,
            businessLayout,
            birthdayLayout,
            anniversaryLayout,
            mobileLayout,
            residentialPhoneLayout,
            officePhoneLayout,
            emailLayout;
    /**
     * Text fields filled by loadBodDetails. Each row's TextView is paired with the RelativeLayout
     * above that is hidden when the value is missing.
     */
    TextView
            postName,
            bloodGroup,
            business,
            birthday,
            anniversary,
            mobileNumber,
            residentialPhoneNumber,
            officePhoneNumber,
            email,
            residentialAddress,
            officeAddress;
    CardView
            residentialCardView,
            officeCardView;
    /**
     * Made with this activity at construction. onCreate calls shuffleAdvertisement on it.
     */
    private AdvertisementHandler adHandler = new AdvertisementHandler(this);

    /**
     * Parses a yyyy-MM-dd string and formats it as day and short month name, dropping the year.
     * For example, "1980-03-07" becomes "07-Mar" in an English default locale. If parsing fails,
     * it logs the trace and returns "", so the row stays visible but blank.
     */
    String getIndianDate(String pdate) {
        String outDate = "";
        try {
            SimpleDateFormat formatIn = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatIn.parse(pdate);
            SimpleDateFormat formatOut = new SimpleDateFormat("dd-MMM");
            outDate = formatOut.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outDate;
    }

    /**
     * Never sets a view back to VISIBLE, so it relies on every row starting out visible in the
     * layout. It must run after onCreate has bound the view fields.
     */
    private void loadBodDetails(final BodModel bod) {
        final ImageView imageView = (ImageView) findViewById(R.id.backdrop);
        // Online, the photo comes from the model's image URL. Offline, it comes from the file
        // named by getPhoto inside the install directory.
        if (ClubAppApplication.getInstance().isOnline()) {
            Glide.with(getApplicationContext())
                    .load(bod.getImage())
                    .error(R.drawable.person_placeholder_1)
                    .placeholder(R.drawable.person_placeholder_1)
                    .into(imageView);
        } else {
            // A blank or whitespace-only photo name skips the file load and shows the
            // member_holder drawable instead of the network placeholder.
            if (!bod.getPhoto().trim().isEmpty()) {
                File imgFile = new File(ClubAppApplication.getInstance().getInstallDirectoryPath(this) + "/" + bod.getPhoto());
                try {
                    Glide.with(this).load(Uri.fromFile(imgFile))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.person_placeholder_1)
                            .placeholder(R.drawable.person_placeholder_1)
                            .into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imageView.setImageResource(R.drawable.member_holder);
            }
        }

        // Each optional field follows the same pattern: set the text if it is non-null and
        // non-empty, otherwise collapse its whole row with GONE.
        if (bod.getPost() != null && !bod.getPost().isEmpty()) {
            postName.setText(bod.getPost());
        } else {
            postNameLayout.setVisibility(View.GONE);
        }


        if (bod.getBloodGroup() != null && !bod.getBloodGroup().isEmpty()) {
            bloodGroup.setText(bod.getBloodGroup());
        } else {
            bloodGroupLayout.setVisibility(View.GONE);
        }

        if (bod.getBusiness() != null && !bod.getBusiness().isEmpty()) {
            business.setText(bod.getBusiness());
        } else {
            businessLayout.setVisibility(View.GONE);
        }

        // Birthday and anniversary go through getIndianDate, so a value that does not parse shows
        // an empty row rather than a hidden one.
        if (bod.getDob() != null && !bod.getDob().isEmpty()) {
            birthday.setText(getIndianDate(bod.getDob()));
        } else {
            birthdayLayout.setVisibility(View.GONE);
        }

        if (bod.getDom() != null && !bod.getDom().isEmpty()) {
            anniversary.setText(getIndianDate(bod.getDom()));
        } else {
            anniversaryLayout.setVisibility(View.GONE);
        }

        if (bod.getMobile() != null && !bod.getMobile().isEmpty()) {
            mobileNumber.setText(bod.getMobile());
        } else {
            mobileLayout.setVisibility(View.GONE);
        }
        if (bod.getResPhone() != null && !bod.getResPhone().isEmpty()) {
            residentialPhoneNumber.setText(bod.getResPhone());
        } else {
            residentialPhoneLayout.setVisibility(View.GONE);
        }
        if (bod.getOffPhone() != null && !bod.getOffPhone().isEmpty()) {
            officePhoneNumber.setText(bod.getOffPhone());
        } else {
            officePhoneLayout.setVisibility(View.GONE);
        }
        if (bod.getEmail() != null && !bod.getEmail().isEmpty()) {
            // The address is wrapped in <u> and rendered as HTML so it looks like a link. Tapping
            // it opens a mailto: URI with ACTION_VIEW.
            email.setText(Html.fromHtml("<u>" + bod.getEmail() + "</u>"));
            email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the email from the final parameter at tap time, not from the text
                    // shown.
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("mailto:" + bod.getEmail()));
                    startActivity(i);
                }
            });
        } else {
            emailLayout.setVisibility(View.GONE);
        }

        // The residence address is built from all five parts. Whether the card is shown depends
        // only on the first address line.
        Address Residence = new Address.Builder()
                .withAddress1(bod.getResAdd1())
                .withAddress2(bod.getResAdd2())
                .withAddress3(bod.getResAdd3())
                .withCity(bod.getResCity())
                .withZip(bod.getResZip())
                .build();

        // If the first line is missing, the whole residential card is hidden, even when city or
        // zip are present.
        if (bod.getResAdd1() != null && !bod.getResAdd1().isEmpty()) {
            residentialAddress.setText(Residence.toString());
        } else {
            residentialCardView.setVisibility(View.GONE);
        }

        Address Office = new Address.Builder()
                .withAddress1(bod.getOffAdd1())
                .withAddress2(bod.getOffAdd2())
                .withAddress3(bod.getOffAdd3())
                .withCity(bod.getOffCity())
                .withZip(bod.getOffZip())
                .build();

        // Same rule as the residence: the office card appears only when the first office line is
        // non-empty.
        if (bod.getOffAdd1() != null && !bod.getOffAdd1().isEmpty()) {
            officeAddress.setText(Office.toString());
        } else {
            officeCardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bod_detail);

        residentialCardView = (CardView) findViewById(R.id.residentialCardView);
        officeCardView = (CardView) findViewById(R.id.officeCardView);
        postNameLayout = (RelativeLayout) findViewById(R.id.postNameLayout);
        bloodGroupLayout = (RelativeLayout) findViewById(R.id.bloodGroupLayout);
        businessLayout = (RelativeLayout) findViewById(R.id.businessLayout);
        birthdayLayout = (RelativeLayout) findViewById(R.id.birthdayLayout);
        anniversaryLayout = (RelativeLayout) findViewById(R.id.anniversaryLayout);
        mobileLayout = (RelativeLayout) findViewById(R.id.mobileLayout);
        residentialPhoneLayout = (RelativeLayout) findViewById(R.id.residentialPhoneLayout);
        officePhoneLayout = (RelativeLayout) findViewById(R.id.officePhoneLayout);
        emailLayout = (RelativeLayout) findViewById(R.id.emailLayout);
        postName = (TextView) findViewById(R.id.postName);
        bloodGroup = (TextView) findViewById(R.id.bloodGroup);
        business = (TextView) findViewById(R.id.business);
        birthday = (TextView) findViewById(R.id.birthday);
        anniversary = (TextView) findViewById(R.id.anniversary);
        residentialAddress = (TextView) findViewById(R.id.residentialAddress);
        mobileNumber = (TextView) findViewById(R.id.mobileNumber);
        residentialPhoneNumber = (TextView) findViewById(R.id.residentialPhoneNumber);
        officePhoneNumber = (TextView) findViewById(R.id.officePhoneNumber);
        email = (TextView) findViewById(R.id.email);
        officeAddress = (TextView) findViewById(R.id.officeAddress);

        Intent intent = getIntent();
        // The decoded model is kept in bod and drives the toolbar, the call button and
        // loadBodDetails below.
        bod = new Gson().fromJson(intent.getStringExtra(MEMBER_INFO), BodModel.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(bod.getMemberName());

        // The toolbar gets a colour from PopUpHandler on every creation, so it can differ between
        // visits.
        collapsingToolbar.setBackgroundColor(PopUpHandler.randomDrawableColorGenerator());
        // The call button is set up only when the mobile number is non-null; an empty string still
        // passes this check.
        if (bod.getMobile() != null) {
            PopUpHandler.setupFAB(this, bod.getMobile().toString(), bod.getMemberName().toString());
        }
        adHandler.shuffleAdvertisement();

        loadBodDetails(bod);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean sup;
        int id = item.getItemId();
        // The toolbar's home arrow simply finishes the activity. Every other item goes to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
            sup = true;
        } else
            sup = super.onOptionsItemSelected(item);
        return sup;
    }
}
