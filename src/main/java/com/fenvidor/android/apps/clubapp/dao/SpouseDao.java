/*
 * Keeps Spouse rows in the spouse SQLite table for offline use. writeToDb inserts every spouse
 * from the given lists in one transaction, readFromDb rebuilds Spouse objects from all rows, and
 * deleteFromDb empties the table. Writing only inserts, so replacing the stored data means
 * emptying the table first. search runs no query and returns null.
 */
package com.fenvidor.android.apps.clubapp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.common.collect.Lists;
import com.fenvidor.android.apps.clubapp.model.Spouse;

import java.util.List;
import java.util.Map;

public class SpouseDao extends GenericEntityDaoImpl<Spouse> {

    private static final String TAG = "SpouseDao";
    /**
     * The column list and the placeholders both have 19 entries, and the bind indexes in writeToDb
     * follow the same order, so adding a column means changing all three together.
     */
    private static final String INSERT_SPOUSE_SQL =
            String.format("INSERT INTO %s ("
                            + "%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s"
                            + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    "spouse",
                    "id",
                    "mid",
                    "name",
                    "dob",
                    "business",
                    "mobile",
                    "email",
                    "facebook",
                    "twitter",
                    "bloodgroup",
                    "bbm_pin",
                    "off_add1",
                    "off_add2",
                    "off_add3",
                    "off_city",
                    "off_zip",
                    "off_phone",
                    "hobbies",
                    "photo");

    public SpouseDao(Context context) {
        super(context);
    }

    @Override
    public void writeToDb(List<Spouse>... spouseObj) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // All inserts share one transaction: either every row is kept or, when an exception
            // skips setTransactionSuccessful, endTransaction rolls the whole batch back.
            db.beginTransaction();

            // Compiled once and reused for every row; each execute inserts the values bound just
            // before it, and all 19 indexes are bound again for each row.
            SQLiteStatement stmt = db.compileStatement(INSERT_SPOUSE_SQL);

            for (List<Spouse> spouse : spouseObj) {
                for (Spouse s : spouse) {
                    // Every value goes through getEmptyForNulls before binding, because
                    // SQLiteStatement.bindString rejects a null argument.
                    stmt.bindString(1, getEmptyForNulls(s.getId()));
                    stmt.bindString(2, getEmptyForNulls(s.getMid()));
                    stmt.bindString(3, getEmptyForNulls(s.getName()));
                    stmt.bindString(4, getEmptyForNulls(s.getDob()));
                    stmt.bindString(5, getEmptyForNulls(s.getBusiness()));
                    stmt.bindString(6, getEmptyForNulls(s.getMobile()));
                    stmt.bindString(7, getEmptyForNulls(s.getEmail()));
                    stmt.bindString(8, getEmptyForNulls(s.getFacebook()));
                    stmt.bindString(9, getEmptyForNulls(s.getTwitter()));
                    stmt.bindString(10, getEmptyForNulls(s.getBloodgroup()));
                    stmt.bindString(11, getEmptyForNulls(s.getBbm_pin()));
                    stmt.bindString(12, getEmptyForNulls(s.getOff_add1()));
                    stmt.bindString(13, getEmptyForNulls(s.getOff_add2()));
                    stmt.bindString(14, getEmptyForNulls(s.getOff_add3()));
                    stmt.bindString(15, getEmptyForNulls(s.getOff_city()));
                    stmt.bindString(16, getEmptyForNulls(s.getOff_zip()));
                    stmt.bindString(17, getEmptyForNulls(s.getOff_phone()));
                    stmt.bindString(18, getEmptyForNulls(s.getHobbies()));
                    // The photo column gets getBlobImage, which the offline sync fills with the
                    // saved image file name; readFromDb reads that column back through withPhoto.
                    stmt.bindString(19, getEmptyForNulls(s.getBlobImage()));
                    stmt.execute();

                }
            }
            stmt.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed writing to spouse table");
            throw e;
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public List<Spouse> readFromDb() {

        List<Spouse> spouseList = Lists.newArrayList();
        String selectQuery = "SELECT  * FROM spouse";
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // When the table is empty, moveToFirst is false and an empty list is returned after the
        // cursor is closed.
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                // Columns are looked up by name, so the column order returned by SELECT * does not
                // matter.
                Spouse spouse = new Spouse.Builder()
                        .withId(c.getString(c.getColumnIndex("id")))
                        .withMid(c.getString(c.getColumnIndex("mid")))
                        .withName(c.getString(c.getColumnIndex("name")))
                        .withDob(c.getString(c.getColumnIndex("dob")))
                        .withBusiness(c.getString(c.getColumnIndex("business")))
                        .withMobile(c.getString(c.getColumnIndex("mobile")))
                        .withEmail(c.getString(c.getColumnIndex("email")))
                        .withFaceBook(c.getString(c.getColumnIndex("facebook")))
                        .withTwitter(c.getString(c.getColumnIndex("twitter")))
                        .withBloodGroup(c.getString(c.getColumnIndex("bloodgroup")))
                        .withBbmPin(c.getString(c.getColumnIndex("bbm_pin")))
                        .withOffAdd1(c.getString(c.getColumnIndex("off_add1")))
                        .withOffAdd2(c.getString(c.getColumnIndex("off_add2")))
                        .withOffAdd3(c.getString(c.getColumnIndex("off_add3")))
                        .withOffCity(c.getString(c.getColumnIndex("off_city")))
                        .withOffZip(c.getString(c.getColumnIndex("off_zip")))
                        .withOffPhone(c.getString(c.getColumnIndex("off_phone")))
                        .withHobbies(c.getString(c.getColumnIndex("hobbies")))
                        .withPhoto(c.getString(c.getColumnIndex("photo")))
                        .build();
                spouseList.add(spouse);
            } while (c.moveToNext());
        }
        c.close();
        return spouseList;

    }

    @Override
    public Spouse search(Map<String, String> nameValue) {
        // No lookup is done; every call returns null whatever nameValue holds.
        return null;
    }

    @Override
    public void deleteFromDb() {
        // Removes every row with no WHERE clause and outside any transaction; the number of rows
        // removed is not reported.
        String deleteQuery = "DELETE FROM spouse";
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.execSQL(deleteQuery);
    }


}
