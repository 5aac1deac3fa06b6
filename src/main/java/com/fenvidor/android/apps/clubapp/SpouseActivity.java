/*
 * Shows the profile of a member's spouse. onCreate binds the card, row and text views to fields,
 * then reads a JSON extra from the launching Intent. Depending on connectivity, the pagination
 * setting and the "screen" extra, it parses that JSON either as a Member or as a MemberDetail, and
 * takes the member, spouse and children from the result. It titles the collapsing toolbar with the
 * spouse's name and hands all three to loadSpouseDetails. That method fills each row from spouse
 * or member fields, hides any row or card whose source value is missing, loads the spouse photo
 * and builds one inflated row per child, so the view fields must be bound before it runs.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.Address;
import com.fenvidor.android.apps.clubapp.model.Children;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.MemberDetail;
import com.fenvidor.android.apps.clubapp.model.Spouse;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;
import com.fenvidor.android.apps.clubapp.util.PopUpHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpouseActivity extends AppCompatActivity {

    /**
     * Intent extra key holding the JSON text that onCreate parses into either a Member or a
     * MemberDetail.
     */
    public static final String MEMBER_DETAIL_INFO = "member_info";
    /**
     * Value of the "screen" Intent extra. When the pagination branch in onCreate is not taken,
     * "bod" selects MemberDetail parsing and any other value selects Member parsing.
     */
    String screenName;
    /**
     * Set only when onCreate parses the extra as a MemberDetail.
     */
    private MemberDetail memberDetails;
    /**
     * Set whenever onCreate parses the extra as a Member, on either the pagination path or a
     * non-"bod" screen.
     */
    private Member allMemberDetail;
    /**
     * Built with this activity as its argument; onCreate calls shuffleAdvertisement once the
     * toolbar is set up.
     */
    private AdvertisementHandler adHandler = new AdvertisementHandler(this);
    /**
     * Row containers that loadSpouseDetails sets to GONE when the matching value is null or empty.
     */
    RelativeLayout memberNameLayout, bloodGroupLayout, businessLayout, birthdayLayout, anniversaryLayout, mobileLayout,
            residentialPhoneLayout, officePhoneLayout, emailLayout;
    /**
     * Value views bound in onCreate and written by loadSpouseDetails.
     */
    TextView memberName, bloodGroup, business, birthday, anniversary, residentialAddress, mobileNumber,
            residentialPhoneNumber, officePhoneNumber, email, officeAddress;
    CardView residentialCardView, officeCardView, childCardView;


    /**
     * Reformats a yyyy-MM-dd date as day plus short month name and drops the year, so "1985-03-07"
     * becomes "07-Mar" under an English default locale. On a ParseException the trace is printed
     * and "" is returned, which leaves the row visible but blank.
     */
    String getIndianDate(String pdate) {
        String formattedDate = "";
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = sdf.parse(pdate);
            sdf = new SimpleDateFormat("dd-MMM");
            formattedDate = sdf.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Fills the spouse screen from the three parsed objects. spouse and childrens are dereferenced
     * without null checks, so callers must pass non-null values.
     */
    private void loadSpouseDetails(final Member member, final Spouse spouse, final List<Children> childrens) {

        // The floating action button is set up only when the spouse has a mobile number, and it
        // receives that number together with the spouse's name.
        if (spouse.getMobile() != null) {
            PopUpHandler.setupFAB(this, spouse.getMobile().toString(), spouse.getName().toString());
        }
        final ImageView imageView = (ImageView) findViewById(R.id.backdrop);


        // Online, Glide loads the spouse's photo value and shows the placeholder while loading and
        // on error. Offline, the photo is read from a file named by getBlobImage under the install
        // directory path, and a blank name shows the placeholder directly.
        if (ClubAppApplication.getInstance().isOnline()) {
            Glide.with(getApplicationContext())
                    .load(spouse.getPhoto())
                    .error(R.drawable.person_placeholder_1)
                    .placeholder(R.drawable.person_placeholder_1)
                    .into(imageView);
        } else {
            // getBlobImage is trimmed here, so it must be non-null whenever the device is offline.
            if (!spouse.getBlobImage().trim().isEmpty()) {
                String Url = ClubAppApplication.getInstance().getInstallDirectoryPath(SpouseActivity.this) + "/" + spouse.getBlobImage();
                Log.d("MemberImageUrl", Url);
                File imgFile = new File(ClubAppApplication.getInstance().getInstallDirectoryPath(SpouseActivity.this) + "/" + spouse.getBlobImage());
                if (imageView != null) {
                    try {

                        Glide.with(this)
                                .load(Uri.fromFile(imgFile))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.person_placeholder_1)
                                .placeholder(R.drawable.person_placeholder_1)
                                .into(imageView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (imageView != null)
                    imageView.setImageResource(R.drawable.person_placeholder_1);
            }
        }

        // The member name row is hidden when there is no member or the member has no name.
        if (member != null) {
            if ((member.getName() != null) && (!member.getName().isEmpty())) {

                if (memberName != null) {
                    memberName.setText(member.getName());
                }
            } else {
                if (memberNameLayout != null)
                    memberNameLayout.setVisibility(View.GONE);
            }

        } else {
            if (memberNameLayout != null)
                memberNameLayout.setVisibility(View.GONE);
        }

        // Every following field block uses the same rule: a non-null, non-empty value is written
        // into its text view, otherwise its row is set to GONE. Blood group, business, birthday,
        // mobile, office phone and email come from the spouse; anniversary and residential phone
        // come from the member.
        if ((spouse.getBloodgroup() != null) && (!spouse.getBloodgroup().isEmpty())) {
            bloodGroup.setText(spouse.getBloodgroup());
        } else {
            bloodGroupLayout.setVisibility(View.GONE);
        }

        if ((spouse.getBusiness() != null) && (!spouse.getBusiness().isEmpty())) {
            business.setText(spouse.getBusiness());
        } else {
            businessLayout.setVisibility(View.GONE);
        }

        // Both birthday and anniversary go through getIndianDate, so only day and month are shown.
        if ((spouse.getDob() != null) && (!spouse.getDob().isEmpty())) {
            birthday.setText(getIndianDate(spouse.getDob()));
        } else {
            birthdayLayout.setVisibility(View.GONE);
        }

        if ((member.getDom() != null) && (!member.getDom().isEmpty())) {
            anniversary.setText(getIndianDate(member.getDom()));
        } else {
            anniversaryLayout.setVisibility(View.GONE);
        }

        if ((spouse.getMobile() != null) && (!spouse.getMobile().isEmpty())) {
            mobileNumber.setText(spouse.getMobile());
        } else {
            mobileLayout.setVisibility(View.GONE);
        }

        if ((member.getRes_phone() != null) && (!member.getRes_phone().isEmpty())) {
            residentialPhoneNumber.setText(member.getRes_phone());
        } else {
            residentialPhoneLayout.setVisibility(View.GONE);
        }

        if ((spouse.getOff_phone() != null) && (!spouse.getOff_phone().isEmpty())) {
            officePhoneNumber.setText(spouse.getOff_phone());
        } else {
            officePhoneLayout.setVisibility(View.GONE);
        }

        // The address is underlined through HTML markup, and tapping it starts an ACTION_VIEW
        // intent on a mailto: URI built from the same address.
        if ((spouse.getEmail() != null) && (!spouse.getEmail().isEmpty())) {
            email.setText(Html.fromHtml("<u>" + spouse.getEmail() + "</u>"));

            email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + spouse.getEmail()));
                    startActivity(intent);
                }
            });

        } else {
            emailLayout.setVisibility(View.GONE);
        }

        Address Residence = new Address.Builder()

                .withAddress1(member.getRes_add1())
                .withAddress2(member.getRes_add2())
                .withAddress3(member.getRes_add3())
                .withCity(member.getRes_city())
                .withZip(member.getRes_zip())
                .build();

        if ((member.getRes_add1() != null) && (!member.getRes_add1().isEmpty())) {
            residentialAddress.setText(Residence.toString());
        } else {
            residentialCardView.setVisibility(View.GONE);
        }

        // The office address is assembled from the spouse's fields and uses the same line-1 rule
        // as the residential card.
        Address Office = new Address.Builder()
                .withAddress1(spouse.getOff_add1())
                .withAddress2(spouse.getOff_add2())
                .withAddress3(spouse.getOff_add3())
                .withCity(spouse.getOff_city())
                .withZip(spouse.getOff_zip())
                .build();

        if ((spouse.getOff_add1() != null) && (!spouse.getOff_add1().isEmpty())) {
            officeAddress.setText(Office.toString());
        } else {
            officeCardView.setVisibility(View.GONE);
        }
        // Each child gets a row inflated from child_row_item and appended to childLinearLayout in
        // list order. An empty list hides the children card instead.
        if (childrens.size() > 0) {
            LinearLayout childrenLayout = (LinearLayout) findViewById(R.id.childLinearLayout);


            for (int i = 0; i < childrens.size(); i++) {
                View item = getLayoutInflater().inflate(R.layout.child_row_item, null);
                TextView childName = (TextView) item.findViewById(R.id.childName);
                TextView childDob = (TextView) item.findViewById(R.id.childDob);
                CircleImageView childPhoto = (CircleImageView) item.findViewById(R.id.avatar);


                // Fallback avatar: a 50 by 50 round drawable showing the first character of the
                // child's name on a color from randomDrawableColorGenerator. The name must
                // therefore have at least one character.
                TextDrawable drawable = TextDrawable.builder().beginConfig().width(50).height(50).endConfig().buildRound(String.valueOf(childrens.get(i).getName().charAt(0)), PopUpHandler.
                        randomDrawableColorGenerator());
                childName.setText(childrens.get(i).getName());
                // The child's date of birth is shown as stored, not passed through getIndianDate.
                childDob.setText(childrens.get(i).getDob());
                // This stays null unless the device is offline and the child has a non-blank blob
                // name. Whatever it holds is later handed to the children popup.
                File imgFile = null;

                // Uses the same online/offline choice as the spouse photo, with the letter avatar
                // as both placeholder and error image.
                if (ClubAppApplication.getInstance().isOnline()) {
                    Glide.with(getApplicationContext())
                            .load(childrens.get(i).getImage())
                            .error(drawable)
                            .placeholder(drawable)
                            .dontAnimate()
                            .into(childPhoto);
                } else {
                    if (!childrens.get(i).getBlobImage().trim().isEmpty()) {
                        String Url = ClubAppApplication.getInstance().getInstallDirectoryPath(SpouseActivity.this) + "/" + childrens.get(i).getBlobImage();
                        Log.d("ChildImageUrl", Url);
                        imgFile = new File(ClubAppApplication.getInstance().getInstallDirectoryPath(SpouseActivity.this) + "/" + childrens.get(i).getBlobImage());
                        if (imageView != null) {
                            try {

                                Glide.with(this)
                                        .load(Uri.fromFile(imgFile))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(drawable)
                                        .placeholder(drawable)
                                        .dontAnimate()
                                        .into(childPhoto);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (childPhoto != null)
                            childPhoto.setImageDrawable(drawable);
                    }
                }
                // Anonymous listeners can capture only effectively final locals, so each row keeps
                // its own copy of the index and the image file.
                final int finalI = i;
                final File finalImgFile = imgFile;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup receives the child's name, the image value and the local file,
                        // which is null when online or when there is no blob name.
                        PopUpHandler.showChildrenOverlayPopup(SpouseActivity.this, childrens.get(finalI).getName(), childrens.get(finalI).getImage(), finalImgFile);

                    }
                });

                childrenLayout.addView(item);
            }
        } else {
            childCardView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spouse);
        // All view lookups happen right after setContentView, before loadSpouseDetails writes to
        // them.
        residentialCardView = (CardView) findViewById(R.id.residentialCardView);
        officeCardView = (CardView) findViewById(R.id.officeCardView);
        childCardView = (CardView) findViewById(R.id.childCardView);

        memberNameLayout = (RelativeLayout) findViewById(R.id.memberNameLayout);
        bloodGroupLayout = (RelativeLayout) findViewById(R.id.bloodGroupLayout);
        businessLayout = (RelativeLayout) findViewById(R.id.businessLayout);
        birthdayLayout = (RelativeLayout) findViewById(R.id.birthdayLayout);
        anniversaryLayout = (RelativeLayout) findViewById(R.id.anniversaryLayout);
        mobileLayout = (RelativeLayout) findViewById(R.id.mobileLayout);
        residentialPhoneLayout = (RelativeLayout) findViewById(R.id.residentialPhoneLayout);
        officePhoneLayout = (RelativeLayout) findViewById(R.id.officePhoneLayout);
        emailLayout = (RelativeLayout) findViewById(R.id.emailLayout);

        memberName = (TextView) findViewById(R.id.memberName);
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
        screenName = intent.getStringExtra("screen");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adHandler.shuffleAdvertisement();

        Member member;
        Spouse spouse;
        ArrayList<Children> childrens;

        // Online with pagination enabled, the extra is always read as a Member. Otherwise screen
        // "bod" means the extra is a MemberDetail wrapping member, spouse and children, and any
        // other screen means a Member whose own spouse and children are used. On this path
        // screenName must be non-null.
        if (ClubAppApplication.getInstance().isOnline() && AppConfig.ENABLE_PAGINATION == AppConfig.Type.TRUE) {
            allMemberDetail = new Gson().fromJson(intent.getStringExtra(MEMBER_DETAIL_INFO), Member.class);
            member = allMemberDetail;
            spouse = allMemberDetail.getSpouse();
            childrens = allMemberDetail.getChildren();
        } else {
            if (screenName.equals("bod")) {
                memberDetails = new Gson().fromJson(intent.getStringExtra(MEMBER_DETAIL_INFO), MemberDetail.class);
                member = memberDetails.getMember();
                spouse = memberDetails.getSpouse();
                childrens = memberDetails.getChildren();
            } else {
                allMemberDetail = new Gson().fromJson(intent.getStringExtra(MEMBER_DETAIL_INFO), Member.class);
                member = allMemberDetail;
                spouse = allMemberDetail.getSpouse();
                childrens = allMemberDetail.getChildren();
            }
        }
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The title is the spouse's name, and the toolbar background is a random color from
        // PopUpHandler.
        collapsingToolbar.setTitle(spouse.getName());
        collapsingToolbar.setBackgroundColor(PopUpHandler.randomDrawableColorGenerator());
        loadSpouseDetails(member, spouse, childrens);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow finishes this activity, returning to whichever screen launched it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
