/*
 * Shows one club member's profile: header photo, spouse, contact rows, addresses, children and up
 * to three extra fields. onCreate binds every view, reads the member JSON and the "memberid",
 * "membername" and "screen" extras from the Intent, then picks one of three paths. It fetches full
 * details through MemberDetailRequest, whose callback hands the result to loadMemberDetails, or it
 * shows the callback's alert box, or it renders the member parsed from the Intent directly.
 * loadMemberDetails hides each row or card whose value is null or empty. Images come from network
 * URLs when the app reports it is online, otherwise from files in the install directory named by
 * each record's blob image field.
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
import com.fenvidor.android.apps.clubapp.requests.MemberDetailRequest;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;
import com.fenvidor.android.apps.clubapp.util.PopUpHandler;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MemberDetailActivity extends AppCompatActivity {
    /**
     * Intent extra key holding a member as JSON, read in onCreate and also written when opening
     * SpouseActivity.
     */
    public static final String MEMBER_INFO = "member_info";
    /**
     * Built when the activity object is constructed, but shuffleAdvertisement is only called in
     * onCreate after the layout is set.
     */
    private AdvertisementHandler adHandler = new AdvertisementHandler(this);

    /*Date Format*/
    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Bound in onCreate by findViewById and null until then, so loadMemberDetails must not run
     * before the bindings finish.
     */
    TextView spouseName, bloodGroup, business, birthday, anniversary,
            mobileNumber, residentialPhoneNumber,
            officePhoneNumber, email, residentialAddress, officeAddress, extra1, extra2, extra3;

    /*LayOut Declaration*/
    RelativeLayout spouseNameLayout, bloodGroupLayout, businessLayout,
            birthdayLayout, anniversaryLayout, mobileLayout, residentialPhoneLayout,
            officePhoneLayout, extra1Layout, extra2Layout, extra3Layout,
            emailLayout;
    /**
     * Each card wraps a whole section and is hidden as one unit when that section has nothing to
     * show.
     */
    CardView residentialCardView, officeCardView, childCardView, extraCardView;

    /**
     * Starts as the member parsed from the Intent in onCreate and is replaced by the fetched
     * member when onDataReady runs.
     */
    private Member member;

    /**
     * Value of the "screen" extra. onCreate calls equals on it, so the Intent must carry this
     * extra. "bod" forces a network fetch and decides which JSON the spouse row passes on.
     */
    String screenName;
    /**
     * Kept so the spouse row's click handler can serialize the complete response for the "bod"
     * screen.
     */
    private MemberDetail memberDetail;
    /**
     * Receives the result of MemberDetailRequest. onCreate also calls its showAlertBox when
     * details cannot be fetched.
     */
    private BaseCallBack<MemberDetail> memberDetailBaseCallBack = new BaseCallBack<MemberDetail>(this) {
        @Override
        public void onDataReady(MemberDetail data) {
            // Stored before rendering so the spouse click handler, which runs later, serializes
            // this response and not the Intent data.
            memberDetail = data;
            member = data.getMember();
            Spouse spouse = data.getSpouse();
            ArrayList<Children> children = data.getChildren();

            loadMemberDetails(member, spouse, children);
        }
    };

    /**
     * @param pdate - String format taken -   (yyyy-mm-dd) - "2016-08-28"
     * @return Outputs dd-MMM, "28-Aug" - Format
     */

    String getIndianDate(String pdate) {
        // Stays empty if parsing fails, so the row still shows but is blank. Row visibility is
        // decided from the raw value, not from this result.
        String date = "";
        SimpleDateFormat formatter;
        try {
            // Only the first yyyy-MM-dd part is read. For example, "1990-01-05" parses to a Date
            // and is re-formatted below as "05-Jan".
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date d;
            d = formatter.parse(pdate);
            // The year is dropped on purpose. Month names come from SimpleDateFormat's default
            // locale.
            SimpleDateFormat currentSDF = new SimpleDateFormat("dd-MMM");
            date = currentSDF.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Fills every section from the given data. A field with no value hides its row or card.
     * childrens must be non-null. A member without a mobile gets no FAB; the name must be non-null.
     * Offline, the blob image name must also be non-null.
     */
    private void loadMemberDetails(Member member, Spouse spouse, final ArrayList<Children> childrens) {
        // Header backdrop that shows the member's photo.
        final ImageView imageView = (ImageView) findViewById(R.id.backdrop);

        /*FAB Setup*/
        if (member.getMobile() != null) {
            // Only a null mobile skips the FAB. An empty string still passes this check, even
            // though the mobile row below is hidden for it.
            PopUpHandler.setupFAB(this, member.getMobile().toString(), member.getName().toString());
        }

        //**** SETTING MEMBER DETAILS
        Log.d("MemberImageUrl", "" + member.getImage());

        // Online, Glide loads the image URL and falls back to the placeholder while loading or on
        // error.
        if (ClubAppApplication.getInstance().isOnline()) {
            Glide.with(getApplicationContext())
                    .load(member.getImage())
                    .error(R.drawable.person_placeholder_1)
                    .placeholder(R.drawable.person_placeholder_1)
                    .into(imageView);
        } else {
            // Offline, a local file is used only when the blob name is non-blank. Its path is the
            // install directory, then "/", then the blob name.
            if (!member.getBlobImage().trim().isEmpty()) {
                Log.d("MemberImageUrl", ClubAppApplication.getInstance().getInstallDirectoryPath(this) + "/" + member.getBlobImage()
                );
                File imgFile = new File(ClubAppApplication.getInstance().getInstallDirectoryPath(this) + "/" + member.getBlobImage());
                if (imageView != null) {
                    try {
                        // Errors thrown while setting up the load are printed, and the view keeps
                        // whatever image it had.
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
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.person_placeholder_1);
                }
            }
        }

        /*Spouse Name Traversal*/
        if (spouse != null) {
            // The empty-string test comes first, but "".equals(null) is false, so a null name
            // still reaches the null check and is rejected there.
            if (!"".equals(spouse.getName()) && spouse.getName() != null) {
                if (spouseName != null) {
                    spouseName.setText(spouse.getName());
                }

                assert spouseNameLayout != null;
                // Tapping the spouse row opens SpouseActivity.
                spouseNameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), SpouseActivity.class);
                        String offlineAccess = getEmptyStringForNulls(UserUtil.getOfflineAccess(getApplicationContext()));
                        // Both branches of this condition add the same extras. The payload depends
                        // only on screenName: "bod" sends the full MemberDetail JSON, and any
                        // other screen sends the Member JSON.
                        if (AppConfig.ENABLE_PAGINATION != AppConfig.Type.TRUE && (ClubAppApplication.getInstance().isOnline()
                                || !getEmptyStringForNulls(offlineAccess).equals("offline"))) {
                            if (screenName.equals("bod")) {
                                intent.putExtra(MEMBER_INFO, new Gson().toJson(memberDetail).toString());
                                intent.putExtra("screen", screenName);
                            } else {
                                intent.putExtra(MemberDetailActivity.MEMBER_INFO, new Gson().toJson(member).toString());
                                intent.putExtra("screen", screenName);
                            }

                        } else {
                            if (screenName.equals("bod")) {
                                intent.putExtra(MEMBER_INFO, new Gson().toJson(memberDetail).toString());
                                intent.putExtra("screen", screenName);
                            } else {
                                intent.putExtra(MemberDetailActivity.MEMBER_INFO, new Gson().toJson(member).toString());
                                intent.putExtra("screen", screenName);
                            }
                        }
                        startActivity(intent);
                    }
                });
            } else {
                // Spouse exists but has no name, so the row is hidden.
                if (spouseNameLayout != null) {
                    spouseNameLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // No spouse record, so the row is hidden.
            if (spouseNameLayout != null) {
                spouseNameLayout.setVisibility(View.GONE);
            }
        }
        /*Blood Group*/
        if (member.getBloodGroup() == null || member.getBloodGroup().isEmpty()) {
            // Each simple row follows the same rule: a null or empty value hides the row,
            // otherwise the text is set.
            bloodGroupLayout.setVisibility(View.GONE);
        } else {
            bloodGroup.setText(member.getBloodGroup());
        }
        /*Business*/
        if (member.getBusiness() == null || member.getBusiness().isEmpty()) {
            businessLayout.setVisibility(View.GONE);
        } else {
            business.setText(member.getBusiness());
        }
        /*Birthday*/
        if (member.getDob() == null || member.getDob().isEmpty()) {
            birthdayLayout.setVisibility(View.GONE);
        } else {
            // Shown as day and month only, for example "05-Jan".
            birthday.setText(getIndianDate(member.getDob()));
        }
        /*Anniversary*/
        if (member.getDom() == null || member.getDom().isEmpty() || spouse == null || spouse.getName() == null || spouse.getName().isEmpty()) {
            // Hidden when there is no marriage date and also when there is no spouse name, even if
            // a marriage date is present.
            anniversaryLayout.setVisibility(View.GONE);
        } else {
            anniversary.setText(getIndianDate(member.getDom()));
        }
        /*Mobile*/
        if (member.getMobile() == null || member.getMobile().isEmpty()) {
            mobileLayout.setVisibility(View.GONE);
        } else {
            mobileNumber.setText(member.getMobile());
        }
        /*Residential Phone*/
        if (member.getRes_phone() == null || member.getRes_phone().isEmpty()) {
            residentialPhoneLayout.setVisibility(View.GONE);
        } else {
            residentialPhoneNumber.setText(member.getRes_phone());
        }
        /*Office Phone*/
        if (member.getOff_phone() == null || member.getOff_phone().isEmpty()) {
            officePhoneLayout.setVisibility(View.GONE);
        } else {
            officePhoneNumber.setText(member.getOff_phone());
        }
        /*Email*/
        if (member.getEmail() == null || member.getEmail().isEmpty()) {
            emailLayout.setVisibility(View.GONE);
        } else {
            // The address is underlined through HTML to show it can be tapped.
            email.setText(Html.fromHtml("<u>" + member.getEmail() + "</u>"));
            email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A mailto URI with ACTION_VIEW lets the system choose an email app.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + member.getEmail()));
                    startActivity(intent);
                }
            });
        }

        /*Residential Address*/
        Address Residence = new Address.Builder()
                .withAddress1(member.getRes_add1())
                .withAddress2(member.getRes_add2())
                .withAddress3(member.getRes_add3())
                .withCity(member.getRes_city())
                .withZip(member.getRes_zip())
                .build();

        // The whole residential card depends only on the first address line. The other parts go to
        // the builder unchecked, and Address.toString formats them.
        if (member.getRes_add1() != null && !member.getRes_add1().isEmpty()) {
            residentialAddress.setText(Residence.toString());
        } else {
            residentialCardView.setVisibility(View.GONE);
        }
        /*Office Address*/
        Address Office = new Address.Builder()
                .withAddress1(member.getOff_add1())
                .withAddress2(member.getOff_add2())
                .withAddress3(member.getOff_add3())
                .withCity(member.getOff_city())
                .withZip(member.getOff_zip())
                .build();

        // Same rule as the residential card: an empty first office line hides the card even if the
        // city or zip is set.
        if (member.getOff_add1() != null && !member.getOff_add1().isEmpty()) {
            officeAddress.setText(Office.toString());
        } else {
            officeCardView.setVisibility(View.GONE);
        }
        /* Child */
        if (childrens.size() > 0) {
            // Rows are appended without clearing this layout, so this method is expected to run
            // once per activity instance.
            LinearLayout childrenLayout = (LinearLayout) findViewById(R.id.childLinearLayout);
            for (int i = 0; i < childrens.size(); i++) {
                // Inflated with no parent and then added to childrenLayout at the end of each
                // loop.
                View item = getLayoutInflater().inflate(R.layout.child_row_item, null);

                /*Child Details*/
                final TextView childName = (TextView) item.findViewById(R.id.childName);
                final TextView childDob = (TextView) item.findViewById(R.id.childDob);
                CircleImageView childPhoto = (CircleImageView) item.findViewById(R.id.avatar);

                // A round 50 by 50 letter tile in a random color, used as placeholder and
                // fallback. It takes the first character of the name, so each child's name must be
                // non-empty; a name starting with 'A' shows "A".
                TextDrawable textDrawable = TextDrawable.builder().beginConfig()
                        .width(50)
                        .height(50)
                        .endConfig()
                        .buildRound(String.valueOf(childrens.get(i).getName().charAt(0)),PopUpHandler.randomDrawableColorGenerator());

                childName.setText(childrens.get(i).getName());
                childDob.setText(getIndianDate(childrens.get(i).getDob()));
                // Stays null when online or when there is no blob name. It is only set to a local
                // file in the offline branch below.
                File imgFile = null;
                if (ClubAppApplication.getInstance().isOnline()) {
                    Glide.with(getApplicationContext())
                            .load(childrens.get(i).getImage())
                            .error(textDrawable)
                            .placeholder(textDrawable)
                            .dontAnimate()
                            .into(childPhoto);
                } else {
                    // Offline, a child with a non-blank blob name loads from the install
                    // directory; otherwise the letter tile is shown.
                    if (!childrens.get(i).getBlobImage().trim().isEmpty()) {
                        Log.d("ChildImageUrl", (ClubAppApplication.getInstance().getInstallDirectoryPath(this) +
                                "/" + childrens.get(i).getBlobImage()));
                        imgFile = new File(ClubAppApplication.getInstance().getInstallDirectoryPath(this) +
                                "/" + childrens.get(i).getBlobImage());
                        // The guard checks the header view, but the image loads into childPhoto.
                        if (imageView != null) {
                            try {
                                Glide.with(this)
                                        .load(Uri.fromFile(imgFile))
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(textDrawable)
                                        .placeholder(textDrawable)
                                        .dontAnimate()
                                        .into(childPhoto);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (childPhoto != null) {
                            // No local image, so the letter tile is set directly.
                            childPhoto.setImageDrawable(textDrawable);
                        }
                    }
                }

                // Effectively final copies so the click listener captures this iteration's index
                // and file, not the loop variables.
                final int finalI = i;
                final File finalImgFile = imgFile;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup gets the child's name, image URL and local file. The file is
                        // null online, so the popup can only use the URL then.
                        PopUpHandler.showChildrenOverlayPopup(MemberDetailActivity.this, childrens.get(finalI).getName(),
                                childrens.get(finalI).getImage(), finalImgFile);
                    }
                });

                // The loop runs once per child, so each child gets one row in list order.
                childrenLayout.addView(item);
            }
        } else {
            // An empty children list hides the whole children card.
            childCardView.setVisibility(View.GONE);
        }

        /* Extra Columns */

        if (!"".equals(member.getExtra_column1()) && member.getExtra_column1() != null ||
                !"".equals(member.getExtra_column2()) && member.getExtra_column2() != null ||
                !"".equals(member.getExtra_column3()) && member.getExtra_column3() != null) {

            // Reached only when at least one of the three columns has text. Each row is then shown
            // or hidden on its own, and its value gets a leading space.
            if (!"".equals(member.getExtra_column1()) && member.getExtra_column1() != null) {
                extra1.setText(" " + member.getExtra_column1());
            } else {
                extra1Layout.setVisibility(View.GONE);
            }

            if (!"".equals(member.getExtra_column2()) && member.getExtra_column2() != null) {
                extra2.setText(" " + member.getExtra_column2());
            } else {
                extra2Layout.setVisibility(View.GONE);
            }

            if (!"".equals(member.getExtra_column3()) && member.getExtra_column3() != null) {
                extra3.setText(" " + member.getExtra_column3());
            } else {
                extra3Layout.setVisibility(View.GONE);
            }

        } else {
            // None of the three extra columns has text, so the whole card is hidden.
            extraCardView.setVisibility(View.GONE);
        }
    }

    /**
     * The layout must be set before the findViewById calls, and all bindings must finish before
     * any path below can call loadMemberDetails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_detail);

        /*CardView Initialize*/
        residentialCardView = (CardView) findViewById(R.id.residentialCardView);
        officeCardView = (CardView) findViewById(R.id.officeCardView);
        childCardView = (CardView) findViewById(R.id.childCardView);
        extraCardView = (CardView) findViewById(R.id.extraCardView);

        /*LayOut Initialize*/
        spouseNameLayout = (RelativeLayout) findViewById(R.id.spouseNameLayout);
        bloodGroupLayout = (RelativeLayout) findViewById(R.id.bloodGroupLayout);
        businessLayout = (RelativeLayout) findViewById(R.id.businessLayout);
        birthdayLayout = (RelativeLayout) findViewById(R.id.birthdayLayout);
        anniversaryLayout = (RelativeLayout) findViewById(R.id.anniversaryLayout);
        mobileLayout = (RelativeLayout) findViewById(R.id.mobileLayout);
        residentialPhoneLayout = (RelativeLayout) findViewById(R.id.residentialPhoneLayout);
        officePhoneLayout = (RelativeLayout) findViewById(R.id.officePhoneLayout);
        emailLayout = (RelativeLayout) findViewById(R.id.emailLayout);
        extra1Layout = (RelativeLayout) findViewById(R.id.extra1Layout);
        extra2Layout = (RelativeLayout) findViewById(R.id.extra2Layout);
        extra3Layout = (RelativeLayout) findViewById(R.id.extra3Layout);

        /*Member Details Initialize*/
        spouseName = (TextView) findViewById(R.id.spouseName);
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

        extra1 = (TextView) findViewById(R.id.extra1);
        extra2 = (TextView) findViewById(R.id.extra2);
        extra3 = (TextView) findViewById(R.id.extra3);

        // "memberid" is used only for the network request, and "membername" only for the toolbar
        // title.
        Intent intent = getIntent();
        String memberId = intent.getStringExtra("memberid");
        String memberName = intent.getStringExtra("membername");
        screenName = intent.getStringExtra("screen");

        // The member rendered when no fetch happens. It is also the starting value of the member
        // field.
        member = new Gson().fromJson(intent.getStringExtra(MEMBER_INFO), Member.class);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected handles by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The title comes from the Intent extra, not from the member object, so it is set before
        // any details load.
        collapsingToolbar.setTitle(memberName);
        // A new random background color is picked each time the screen opens.
        collapsingToolbar.setBackgroundColor(PopUpHandler.randomDrawableColorGenerator());

        adHandler.shuffleAdvertisement();

        String offlineAccess = getEmptyStringForNulls(UserUtil.getOfflineAccess(getApplicationContext()));
        // A network fetch happens when online with pagination TRUE, or on the "bod" screen in any
        // state. For example, "bod" while offline still issues the request.
        if ((ClubAppApplication.getInstance().isOnline() && (AppConfig.ENABLE_PAGINATION == AppConfig.Type.TRUE)) || screenName.equals("bod")) {
            MemberDetailRequest request = new MemberDetailRequest(this);
            request.memberDetailRequest(memberId, memberDetailBaseCallBack);
        } else {
            // When no fetch happens, this decides between the alert and local rendering. With
            // pagination TRUE, offline, and offline access "offline", the condition is false, so
            // the Intent member is rendered. With pagination FALSE, the Intent member is always
            // rendered.
            if (AppConfig.ENABLE_PAGINATION != AppConfig.Type.FALSE && (ClubAppApplication.getInstance().isOnline()
                    || !getEmptyStringForNulls(offlineAccess).equals("offline"))) {
                // Shows the callback's alert box, and nothing is rendered.
                memberDetailBaseCallBack.showAlertBox();
            } else {
                // Renders from the Intent JSON alone. Its children list must be non-null because
                // loadMemberDetails calls size on it.
                loadMemberDetails(member, member.getSpouse(), member.getChildren());
            }
        }
    }

    /**
     * Turns null into "" so the equals comparisons on stored settings need no separate null check.
     */
    private String getEmptyStringForNulls(String item) {
        return item == null ? "" : item;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the one that started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
