/*
 * Stores board members in the bod table and reads them back joined with member details and each
 * board member's committee list. writeToDb inserts every BodModel it is given as a bod row.
 * readFromDb joins bod to member and, for each board row, runs a second query on committee keyed
 * by that row's mid. As a result, each returned model carries its own sub-committee list. That
 * list is built from committee rows written by CommitteeDao, so a read is only complete after bod,
 * committee and member have all been filled.
 */
package com.fenvidor.android.apps.clubapp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.common.collect.Lists;
import com.fenvidor.android.apps.clubapp.model.BodModel;

import java.util.List;
import java.util.Map;

public class BodDao extends GenericEntityDaoImpl<BodModel> {

    private static final String TAG = "BodDao";

    /**
     * id is bound at index 1 into a column that DbHelper declares INTEGER. Under that affinity a
     * numeric string such as "7" is stored as the integer 7, while non-numeric text stays text.
     */
    private static final String INSERT_BOD_SQL = String.format(
            "INSERT INTO %s (%s,%s,%s,%s,%s) VALUES (?,?,?,?,?)",
            "bod",
            "id",
            "name",
            "mid",
            "post",
            "member_type");


    public BodDao(final Context context) {
        super(context);
    }

    //--------------------------------------------------------------------------

    @Override
    public void writeToDb(List<BodModel>... BodList) {

        // Rows from every list passed in are inserted in one transaction. A failure on any row
        // rolls back all of them, and the error is logged and passed on to save.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            final SQLiteStatement stmt = db.compileStatement(INSERT_BOD_SQL);

            for (final List<BodModel> bodlist : BodList) {

                // Entries from all lists are inserted in order, one row each. Two lists of three
                // and two models give five rows.
                for (BodModel bod : bodlist) {
                    stmt.bindString(1, getEmptyForNulls(bod.getId()));
                    stmt.bindString(2, getEmptyForNulls(bod.getMembername()));
                    stmt.bindString(3, getEmptyForNulls(bod.getMid()));
                    stmt.bindString(4, getEmptyForNulls(bod.getPost()));
                    stmt.bindString(5, getEmptyForNulls(bod.getMem_type()));

                    stmt.execute();
                }
            }
            stmt.close();
            db.setTransactionSuccessful();

        }
        catch (final Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed writing to bod table");
            throw e;
        }
        finally {
            db.endTransaction();
        }
    }

    //--------------------------------------------------------------------------

    @Override
    public List<BodModel> readFromDb() {

        final List<BodModel> bodMembers = Lists.newArrayList();

        // LEFT JOIN keeps board rows that have no matching member; their member columns read as
        // null. bod's columns come last, so its id and name win over member's of the same name.
        final String bodSelectQuery = "SELECT m.*, b.* FROM bod b LEFT JOIN member m ON b.mid=m.id";

        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final Cursor c = db.rawQuery(bodSelectQuery, null);

        if (c.moveToFirst()) {
            do {

                // Committee members belonging to this board member
                final String bodId = c.getString(c.getColumnIndex("mid"));
                // committee_id is joined to member.id to fetch each committee member's name and
                // photo. The LEFT JOIN keeps committee rows with no matching member, and for those
                // the name and photo read as null.
                final String committeeSelectQuery = "SELECT committee_id, name, photo"
                        + " FROM committee c LEFT JOIN member m ON c.committee_id=m.id"
                        + " WHERE c.bod_id=?";

                // rawQuery rejects null selection arguments, so the mid goes through
                // getEmptyForNulls. This query runs once per board row while the outer cursor is
                // still open, so ten board rows mean eleven queries in total.
                final Cursor committeeCursor = db.rawQuery(committeeSelectQuery, new String[]{getEmptyForNulls(bodId)});
                final List<BodModel> subCommitteeList = Lists.newArrayList();

                if (committeeCursor.moveToFirst()) {
                    do {
                        // Sub-committee entries set only mid, name and photo. The other BodModel
                        // fields are not set.
                        subCommitteeList.add(new BodModel.Builder()
                                .withMid(committeeCursor.getString(committeeCursor.getColumnIndex("committee_id")))
                                .withMemberName(committeeCursor.getString(committeeCursor.getColumnIndex("name")))
                                .withPhoto(committeeCursor.getString(committeeCursor.getColumnIndex("photo")))
                                .build());

                    } while (committeeCursor.moveToNext());
                }
                // Closed before the next board row is read, so at most two cursors are open at
                // once.
                committeeCursor.close();

                // name, mid, post and member_type are the stored board values, so a board row
                // without a member record keeps them; the other columns come from member.
                bodMembers.add(new BodModel.Builder()
                        .withMemberName(c.getString(c.getColumnIndex("name")))
                        .withMid(c.getString(c.getColumnIndex("mid")))
                        .withPost(c.getString(c.getColumnIndex("post")))
                        .withMemberType(c.getString(c.getColumnIndex("member_type")))
                        .withDob(c.getString(c.getColumnIndex("dob")))
                        .withBusiness(c.getString(c.getColumnIndex("business")))
                        .withMobile(c.getString(c.getColumnIndex("mobile")))
                        .withEmail(c.getString(c.getColumnIndex("email")))
                        .withFaceBook(c.getString(c.getColumnIndex("facebook")))
                        .withTwitter(c.getString(c.getColumnIndex("twitter")))
                        .withBloodGroup(c.getString(c.getColumnIndex("blood_group")))
                        .withBbmPin(c.getString(c.getColumnIndex("bbm_pin")))
                        .withDom(c.getString(c.getColumnIndex("dom")))
                        .withResAdd1(c.getString(c.getColumnIndex("res_add1")))
                        .withResAdd2(c.getString(c.getColumnIndex("res_add2")))
                        .withResAdd3(c.getString(c.getColumnIndex("res_add3")))
                        .withResCity(c.getString(c.getColumnIndex("res_city")))
                        .withResZip(c.getString(c.getColumnIndex("res_zip")))
                        .withResPhone(c.getString(c.getColumnIndex("res_phone")))
                        .withOffAdd1(c.getString(c.getColumnIndex("off_add1")))
                        .withOffAdd2(c.getString(c.getColumnIndex("off_add2")))
                        .withOffAdd3(c.getString(c.getColumnIndex("off_add3")))
                        .withOffCity(c.getString(c.getColumnIndex("off_city")))
                        .withOffZip(c.getString(c.getColumnIndex("off_zip")))
                        .withOffPhone(c.getString(c.getColumnIndex("off_phone")))
                        .withPhoto(c.getString(c.getColumnIndex("photo")))
                        .withWebSite(c.getString(c.getColumnIndex("website")))
                        .withProfessionalCategory(c.getString(c.getColumnIndex("profcategory")))
                        .withHobbies(c.getString(c.getColumnIndex("hobbies")))
                        .withBusinessDetails(c.getString(c.getColumnIndex("business_det")))
                        .withFathersName(c.getString(c.getColumnIndex("fathersname")))
                        .withMemberVat(c.getString(c.getColumnIndex("mem_vat")))
                        .withMemberTin(c.getString(c.getColumnIndex("mem_tin")))
                        .withSubCommittee(subCommitteeList)
                        .build());

            } while (c.moveToNext());

        }
        c.close();

        // When bod has no rows this is an empty list, not null. Order follows SQLite's scan order,
        // because the query has no ORDER BY.
        return bodMembers;
    }


    @Override
    public BodModel search(Map<String, String> value) {

        return null;
    }

    @Override
    public void deleteFromDb() {
        // Only bod is cleared, and committee rows remain until CommitteeDao.deleteFromDb runs. Any
        // leftover committee row whose bod_id equals a new board row's mid would be attached to it
        // on the next read.
        final String deleteQuery = "DELETE FROM bod";
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(deleteQuery);
    }
}
