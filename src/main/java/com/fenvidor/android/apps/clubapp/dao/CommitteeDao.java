/*
 * Writes committee links into the committee table, one row per BodModel, each tying a committee
 * member (committee_id) to a board member (bod_id). BodDao.readFromDb reads these rows back by
 * bod_id and joins committee_id to member.id, so both values must hold the ids used there. All
 * rows are written in one transaction, and deleteFromDb clears the table.
 */
package com.fenvidor.android.apps.clubapp.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.fenvidor.android.apps.clubapp.model.BodModel;

import java.util.List;
import java.util.Map;

public class CommitteeDao extends GenericEntityDaoImpl<BodModel> {
    private static final String TAG = "CommitteeDao";

    /**
     * id goes into an INTEGER column in DbHelper, so a numeric string bound at index 1 is stored
     * as an integer.
     */
    private static final String INSERT_COMMITTEE_SQL = String.format(
            "INSERT INTO %s (%s,%s,%s,%s) VALUES (?,?,?,?)",
            "committee",
            "id",
            "bod_id",
            "committee_id",
            "member_type");


    public CommitteeDao(final Context context) {
        super(context);
    }

    //--------------------------------------------------------------------------

    @Override
    public void writeToDb(List<BodModel>... BodList) {

        // Every list is inserted in one transaction that rolls back on any failure. The error is
        // logged and passed on to save.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            final SQLiteStatement stmt = db.compileStatement(INSERT_COMMITTEE_SQL);

            for (final List<BodModel> bodlist : BodList) {

                for (BodModel bod : bodlist) {
                    stmt.bindString(1, getEmptyForNulls(bod.getId()));
                    // bod_id must equal the board member's mid as stored in bod, because that is
                    // the value BodDao matches committee rows against.
                    stmt.bindString(2, getEmptyForNulls(bod.getBod_id()));
                    stmt.bindString(3, getEmptyForNulls(bod.getCommittee_id()));
                    stmt.bindString(4, getEmptyForNulls(bod.getMem_type()));

                    stmt.execute();
                }
            }
            stmt.close();
            db.setTransactionSuccessful();

        }
        catch (final Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed writing to child table");
            // The finally block ends the transaction without marking it successful, so the whole
            // batch is rolled back before the exception leaves this method.
            throw e;
        }
        finally {
            db.endTransaction();
        }

    }

    //--------------------------------------------------------------------------

    @Override
    public List<BodModel> readFromDb() {
        return null;
    }

    @Override
    public BodModel search(Map<String, String> value) {
        return null;
    }

    @Override
    public void deleteFromDb() {
        final String deleteQuery = "DELETE FROM committee";
        // This runs outside a transaction and keeps the table, so new inserts can follow straight
        // away.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(deleteQuery);
    }

}
