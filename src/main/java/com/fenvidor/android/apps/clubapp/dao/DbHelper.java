/*
 * Defines the local SQLite schema as CREATE TABLE strings built from small type and separator
 * constants, and hands it to SQLiteOpenHelper. onCreate creates six tables when the file is first
 * made. onUpgrade drops those six and calls onCreate again, and onDowngrade does the same, so any
 * change of version discards every cached row. The DAOs reach this class through their inherited
 * dbHelper, and the column names they use must match the names spelled out here.
 */
package com.fenvidor.android.apps.clubapp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This class helps open, create, and upgrade the database file.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade, or onDowngrade if it is lowered,
     * on the next open of an existing file. Both paths wipe and rebuild the tables.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "ClubApp.db";

    /**
     * The leading space lets a column name be joined directly: "id" + TEXT_TYPE gives "id TEXT".
     */
    private static final String TEXT_TYPE = " TEXT";
    private static final String BLOB_TYPE = " BLOB";
    private static final String INTEGER_TYPE = " INTEGER";
    private static final String COMMA_SEP = ",";

    /**
     * _id INTEGER PRIMARY KEY aliases the rowid, so SQLite fills it whenever an insert leaves it
     * out. id is a separate text column. Only the last column has no COMMA_SEP, since SQL allows
     * no comma before the closing parenthesis.
     */
    private static final String MEMBERS_SQL_CREATE_ENTRIES =
            "CREATE TABLE " + "member" + " ("
                    + "_id" + " INTEGER PRIMARY KEY,"
                    + "id" + TEXT_TYPE + COMMA_SEP
                    + "name" + TEXT_TYPE + COMMA_SEP
                    + "dob" + TEXT_TYPE + COMMA_SEP
                    + "business" + TEXT_TYPE + COMMA_SEP
                    + "mobile" + TEXT_TYPE + COMMA_SEP
                    + "email" + TEXT_TYPE + COMMA_SEP
                    + "facebook" + TEXT_TYPE + COMMA_SEP
                    + "twitter" + TEXT_TYPE + COMMA_SEP
                    + "blood_group" + TEXT_TYPE + COMMA_SEP
                    + "bbm_pin" + TEXT_TYPE + COMMA_SEP
                    + "dom" + TEXT_TYPE + COMMA_SEP
                    + "res_add1" + TEXT_TYPE + COMMA_SEP
                    + "res_add2" + TEXT_TYPE + COMMA_SEP
                    + "res_add3" + TEXT_TYPE + COMMA_SEP
                    + "res_city" + TEXT_TYPE + COMMA_SEP
                    + "res_zip" + TEXT_TYPE + COMMA_SEP
                    + "res_phone" + TEXT_TYPE + COMMA_SEP
                    + "off_add1" + TEXT_TYPE + COMMA_SEP
                    + "off_add2" + TEXT_TYPE + COMMA_SEP
                    + "off_add3" + TEXT_TYPE + COMMA_SEP
                    + "off_city" + TEXT_TYPE + COMMA_SEP
                    + "off_zip" + TEXT_TYPE + COMMA_SEP
                    + "off_phone" + TEXT_TYPE + COMMA_SEP
                    + "photo" + BLOB_TYPE + COMMA_SEP
                    + "website" + TEXT_TYPE + COMMA_SEP
                    + "profcategory" + TEXT_TYPE + COMMA_SEP
                    + "hobbies" + TEXT_TYPE + COMMA_SEP
                    + "business_det" + TEXT_TYPE + COMMA_SEP
                    + "fathersname" + TEXT_TYPE + COMMA_SEP
                    + "mem_vat" + TEXT_TYPE + COMMA_SEP
                    + "mem_tin" + TEXT_TYPE + COMMA_SEP
                    + "extra_column1" + TEXT_TYPE + COMMA_SEP
                    + "extra_column2" + TEXT_TYPE + COMMA_SEP
                    + "extra_column3" + TEXT_TYPE + COMMA_SEP
                    + "logo" + TEXT_TYPE

                    + " )";

    /**
     * IF EXISTS lets onUpgrade drop this table even when it was never created.
     */
    private static final String SQL_MEMBER_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + "member";

    /**
     * This table names its blood group column bloodgroup, while member uses blood_group.
     */
    private static final String SPOUSE_SQL_CREATE_ENTRIES =
            "CREATE TABLE " + "spouse" + " ("
                    + "_id" + " INTEGER PRIMARY KEY,"
                    + "id" + TEXT_TYPE + COMMA_SEP
                    + "mid" + TEXT_TYPE + COMMA_SEP
                    + "name" + TEXT_TYPE + COMMA_SEP
                    + "dob" + TEXT_TYPE + COMMA_SEP
                    + "business" + TEXT_TYPE + COMMA_SEP
                    + "mobile" + TEXT_TYPE + COMMA_SEP
                    + "email" + TEXT_TYPE + COMMA_SEP
                    + "facebook" + TEXT_TYPE + COMMA_SEP
                    + "twitter" + TEXT_TYPE + COMMA_SEP
                    + "bloodgroup" + TEXT_TYPE + COMMA_SEP
                    + "bbm_pin" + TEXT_TYPE + COMMA_SEP
                    + "off_add1" + TEXT_TYPE + COMMA_SEP
                    + "off_add2" + TEXT_TYPE + COMMA_SEP
                    + "off_add3" + TEXT_TYPE + COMMA_SEP
                    + "off_city" + TEXT_TYPE + COMMA_SEP
                    + "off_zip" + TEXT_TYPE + COMMA_SEP
                    + "off_phone" + TEXT_TYPE + COMMA_SEP
                    + "hobbies" + TEXT_TYPE + COMMA_SEP
                    + "photo" + BLOB_TYPE
                    + " )";

    private static final String SQL_SPOUSE_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + "spouse";

    /**
     * photo is declared BLOB here, but ChildrenDao writes and reads it as text.
     */
    private static final String CHILDREN_SQL_CREATE_ENTRIES =
            "CREATE TABLE " + "children" + " ("
                    + "_id" + " INTEGER PRIMARY KEY,"
                    + "id" + TEXT_TYPE + COMMA_SEP
                    + "mid" + TEXT_TYPE + COMMA_SEP
                    + "name" + TEXT_TYPE + COMMA_SEP
                    + "dob" + TEXT_TYPE + COMMA_SEP
                    + "relation" + TEXT_TYPE + COMMA_SEP
                    + "marital" + TEXT_TYPE + COMMA_SEP
                    + "photo" + BLOB_TYPE
                    + " )";

    private static final String SQL_CHILDREN_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + "children";

    /**
     * ad_screen holds the value AdvertisementDao splits on, where 'Banner' marks a banner ad.
     */
    private static final String ADVERTISEMENT_SQL_CREATE_ENTRIES =
            "CREATE TABLE " + "advertisement" + " ("
                    + "_id" + " INTEGER PRIMARY KEY,"
                    + "id" + TEXT_TYPE + COMMA_SEP
                    + "name" + TEXT_TYPE + COMMA_SEP
                    + "ad_screen" + TEXT_TYPE + COMMA_SEP
                    + "image" + TEXT_TYPE + COMMA_SEP
                    + "linkout" + TEXT_TYPE + COMMA_SEP
                    + "mobileno" + TEXT_TYPE + COMMA_SEP
                    + "photo" + BLOB_TYPE
                    + " )";

    private static final String SQL_ADVERTISEMENT_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + "advertisement";

    private static final String EVENTS_SQL_CREATE_ENTRIES =
            "CREATE TABLE " + "event" + " ("
                    + "_id" + " INTEGER PRIMARY KEY,"
                    + "event_id" + INTEGER_TYPE + COMMA_SEP
                    + "name" + TEXT_TYPE + COMMA_SEP
                    + "date" + TEXT_TYPE + COMMA_SEP
                    + "location" + TEXT_TYPE + COMMA_SEP
                    + "summary" + TEXT_TYPE + COMMA_SEP
                    + "invitation" + TEXT_TYPE + COMMA_SEP
                    + "facebook" + TEXT_TYPE + COMMA_SEP
                    + "show_rsvp" + TEXT_TYPE
                    + " )";

    private static final String SQL_EVENTS_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + "event";

    /**
     * mid is TEXT, like member.id, so BodDao's join on b.mid=m.id compares text with text. id uses
     * INTEGER affinity.
     */
    private static final String BOD_SQL_CREATE_ENTRIES =
            "CREATE TABLE " + "bod" + " ("
                    + "_id" + " INTEGER PRIMARY KEY,"
                    + "id" + INTEGER_TYPE + COMMA_SEP
                    + "name" + TEXT_TYPE + COMMA_SEP
                    + "mid" + TEXT_TYPE + COMMA_SEP
                    + "post" + TEXT_TYPE + COMMA_SEP
                    + "member_type" + TEXT_TYPE
                    + " )";

    private static final String SQL_BOD_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + "bod";

    /**
     * bod_id and committee_id are TEXT, so they compare directly with bod.mid and member.id in
     * BodDao's committee query.
     */
    private static final String COMMITTEE_SQL_CREATE_ENTRIES =
            "CREATE TABLE " + "committee" + " ("
                    + "_id" + " INTEGER PRIMARY KEY,"
                    + "id" + INTEGER_TYPE + COMMA_SEP
                    + "bod_id" + TEXT_TYPE + COMMA_SEP
                    + "committee_id" + TEXT_TYPE + COMMA_SEP
                    + "member_type" + TEXT_TYPE
                    + " )";

    private static final String SQL_COMMITTEE_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + "committee";

    /**
     * A null CursorFactory selects the default cursor. The file is only opened on the first
     * getReadableDatabase or getWritableDatabase call, and that is when onCreate or onUpgrade
     * runs.
     */
    public DbHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction. If one CREATE fails, the tables made before
     * it are rolled back and the version is not recorded.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL(MEMBERS_SQL_CREATE_ENTRIES);
        db.execSQL(SPOUSE_SQL_CREATE_ENTRIES);
        db.execSQL(CHILDREN_SQL_CREATE_ENTRIES);
        db.execSQL(ADVERTISEMENT_SQL_CREATE_ENTRIES);
        db.execSQL(BOD_SQL_CREATE_ENTRIES);
        db.execSQL(COMMITTEE_SQL_CREATE_ENTRIES);
    }

    /**
     * The tables are dropped and rebuilt from the current strings, without migrating data, so the
     * DAOs start from empty tables.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL(SQL_MEMBER_DELETE_ENTRIES);
        db.execSQL(SQL_SPOUSE_DELETE_ENTRIES);
        db.execSQL(SQL_CHILDREN_DELETE_ENTRIES);
        db.execSQL(SQL_ADVERTISEMENT_DELETE_ENTRIES);
        db.execSQL(SQL_BOD_DELETE_ENTRIES);
        db.execSQL(SQL_COMMITTEE_DELETE_ENTRIES);
        onCreate(db);
    }

    /**
     * SQLiteOpenHelper's own onDowngrade throws, so without this override, opening a file stamped
     * with a higher version would fail. Here a downgrade gets the same drop-and-recreate as an
     * upgrade.
     */
    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
