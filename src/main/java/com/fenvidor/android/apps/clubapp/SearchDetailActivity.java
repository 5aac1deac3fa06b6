/*
 * Shows one member's profile. onCreate binds every view field, decodes the Member JSON extra,
 * titles the collapsing toolbar with a random background color, shuffles the advertisement and
 * only then calls loadSearchDetails, which reads those fields. Each optional item follows one
 * rule: a null or empty value hides its whole row or card, otherwise the value is shown. Dates
 * pass through getIndianDate, addresses through Address.Builder, and the mobile number also drives
 * the floating action button. The Up arrow finishes the screen.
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
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;
import com.fenvidor.android.apps.clubapp.util.PopUpHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchDetailActivity extends AppCompatActivity {

    public static final String MEMBER_INFO = "member_info";
    CardView residentialCardView;
    CardView officeCardView;
    CardView childCardView;
    RelativeLayout bloodGroupLayout;
    RelativeLayout businessLayout;
    RelativeLayout birthdayLayout;
    RelativeLayout anniversaryLayout;
    RelativeLayout mobileLayout;
    RelativeLayout residentialPhoneLayout;
    RelativeLayout officePhoneLayout;
    RelativeLayout emailLayout;
    TextView bloodGroup;
    TextView business;
    TextView birthday;
    TextView anniversary;
    TextView residentialAddress;
    TextView mobileNumber;
    TextView residentialPhoneNumber;
    TextView officePhoneNumber;
    TextView email;
    TextView officeAddress;
    private Member member;
    private AdvertisementHandler adHandler = new AdvertisementHandler(this);

    /**
     * Turns a year-month-day string into day and short month with the year dropped: "2015-03-07"
     * becomes "07-Mar", the month name following the device's default locale. Unparseable text is
     * caught and yields "", leaving the row visible but blank. The parser is lenient, so
     * "2015-13-01" rolls over to "01-Jan". Only ParseException is caught, so callers pass only
     * non-null, non-empty strings.
     */
    String getIndianDate(String pdate){
        String result = "";
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd");
            Date ddate = in.parse(pdate);
            SimpleDateFormat out = new SimpleDateFormat("dd-MMM");
            result = out.format(ddate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    private void loadSearchDetails(Member member) {
        // The FAB calls, texts and saves the mobile, so a member without one gets none. The name
        // must be non-null.
        if (member.getMobile() != null) {
            PopUpHandler.setupFAB(this, member.getMobile().toString(), member.getName().toString());
        }
        ImageView imageView = (ImageView) findViewById(R.id.backdrop);
        Glide.with(SearchDetailActivity.this).load(member.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.person_placeholder_1)
                .placeholder(R.drawable.person_placeholder_1)
                .into(imageView);
        // A string holding only spaces is not equal to "", so it is shown rather than hidden.
        if(member.getBloodGroup()==null || member.getBloodGroup().equals("")){
            bloodGroupLayout.setVisibility(View.GONE);
        }else{
            bloodGroup.setText(member.getBloodGroup());
        }
        if(member.getBusiness()==null || member.getBusiness().equals("")){
            businessLayout.setVisibility(View.GONE);
        }else{
            business.setText(member.getBusiness());
        }
        if(member.getDob()==null || member.getDob().equals("")){
            birthdayLayout.setVisibility(View.GONE);
        }else{
            // Reached only with a non-empty value, which getIndianDate relies on.
            birthday.setText(getIndianDate(member.getDob()));
        }
        if(member.getDom()==null || member.getDom().equals("")){
            anniversaryLayout.setVisibility(View.GONE);
        }else{
            anniversary.setText(getIndianDate(member.getDom()));
        }
        if(member.getMobile()==null || member.getMobile().equals("")){
            mobileLayout.setVisibility(View.GONE);
        } else{
            mobileNumber.setText(member.getMobile());
        }
        if(member.getRes_phone()==null || member.getRes_phone().equals("")){
            residentialPhoneLayout.setVisibility(View.GONE);
        } else{
            residentialPhoneNumber.setText(member.getRes_phone());
        }
        if(member.getOff_phone()==null || member.getOff_phone().equals("")){
            officePhoneLayout.setVisibility(View.GONE);
        } else{
            officePhoneNumber.setText(member.getOff_phone());
        }

        if(member.getEmail()==null || member.getEmail().equals("")){
            emailLayout.setVisibility(View.GONE);
        } else{
            // Html.fromHtml underlines the address so it reads as a link; the click listener below
            // supplies the action.
            email.setText(Html.fromHtml("<u>"+member.getEmail() +  "</u>"));
            email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW on a mailto URI hands this member's address to whatever app
                    // handles mail links.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + member.getEmail()));
                    startActivity(intent);
                }
            });

        }


        // The builder always runs, but only the first address line decides visibility: a member
        // with a city or zip but no first line has the whole residential card hidden.
        Address Residence = new Address.Builder().withAddress1(member.getRes_add1())
                .withAddress2(member.getRes_add2())
                .withAddress3(member.getRes_add3())
                .withCity(member.getRes_city())
                .withZip(member.getRes_zip())
                .build();
        if(member.getRes_add1()==null || member.getRes_add1().equals("")){
            residentialCardView.setVisibility(View.GONE);
        } else{

            residentialAddress.setText(Residence.toString());
        }
        Address Office = new Address.Builder().withAddress1(member.getOff_add1())
                .withAddress2(member.getOff_add2())
                .withAddress3(member.getOff_add3())
                .withCity(member.getOff_city())
                .withZip(member.getOff_zip())
                .build();
        // Same rule for the office card, keyed on the first office address line.
        if(member.getOff_add1()==null || member.getOff_add1().equals("")){
            officeCardView.setVisibility(View.GONE);
        } else{
        officeAddress.setText(Office.toString());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        // Every view is looked up before loadSearchDetails runs, since that method only writes to
        // these fields.
        this.residentialCardView = (CardView) findViewById(R.id.residentialCardView);
        this.officeCardView = (CardView) findViewById(R.id.officeCardView);
        this.childCardView = (CardView) findViewById(R.id.childCardView);
        this.bloodGroupLayout = (RelativeLayout) findViewById(R.id.bloodGroupLayout);
        this.businessLayout = (RelativeLayout) findViewById(R.id.businessLayout);
        this.birthdayLayout = (RelativeLayout) findViewById(R.id.birthdayLayout);
        this.anniversaryLayout = (RelativeLayout) findViewById(R.id.anniversaryLayout);
        this.mobileLayout = (RelativeLayout) findViewById(R.id.mobileLayout);
        this.residentialPhoneLayout = (RelativeLayout) findViewById(R.id.residentialPhoneLayout);
        this.officePhoneLayout = (RelativeLayout) findViewById(R.id.officePhoneLayout);
        this.emailLayout = (RelativeLayout) findViewById(R.id.emailLayout);
        this.bloodGroup = (TextView)findViewById(R.id.bloodGroup);
        this.business = (TextView)findViewById(R.id.business);
        this.birthday = (TextView)findViewById(R.id.birthday);
        this.anniversary = (TextView)findViewById(R.id.anniversary);
        this.residentialAddress = (TextView)findViewById(R.id.residentialAddress);
        this.mobileNumber = (TextView)findViewById(R.id.mobileNumber);
        this.residentialPhoneNumber = (TextView)findViewById(R.id.residentialPhoneNumber);
        this.officePhoneNumber = (TextView)findViewById(R.id.officePhoneNumber);
        this.email = (TextView)findViewById(R.id.email);
        this.officeAddress = (TextView)findViewById(R.id.officeAddress);
        Intent intent = getIntent();
        // The extra must hold a Member serialized as JSON under MEMBER_INFO; everything after this
        // line reads member.
        member = new Gson().fromJson(intent.getStringExtra(MEMBER_INFO), Member.class);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(member.getName());
        // A new color is picked each time the activity is created, so it may change when a
        // configuration change recreates the screen.
        collapsingToolbar.setBackgroundColor(PopUpHandler.randomDrawableColorGenerator());

        adHandler.shuffleAdvertisement();

        loadSearchDetails(member);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            // Closes this screen and returns to the one below it in the back stack, unlike the
            // notification screen, which starts MainActivity.
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;

    }
}
