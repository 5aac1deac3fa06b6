/*
 * Loads one member with its spouse and children from SQLite and wraps them in a MemberDetail for
 * the search path of GenericEntityDaoImpl. search reads the id from its map and runs three queries
 * that all bind that id: member by id, and spouse and children by mid. It walks each cursor into a
 * Member, a Spouse and a list of Children, then combines them. The result reaches the caller's
 * BaseCallBack on the main thread through the inherited search(callBack, param).
 */
package com.fenvidor.android.apps.clubapp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.collect.Lists;
import com.fenvidor.android.apps.clubapp.model.Children;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.MemberDetail;
import com.fenvidor.android.apps.clubapp.model.Spouse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberDetailDao extends GenericEntityDaoImpl<MemberDetail> {

    /**
     * Passes the context up so the inherited DbHelper exists before search runs.
     */
    public MemberDetailDao(Context context) {
        super(context);
    }

    @Override
    public void writeToDb(List<MemberDetail>... elements) {
    }

    @Override
    public List<MemberDetail> readFromDb() {
        return null;
    }

    /**
     * Overrides the abstract search(Map). The inherited search(callBack, param) calls it on the
     * AsyncTask worker thread and passes the result to callBack.onDataReady, so the queries here
     * block only that thread.
     */
    @Override
    public MemberDetail search(Map<String, String> params) {
        // member and spouse stay null when no row matches; childrens starts empty, so the result
        // always carries a list.
        Member member = null;
        Spouse spouse = null;
        ArrayList<Children> childrens = Lists.newArrayList();

        // id is the only key read from params; other entries are ignored.
        final String memberId = params.get("id");
        // Member rows are matched on id, while the spouse and children queries below match the
        // same value against mid.
        String memberSelectQuery = "SELECT * FROM member WHERE id=?";
        String spouseSelectQuery = "SELECT * FROM spouse WHERE mid=?";
        String childrenSelectQuery = "SELECT * FROM children WHERE mid=?";
        // One argument array serves all three queries. A map with id "12" binds "12" to member.id,
        // spouse.mid and children.mid alike. String.valueOf turns a missing id into the text
        // "null", so a map without id queries for id = 'null' instead of throwing.
        String[] selectionArgs = new String[] { String.valueOf(memberId) };

        // A readable database is enough because search only selects.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // All three cursors are opened before any is read, and each is closed right after its own
        // loop.
        Cursor memberCursor = db.rawQuery(memberSelectQuery, selectionArgs);
        // The spouse query runs even if the member query found nothing.
        Cursor spouseCursor = db.rawQuery(spouseSelectQuery, selectionArgs);
        Cursor childrenCursor = db.rawQuery(childrenSelectQuery, selectionArgs);

        // If several rows match the id, each pass replaces member and the last row read is kept.
        if (memberCursor.moveToFirst()) {
            do {
                // Built through the Member constructor that takes a Builder, with the same column
                // mapping as MemberDao.readFromDb: blood group comes from blood_group, and photo
                // feeds both withPhoto and withblobImage. No spouse or children are set on this
                // Member; they travel separately in the MemberDetail.
                member = new Member(new Member.Builder()
                    .withId(memberCursor.getString(memberCursor
                            .getColumnIndex("id")))
                    .withName(memberCursor.getString(memberCursor
                            .getColumnIndex("name")))
                    .withDob(memberCursor.getString(memberCursor
                            .getColumnIndex("dob")))
                    .withBusiness(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("business")))
                    .withMobile(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("mobile")))
                    .withEmail(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("email")))
                    .withFacebookId(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("facebook")))
                    .withTwitterId(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("twitter")))
                    .withBloodGroup(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("blood_group")))
                    .withBbmPin(memberCursor.getString(memberCursor
                            .getColumnIndex("bbm_pin")))
                    .withDom(memberCursor.getString(memberCursor
                            .getColumnIndex("dom")))
                    .withres_add1(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("res_add1")))
                    .withres_add2(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("res_add2")))
                    .withres_add3(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("res_add3")))
                    .withres_city(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("res_city")))
                    .withres_zip(memberCursor.getString(memberCursor
                            .getColumnIndex("res_zip")))
                    .withres_phone(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("res_phone")))
                    .withoff_add1(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("off_add1")))
                    .withoff_add2(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("off_add2")))
                    .withoff_add3(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("off_add3")))
                    .withoff_city(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("off_city")))
                    .withoff_zip(memberCursor.getString(memberCursor
                            .getColumnIndex("off_zip")))
                    .withoff_phone(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("off_phone")))
                    .withPhoto(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("photo")))
                    .withWebsite(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("website")))
                    .withprofcategory(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("profcategory")))
                    .withhobbies(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("hobbies")))
                    .withbusiness_det(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("business_det")))
                    .withfathersname(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("fathersname")))
                    .withmem_vat(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("mem_vat")))
                    .withmem_tin(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("mem_tin")))
                    .withExtraColumn1(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("extra_column1")))
                    .withExtraColumn2(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("extra_column2")))
                    .withExtraColumn3(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("extra_column3")))
                    .withlogo(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("logo")))
                    .withblobImage(
                            memberCursor.getString(memberCursor
                                    .getColumnIndex("photo"))));

            } while (memberCursor.moveToNext());
        }
        memberCursor.close();

        // As with the member, several spouse rows leave only the last one, and none leaves spouse
        // null.
        if (spouseCursor.moveToFirst()) {
            do {
                // Spouse fields are read from their own column names: blood group comes from
                // bloodgroup, not blood_group, and no residence address, website or logo is read.
                // photo supplies both withBlobImage and withPhoto.
                spouse = new Spouse(new Spouse.Builder()
                        .withId(spouseCursor.getString(spouseCursor
                                .getColumnIndex("id")))
                        .withMid(spouseCursor.getString(spouseCursor
                                .getColumnIndex("mid")))
                        .withName(spouseCursor.getString(spouseCursor
                                .getColumnIndex("name")))
                        .withDob(spouseCursor.getString(spouseCursor
                                .getColumnIndex("dob")))
                        .withBusiness(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("business")))
                        .withMobile(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("mobile")))
                        .withEmail(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("email")))
                        .withFaceBook(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("facebook")))
                        .withTwitter(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("twitter")))
                        .withBloodGroup(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("bloodgroup")))
                        .withBbmPin(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("bbm_pin")))
                        .withOffAdd1(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("off_add1")))
                        .withOffAdd2(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("off_add2")))
                        .withOffAdd3(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("off_add3")))
                        .withOffCity(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("off_city")))
                        .withOffZip(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("off_zip")))
                        .withOffPhone(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("off_phone")))
                        .withHobbies(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("hobbies")))
                        .withBlobImage(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("photo")))
                        .withPhoto(
                                spouseCursor.getString(spouseCursor
                                        .getColumnIndex("photo"))));
            } while (spouseCursor.moveToNext());
        }
        // Only the children cursor remains open after this.
        spouseCursor.close();

        // Every child row with this mid is appended in cursor order; the query has no ORDER BY, so
        // that order is whatever SQLite returns.
        if (childrenCursor.moveToFirst()) {
            do {
                // Children come from Builder.build(), unlike Member and Spouse here, which use
                // constructors taking a Builder.
                childrens.add(new Children.Builder()
                        .withId(childrenCursor.getString(childrenCursor
                                .getColumnIndex("id")))
                        .withMid(childrenCursor.getString(childrenCursor
                                .getColumnIndex("mid")))
                        .withName(childrenCursor.getString(childrenCursor
                                .getColumnIndex("name")))
                        .withDob(childrenCursor.getString(childrenCursor
                                .getColumnIndex("dob")))
                        .withRelation(
                                childrenCursor.getString(childrenCursor
                                        .getColumnIndex("relation")))
                        .withMarital(
                                childrenCursor.getString(childrenCursor
                                        .getColumnIndex("marital")))
                        .withBlobImage(
                                childrenCursor.getString(childrenCursor
                                        .getColumnIndex("photo")))
                        .withPhoto(
                                childrenCursor.getString(childrenCursor
                                        .getColumnIndex("photo")))
                        .build());
            } while (childrenCursor.moveToNext());
        }
        // All three cursors are now closed, before the MemberDetail is assembled.
        childrenCursor.close();

        // A MemberDetail is returned even for an unknown id; in that case member and spouse are
        // null and the children list is empty, and the callback receives exactly that.
        MemberDetail memberDetail = new MemberDetail(new MemberDetail.Builder()
                .withMember(member)
                .withSpouse(spouse)
                .withChildren(childrens));

        return memberDetail;
    }

    @Override
    public void deleteFromDb() {
    }

}
