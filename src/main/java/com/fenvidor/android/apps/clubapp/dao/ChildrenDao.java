/*
 * Caches the children recorded against members in the children table, and each row links to its
 * member through mid. writeToDb inserts every Children from every list it receives in one
 * transaction. readFromDb returns all rows mapped back through Children.Builder, and deleteFromDb
 * clears the table.
 */
package com.fenvidor.android.apps.clubapp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.common.collect.Lists;
import com.fenvidor.android.apps.clubapp.model.Children;

import java.util.List;
import java.util.Map;

public class ChildrenDao extends GenericEntityDaoImpl<Children> {

    private static final String TAG = "ChildrenDao";
    
    /**
     * Bind indexes follow this column list: id at 1, mid, name, dob, relation and marital, then
     * photo at 7.
     */
    private static final String INSERT_CHILDREN_SQL = String.format(
            "INSERT INTO %s (%s,%s,%s,%s,%s,%s,%s) VALUES (?,?,?,?,?,?,?)",
            "children",
            "id",
            "mid",
            "name",
            "dob",
            "relation",
            "marital",
            "photo");
    
    
    public ChildrenDao(final Context context) {
        super(context);
    }
    

    //--------------------------------------------------------------------------

    @Override
    public void writeToDb(List<Children>... childrens) {

        // Every list goes in one transaction. A failure on any row rolls back all rows, is logged
        // and is passed on to save.
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();

            final SQLiteStatement stmt = db.compileStatement(INSERT_CHILDREN_SQL);
            
            for (final List<Children> children : childrens) {

                // All lists are flattened into one sequence of inserts. An empty list adds no
                // rows, but the transaction still commits.
                for (Children child : children) {
                    stmt.bindString(1, getEmptyForNulls(child.getId()));
                    stmt.bindString(2, getEmptyForNulls(child.getMid()));
                    stmt.bindString(3, getEmptyForNulls(child.getName()));
                    stmt.bindString(4, getEmptyForNulls(child.getDob()));
                    stmt.bindString(5, getEmptyForNulls(child.getRelation()));
                    stmt.bindString(6, getEmptyForNulls(child.getMarital()));
                    // getBlobImage is bound as text. The photo column is declared BLOB, and under
                    // BLOB affinity SQLite keeps the storage class it is given, so the value stays
                    // a string and readFromDb can read it with getString.
                    stmt.bindString(7, getEmptyForNulls(child.getBlobImage()));
                    
                    stmt.execute();
                }
            }
            stmt.close();
            db.setTransactionSuccessful();

        }
        catch (final Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed writing to child table");
            throw e;
        }
        finally {
            db.endTransaction();
        }
    }

    //--------------------------------------------------------------------------

    @Override
    public List<Children> readFromDb() {

        final List<Children> childrens = Lists.newArrayList();
        // With no WHERE clause, children of every member come back together. Each item keeps its
        // mid for matching it to a member.
        final String selectQuery = "SELECT  * FROM children";
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                childrens.add(new Children.Builder()
                        .withId(c.getString(c.getColumnIndex("id")))
                        .withMid(c.getString(c.getColumnIndex("mid")))
                        .withName(c.getString(c.getColumnIndex("name")))
                        .withDob(c.getString(c.getColumnIndex("dob")))
                        .withRelation(c.getString(c.getColumnIndex("relation")))
                        .withMarital(c.getString(c.getColumnIndex("marital")))
                        .withBlobImage(c.getString(c.getColumnIndex("photo")))
                        .withPhoto(c.getString(c.getColumnIndex("photo")))
                        .build());
            } while (c.moveToNext());
        }
        c.close();

        // An empty table gives an empty list, not null.
        return childrens;
    }



    @Override
    public Children search(Map<String, String> value) {

        return null;
    }

    @Override
    public void deleteFromDb() {
        // Deletes the rows only; the table stays for the next writeToDb.
        final String deleteQuery = "DELETE FROM children";
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(deleteQuery);
    }
}
