/*
 * Caches ad records in the advertisement table and reads them back grouped by where each ad is
 * shown. writeToDb turns the ad details held by an Advertisement into one row each, all inside a
 * single transaction. search runs two queries on ad_screen and builds one Advertisement: its ad
 * details hold the banner rows and its full-page list holds the rest. deleteFromDb empties the
 * table. The database comes from the inherited dbHelper, so the column names used here must match
 * the advertisement table that DbHelper creates.
 */
package com.fenvidor.android.apps.clubapp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.common.collect.Lists;
import com.fenvidor.android.apps.clubapp.model.Advertisement;
import com.fenvidor.android.apps.clubapp.model.AdvertisementDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdvertisementDao extends GenericEntityDaoImpl<Advertisement> {

    private static final String TAG = "AdvertisementDao";

    /**
     * The order of this column list sets the bind indexes in writeToDb, from 1 for id to 7 for
     * photo. _id is left out, so SQLite assigns it as the rowid of each new row.
     */
    private static final String INSERT_ADVERTISEMENT_SQL = String.format(
            "INSERT INTO %s (%s,%s,%s,%s,%s,%s,%s) VALUES (?,?,?,?,?,?,?)",
            "advertisement",
            "id",
            "name",
            "ad_screen",
            "image",
            "linkout",
            "mobileno",
            "photo");


    public AdvertisementDao(final Context context) {
        super(context);
    }

    //--------------------------------------------------------------------------

    @Override
    public void writeToDb(List<Advertisement>... advertisement) {

        // Only the ad details of the first Advertisement in the first list are written; further
        // lists and elements are ignored. getWritableDatabase sits outside the try, so a failure
        // to open the database reaches the caller. All inserts share one transaction: if any step
        // throws, setTransactionSuccessful is skipped and endTransaction rolls every row back. The
        // exception is logged and rethrown, so that save reports the failure.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            // Compiled once and reused for every row. Each execute inserts whatever values are
            // bound at that moment, and the next row's seven bindString calls overwrite every
            // slot.
            final SQLiteStatement stmt = db.compileStatement(INSERT_ADVERTISEMENT_SQL);

            // An empty ad details list inserts nothing and still commits. An empty argument array
            // or an empty first list throws here, which goes to the catch block and rolls back.
            final ArrayList<AdvertisementDetails> adDetails = advertisement[0].get(0).getAd_details();
            for (AdvertisementDetails ad : adDetails) {
                // SQLiteStatement.bindString rejects a null value, which is why every field goes
                // through getEmptyForNulls before it is bound.
                stmt.bindString(1, getEmptyForNulls(ad.getId()));
                stmt.bindString(2, getEmptyForNulls(ad.getName()));
                stmt.bindString(3, getEmptyForNulls(ad.getAd_screen()));
                stmt.bindString(4, getEmptyForNulls(ad.getImage()));
                stmt.bindString(5, getEmptyForNulls(ad.getLinkout()));
                stmt.bindString(6, getEmptyForNulls(ad.getMobileno()));
                // The blob image is bound as text, so the photo column, though declared BLOB,
                // holds a string, and search reads it back with getString.
                stmt.bindString(7, getEmptyForNulls(ad.getBlobImage()));

                stmt.execute();
            }
            stmt.close();
            db.setTransactionSuccessful();

        }
        catch (final Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed writing to advertisement table");
            throw e;
        }
        finally {
            db.endTransaction();
        }
    }

    //--------------------------------------------------------------------------

    @Override
    public List<Advertisement> readFromDb() {
        return null;
    }

    /**
     * Reads all stored ads, split into banner ads and full-screen ads.
     * The conditions map is not used.
     */
    @Override
    public Advertisement search(Map<String, String> value) {

        final ArrayList<AdvertisementDetails> bannerAds = Lists.newArrayList();
        ArrayList<AdvertisementDetails> fullScreenAds = Lists.newArrayList();

        // The two conditions split the table. Only an ad_screen of exactly 'Banner' goes to the
        // first query. SQLite's default comparison is case sensitive, so 'banner' counts as full
        // screen. A NULL ad_screen matches neither condition and is left out of both lists.
        final String selectBannerAdQuery = "SELECT * FROM advertisement WHERE ad_screen = 'Banner'";

        final String selectFullAdQuery = "SELECT * FROM advertisement WHERE ad_screen != 'Banner'";

        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final Cursor bannerAdCursor = db.rawQuery(selectBannerAdQuery, null);
        final Cursor FullAdCursor = db.rawQuery(selectFullAdQuery, null);

        // moveToFirst returns false on an empty result, which skips the do-while and leaves the
        // list empty.
        if (bannerAdCursor.moveToFirst()) {
            do {
                bannerAds.add(new AdvertisementDetails.Builder()
                        .withId(bannerAdCursor.getString(bannerAdCursor.getColumnIndex("id")))
                        .withName(bannerAdCursor.getString(bannerAdCursor.getColumnIndex("name")))
                        .withAdScreen(bannerAdCursor.getString(bannerAdCursor.getColumnIndex("ad_screen")))
                        .withImage(bannerAdCursor.getString(bannerAdCursor.getColumnIndex("image")))
                        .withLinkOut(bannerAdCursor.getString(bannerAdCursor.getColumnIndex("linkout")))
                        .withMobile(bannerAdCursor.getString(bannerAdCursor.getColumnIndex("mobileno")))
                        .withBlobImage(bannerAdCursor.getString(bannerAdCursor.getColumnIndex("photo")))
                        .build());

            } while (bannerAdCursor.moveToNext());
        }
        bannerAdCursor.close();

        if (FullAdCursor.moveToFirst()) {
            do {
                fullScreenAds.add(new AdvertisementDetails.Builder()
                        .withId(FullAdCursor.getString(FullAdCursor.getColumnIndex("id")))
                        .withName(FullAdCursor.getString(FullAdCursor.getColumnIndex("name")))
                        .withAdScreen(FullAdCursor.getString(FullAdCursor.getColumnIndex("ad_screen")))
                        .withImage(FullAdCursor.getString(FullAdCursor.getColumnIndex("image")))
                        .withLinkOut(FullAdCursor.getString(FullAdCursor.getColumnIndex("linkout")))
                        .withMobile(FullAdCursor.getString(FullAdCursor.getColumnIndex("mobileno")))
                        .withBlobImage(FullAdCursor.getString(FullAdCursor.getColumnIndex("photo")))
                        .build());

            } while (FullAdCursor.moveToNext());
        }
        FullAdCursor.close();

        // Banner rows go into ad details, the same field writeToDb reads, and the other rows go
        // into the full-page list. Two banner rows and one popup row give lists of two and one.
        // Both lists may be empty, but the result itself is never null.
        Advertisement advertisement = new Advertisement(new Advertisement.Builder()
                .withAdDetails(bannerAds)
                .withAdFullPage(fullScreenAds));

        return advertisement;
    }


    @Override
    public void deleteFromDb() {
        // Removes every row but keeps the table, so writeToDb can insert into it straight
        // afterwards.
        final String deleteQuery = "DELETE FROM advertisement";
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(deleteQuery);
    }

}
