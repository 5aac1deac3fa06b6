/*
 * Feeds a RecyclerView with a fixed directory of 42 people, each shown as a name plus a multi-line
 * block of title, chapter, address and contact lines. The constructor builds the whole list once,
 * in display order, and nothing in this class adds or removes entries afterwards. The RecyclerView
 * asks getItemCount how many rows exist, calls onCreateViewHolder to inflate a row layout when it
 * has none to recycle, then calls onBindViewHolder with a position to copy that entry's two
 * strings into the row's text views. ViewHolder caches the two TextView lookups so each bind only
 * sets text.
 */
package com.fenvidor.android.apps.clubapp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.model.NgbModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose data never changes after construction, so it never calls any notify method;
 * scrolling back and forth always rebinds the same 42 strings.
 */
class NgbRVA extends RecyclerView.Adapter<NgbRVA.ViewHolder>{
    /**
     * Position-indexed store: entry i is drawn at row i, and its size is the row count. The field
     * is package-visible, so any change from elsewhere in the package would need a matching notify
     * call before the list redraws it.
     */
    List<NgbModel> mItems;

    /**
     * Builds all 42 entries in order. The first add becomes position 0 and the last becomes
     * position 41, so reordering these blocks reorders the screen.
     */
    public NgbRVA(){
        // ArrayList gives constant-time get(i), which matters because onBindViewHolder looks up by
        // position on every scroll step.
        mItems = new ArrayList<NgbModel>();
        // Each entry needs its own NgbModel instance. Reusing one object and calling the setters
        // again would make every row in the list show the last values written.
        NgbModel ngb = new NgbModel();
        ngb.setName("JCI Sen. SAMPLE MEMBER 01");
        // The whole contact block is one string with \n separators, and TextView renders each \n
        // as a line break. The final \n after the last line leaves an empty line at the bottom of
        // the row, which adds to its height.
        ngb.setAddress("NATIONAL PRESIDENT\n" +
                "JCI NAGPUR ORIENT\n" +
                "SAMPLE ADDRESS 01\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000001\n" +
                "Email : member01@mail.example\n");
        // The add order is the display order. This one lands at position 0.
        mItems.add(ngb);

        NgbModel ngb1 = new NgbModel();
        ngb1.setName("JCI Sen. Adv. SAMPLE MEMBER 02");
        ngb1.setAddress("EXECUTIVE VICE PRESIDENT-C\n" +
                "JCI CHERUPUZHA\n" +
                "SAMPLE ADDRESS 02\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000002\n" +
                "Email : member02@mail.example\n");
        mItems.add(ngb1);

        NgbModel ngb2 = new NgbModel();
        ngb2.setName("JC. SAMPLE MEMBER 03");
        ngb2.setAddress("IMM PAST NATIONAL PRESIDENT\n" +
                "JCI COIMBATORE METROPOLIS\n" +
                "SAMPLE ADDRESS 03\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000003\n" +
                "Email : member03@mail.example\n");
        mItems.add(ngb2);

        NgbModel ngb3 = new NgbModel();
        ngb3.setName("JCI Sen. SAMPLE MEMBER 04");
        ngb3.setAddress("EXECUTIVE VICE PRESIDENT-D\n" +
                "JCI BANJARA HYDERABAD\n" +
                "SAMPLE ADDRESS 04\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000004\n" +
                "Email : member04@mail.example\n");
        mItems.add(ngb3);

        NgbModel ngb4 = new NgbModel();
        ngb4.setName("SAMPLE MEMBER 05");
        // Contact labels are free text that nothing parses, so variants such as "Tel", "Mob:",
        // "MOBILE", "PH.NO-" and "EMAIL" appear exactly as typed.
        ngb4.setAddress("SECRETARIAT MANAGER\n" +
                "NATIONAL HEAD QUARTER\n" +
                "SAMPLE ADDRESS 05\n" +
                "SAMPLE CITY-000 000\n" +
                "Tel : 0000000005\n" +
                "Email : member05@mail.example\n");
        mItems.add(ngb4);

        NgbModel ngb5 = new NgbModel();
        ngb5.setName("PPP SAMPLE MEMBER 06");
        ngb5.setAddress("EXECUTIVE VICE PRESIDENT-E\n" +
                "JCI AMBUR\n" +
                "SAMPLE ADDRESS 06\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000006\n" +
                "Email : member06@mail.example\n");
        mItems.add(ngb5);

        NgbModel ngb6 = new NgbModel();
        ngb6.setName("JC SAMPLE MEMBER 07");
        ngb6.setAddress("EXECUTIVE VICE PRESIDENT-A \n" +
                "JCI RAIBARELI UVA\n" +
                "SAMPLE ADDRESS 07\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000007\n" +
                "Email : member07@mail.example\n");
        mItems.add(ngb6);

        NgbModel ngb7 = new NgbModel();
        ngb7.setName("JC. CA SAMPLE MEMBER 08");
        ngb7.setAddress("NATIONAL TREASURER\n" +
                "JCI PHAGWARA CITY\n" +
                "SAMPLE ADDRESS 08\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000008\n" +
                "Email : member08@mail.example\n");
        mItems.add(ngb7);

        NgbModel ngb8 = new NgbModel();
        ngb8.setName("JC SAMPLE MEMBER 09");
        ngb8.setAddress("EXECUTIVE VICE PRESIDENT-B\n" +
                "JCI KALOL\n" +
                "SAMPLE ADDRESS 09\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000009\n" +
                "Email : member09@mail.example\n");
        mItems.add(ngb8);

        NgbModel ngb9 = new NgbModel();
        ngb9.setName("JC PPP SAMPLE MEMBER 10");
        ngb9.setAddress("GENERAL LEGAL COUNSEL\n" +
                "JCI KUNDAPURA\n" +
                "SAMPLE ADDRESS 10\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000010\n" +
                "Email : member10@mail.example\n");
        mItems.add(ngb9);

        NgbModel ngb10 = new NgbModel();
        ngb10.setName("JC CA SAMPLE MEMBER 11");
        // The \t before the newline is kept in the string, so the view draws it as trailing
        // whitespace on the title line.
        ngb10.setAddress("ZONE PRESIDENT V\t\n" +
                "JCI CHITTOR CHETAK\n" +
                "SAMPLE ADDRESS 11\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000011\n" +
                "EMAIL : member11@mail.example\n");
        mItems.add(ngb10);

        NgbModel ngb11 = new NgbModel();
        ngb11.setName("JC SAMPLE MEMBER 12");
        ngb11.setAddress("ZONE PRESIDENT - I\n" +
                "JCI SAFIDON THE GREAT\n" +
                "SAMPLE ADDRESS 12\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000012\n" +
                "Email : member12@mail.example\n");
        mItems.add(ngb11);

        NgbModel ngb12 = new NgbModel();
        ngb12.setName("JC. SAMPLE MEMBER 13");
        ngb12.setAddress("ZONE PRESIDENT VI\n" +
                "JCIGWALIOR EXCELLENCY\n" +
                "SAMPLE ADDRESS 13\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000013\n" +
                "Email : member13@mail.example\n");
        mItems.add(ngb12);

        NgbModel ngb13 = new NgbModel();
        ngb13.setName("JC SAMPLE MEMBER 14");
        ngb13.setAddress("ZONE PRESIDENT - II\n" +
                "JCI RANI LAXMI BAI\n" +
                "SAMPLE ADDRESS 14\n" +
                "SAMPLE CITY-000 000\n" +
                "MOBILE : 0000000014\n" +
                "EMAIL : member14@mail.example\n");
        mItems.add(ngb13);

        NgbModel ngb14 = new NgbModel();
        ngb14.setName("JC SAMPLE MEMBER 15");
        ngb14.setAddress("ZONE PRESIDENT -VII \n" +
                "JCI AHMEDABAD \n" +
                "SAMPLE ADDRESS 15\n" +
                "SAMPLE CITY-000 000\n" +
                "Mob: 0000000015\n" +
                "Email : member15@mail.example\n");
        mItems.add(ngb14);

        NgbModel ngb15 = new NgbModel();
        ngb15.setName("JC CA. SAMPLE MEMBER 16");
        ngb15.setAddress("ZONE PRESIDENT- III\n" +
                "JCI RANCHI\n" +
                "SAMPLE ADDRESS 16\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000016\n" +
                "Email : member16@mail.example\n");
        mItems.add(ngb15);

        NgbModel ngb16 = new NgbModel();
        ngb16.setName("JC. SAMPLE MEMBER 17");
        ngb16.setAddress("ZONE PRESIDENT - VIII \n" +
                "JCI SURAT METRO SHAKTI\n" +
                "SAMPLE ADDRESS 17\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000017\n" +
                "Email : member17@mail.example\n");
        mItems.add(ngb16);

        NgbModel ngb17 = new NgbModel();
        ngb17.setName("JC SAMPLE MEMBER 18");
        ngb17.setAddress("ZONE PRESIDENT IV\n" +
                "JCI WALTAIR\n" +
                "SAMPLE ADDRESS 18\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000018\n" +
                "Email : member18@mail.example\n");
        mItems.add(ngb17);

        NgbModel ngb18 = new NgbModel();
        ngb18.setName("JC SAMPLE MEMBER 19");
        ngb18.setAddress("ZONE PRESIDENT- IX\n" +
                "JCI BARGARH UNITED \n" +
                "SAMPLE ADDRESS 19\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000019\n" +
                "Email : member19@mail.example\n");
        mItems.add(ngb18);

        NgbModel ngb19 = new NgbModel();
        ngb19.setName("JC. SAMPLE MEMBER 20");
        ngb19.setAddress("ZONE PRESIDENT- XI\n" +
                "JCI SANQUELIM\n" +
                "SAMPLE ADDRESS 20\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000020\n" +
                "Email : member20@mail.example\n");
        mItems.add(ngb19);

        NgbModel ngb20 = new NgbModel();
        ngb20.setName("JC SAMPLE MEMBER 21");
        ngb20.setAddress("ZONE PRESIDENT- XV\n" +
                "JCI UDUPI CITY\n" +
                "SAMPLE ADDRESS 21\n" +
                "SAMPLE CITY-000 000\n" +
                "Mob: 0000000021\n" +
                "Email : member21@mail.example\n");
        mItems.add(ngb20);

        NgbModel ngb21 = new NgbModel();
        ngb21.setName("JC SAMPLE MEMBER 22");
        ngb21.setAddress("ZONE PRESIDENT- XII\n" +
                "JCI SECUNDERABAD WALKER TOWN\n" +
                "SAMPLE ADDRESS 22\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000022\n" +
                "Email : member22@mail.example\n");
        mItems.add(ngb21);

        NgbModel ngb22 = new NgbModel();
        ngb22.setName("JC JFM SAMPLE MEMBER 23");
        ngb22.setAddress("ZONE PRESIDENT - XVI\n" +
                "JCI HOSUR SIPCOT\n" +
                "SAMPLE ADDRESS 23\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000023\n" +
                "Email : member23@mail.example\n");
        mItems.add(ngb22);

        NgbModel ngb23 = new NgbModel();
        ngb23.setName("JC SAMPLE MEMBER 24");
        ngb23.setAddress("ZONE PRESIDENT - XIII\n" +
                "JCI CHANDRAPUR\n" +
                "SAMPLE ADDRESS 24\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000024\n" +
                "Email : member24@mail.example\n");
        mItems.add(ngb23);

        NgbModel ngb24 = new NgbModel();
        ngb24.setName("JC HGF. SAMPLE MEMBER 25");
        ngb24.setAddress("ZONE PRESIDENT- XVII\n" +
                "JCI GOBI GREEN FIELD\n" +
                "SAMPLE ADDRESS 25\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000025\n" +
                "EMAIL : member25@mail.example\n");
        mItems.add(ngb24);

        NgbModel ngb25 = new NgbModel();
        ngb25.setName("JC SAMPLE MEMBER 26");
        ngb25.setAddress("ZONE PRESIDENT- XIV\n" +
                "JCI MYSORE SUCCESS WORLD\n" +
                "SAMPLE ADDRESS 26\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000026\n" +
                "Email : member26@mail.example\n");
        mItems.add(ngb25);

        NgbModel ngb26 = new NgbModel();
        ngb26.setName("JC SAMPLE MEMBER 27");
        ngb26.setAddress("ZONE PRESIDENT - XVIII\n" +
                "JCI SIVAKASI DYNAMIC \n" +
                "SAMPLE ADDRESS 27\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000027\n" +
                "Email : member27@mail.example\n");
        mItems.add(ngb26);

        NgbModel ngb27 = new NgbModel();
        ngb27.setName("JC SAMPLE MEMBER 28");
        ngb27.setAddress("ZONE PRESIDENT- XIX\n" +
                "JCI KASARAGAD\n" +
                "SAMPLE ADDRESS 28\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000028\n" +
                "Email : member28@mail.example\n");
        mItems.add(ngb27);

        NgbModel ngb28 = new NgbModel();
        ngb28.setName("JC SAMPLE MEMBER 29");
        ngb28.setAddress("ZONE PRESIDENT -XX\n" +
                "JCI MUVATTUPUZHA RIVER VALLEY \n" +
                "SAMPLE ADDRESS 29\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000029\n" +
                "EMAIL : member29@mail.example\n");
        mItems.add(ngb28);

        NgbModel ngb29 = new NgbModel();
        ngb29.setName("JC SAMPLE MEMBER 30");
        // The en dash and the double space are part of the string literal and are shown verbatim;
        // Java source files need a matching encoding for the dash to survive compilation.
        ngb29.setAddress("ZONE PRESIDENT – POTENTIAL  ZONE \n" +
                "JCI GUWAHATI\n" +
                "SAMPLE ADDRESS 30\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000030\n" +
                "Email : member30@mail.example\n");
        mItems.add(ngb29);

        NgbModel ngb30 = new NgbModel();
        ngb30.setName("JCI Sen. SAMPLE MEMBER 31");
        ngb30.setAddress("ZONE PRESIDENT - XXI\n" +
                "JCI QUILANDY\n" +
                "SAMPLE ADDRESS 31\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000031\n" +
                "Email : member31@mail.example\n");
        mItems.add(ngb30);

        NgbModel ngb31 = new NgbModel();
        ngb31.setName("JC SAMPLE MEMBER 32");
        ngb31.setAddress("NATIONAL DIRECTOR-MANAGEMENT\n" +
                "JCI KOTTAYAM \n" +
                "SAMPLE ADDRESS 32\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000032\n" +
                "Email : member32@mail.example\n");
        mItems.add(ngb31);

        NgbModel ngb32 = new NgbModel();
        ngb32.setName("JC SAMPLE MEMBER 33");
        ngb32.setAddress("ZONE PRESIDENT- XXII\n" +
                "JCI KARUKACHAL TOWN\n" +
                "SAMPLE ADDRESS 33\n" +
                "SAMPLE CITY-000 000\n" +
                "Mob: 0000000033\n" +
                "Email : member33@mail.example\n");
        mItems.add(ngb32);

        NgbModel ngb33 = new NgbModel();
        ngb33.setName("JCI Sen. SAMPLE MEMBER 34");
        ngb33.setAddress("NATIONAL DIRECTOR-TRAINING\n" +
                "JCI ERODE GREEN CITY\n" +
                "SAMPLE ADDRESS 34\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000034\n" +
                "Email : member34@mail.example\n");
        mItems.add(ngb33);

        NgbModel ngb34 = new NgbModel();
        ngb34.setName("JCI Sen. SAMPLE MEMBER 35");
        ngb34.setAddress("ZONE PRESIDENT- XXIII\n" +
                "JCI THANJAVUR\n" +
                "SAMPLE ADDRESS 35\n" +
                "SAMPLE CITY-000 000\n" +
                "PH.NO-0000000035\n" +
                "Email : member35@mail.example\n");
        mItems.add(ngb34);

        NgbModel ngb35 = new NgbModel();
        ngb35.setName("JC. SAMPLE MEMBER 36");
        // The "&" is a plain character in a Java string and needs no escaping here, unlike in an
        // XML string resource.
        ngb35.setAddress("NATIONAL DIRECTOR-GROWTH & DEVELOPMENT\n" +
                "JCI  GRAPE CITY NASIK\n" +
                "SAMPLE ADDRESS 36\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000036\n" +
                "Email : member36@mail.example\n");
        mItems.add(ngb35);

        NgbModel ngb36 = new NgbModel();
        ngb36.setName("JC SAMPLE MEMBER 37");
        ngb36.setAddress("ZONE PRESIDENT- XXIV\n" +
                "JCI HAGARIBOMMANAHALLI SUNFLOWER\n" +
                "SAMPLE ADDRESS 37\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000037\n" +
                "Email : member37@mail.example\n");
        mItems.add(ngb36);

        NgbModel ngb37 = new NgbModel();
        ngb37.setName("JC SAMPLE MEMBER 38");
        ngb37.setAddress("NATIONAL DIRECTOR-PROGRAM\n" +
                "JCI KUDLIGI GOLDEN\n" +
                "SAMPLE ADDRESS 38\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000038\n" +
                "Email : member38@mail.example\n");
        mItems.add(ngb37);

        NgbModel ngb38 = new NgbModel();
        ngb38.setName("JC SAMPLE MEMBER 39");
        ngb38.setAddress("NATIONAL DIRECTOR-BUSINESS\n" +
                "JCI CALANGUTE\n" +
                "SAMPLE ADDRESS 39\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000039\n" +
                "Email : member39@mail.example\n");
        mItems.add(ngb38);

        NgbModel ngb39 = new NgbModel();
        ngb39.setName("JC SAMPLE MEMBER 40");
        ngb39.setAddress("NOM COORDINATOR- LADY JAYCEE LOMS & JCT. WING\n" +
                "JCI GWALIOR MRIGNAYANI\n" +
                "SAMPLE ADDRESS 40\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000040\n" +
                "Email : member40@mail.example\n");
        mItems.add(ngb39);

        NgbModel ngb40 = new NgbModel();
        ngb40.setName("JC SAMPLE MEMBER 41");
        ngb40.setAddress("NOM COORDINATOR-JUNIOR JAYCEE WING\n" +
                "JCI MAYILADUTHURAI\n" +
                "SAMPLE ADDRESS 41\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000041\n" +
                "Email : member41@mail.example\n");
        mItems.add(ngb40);

        NgbModel ngb41 = new NgbModel();
        ngb41.setName("JC SAMPLE MEMBER 42");
        ngb41.setAddress("EDITOR - CHALLENGE\n" +
                "JCI COCHIN\n" +
                "SAMPLE ADDRESS 42\n" +
                "SAMPLE CITY-000 000\n" +
                "MOB : 0000000042\n" +
                "Email : member42@mail.example\n");
        // Last entry, at position 41, so getItemCount returns 42 once the constructor finishes.
        mItems.add(ngb41);
    }

    /**
     * Called only when the RecyclerView has no recycled holder to reuse, so it runs far fewer
     * times than onBindViewHolder. The int argument is the view type, which this adapter ignores
     * because every row uses one layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the row's root layout parameters are resolved against the
        // RecyclerView. attachToRoot is false because the RecyclerView attaches rows itself;
        // passing true would attach the view twice and throw.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.nbg_recycler_view_row, viewGroup, false);
        // The holder does the findViewById work once per inflated row, and recycled rows keep
        // those references.
        ViewHolder viewHolder = new ViewHolder(v);

        // The returned holder is owned by the RecyclerView from here on and may later be bound to
        // any position.
        return viewHolder;
    }

    /**
     * The int argument is the adapter position, from 0 up to getItemCount() minus 1, so mItems.get
     * cannot go out of range when the RecyclerView calls this. For example, scrolling to the end
     * binds i = 41, the entry added last in the constructor.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The entry is fetched fresh on every bind instead of being stored in the holder, so a
        // recycled row never keeps an old entry.
        NgbModel ngbModel = mItems.get(i);

        // Both text views are set on every bind, which overwrites whatever a recycled row showed
        // before. Skipping either call would leave a previous entry's text visible.
        viewHolder.tvName.setText(ngbModel.getName());
        // The address string's embedded newlines make this view span several lines, so row heights
        // depend on each entry's line count.
        viewHolder.tvAddress.setText(ngbModel.getAddress());
    }

    /**
     * Drives how many positions the RecyclerView will request. An empty list would return 0, and
     * then no rows are created or bound.
     */
    @Override
    public int getItemCount() {
        // Always 42 here, because the list is filled only in the constructor.
        return mItems.size();
    }

    /**
     * Inner, non-static class, so every holder keeps an implicit reference to this adapter
     * instance.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imgThumbnail;
        public TextView tvName;
        public TextView tvAddress;

        /**
         * Needs a row layout that contains TextViews with the ids name and address. If either id
         * is missing, findViewById returns null and the first setText in onBindViewHolder throws a
         * NullPointerException.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // The casts assume both ids belong to TextView widgets or subclasses of TextView. Any
            // other view type there throws ClassCastException when the holder is created.
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvAddress = (TextView) itemView.findViewById(R.id.address);
        }
    }
}
