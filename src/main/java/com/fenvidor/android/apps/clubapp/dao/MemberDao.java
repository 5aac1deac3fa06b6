/*
 * Stores and loads club members in the SQLite member table for the asynchronous wrapper in
 * GenericEntityDaoImpl. Writing inserts every member of every given list with one precompiled
 * 35-column INSERT inside a single transaction. Reading walks all member rows sorted by name. For
 * each row it runs two more queries on the spouse and children tables, keyed by the member's id in
 * their mid column, and attaches the results to the built Member. Deleting clears the member table
 * only.
 */
package com.fenvidor.android.apps.clubapp.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.common.collect.Lists;
import com.fenvidor.android.apps.clubapp.model.Children;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.Spouse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberDao extends GenericEntityDaoImpl<Member> {

	private static final String TAG = "MemberDao";
	/**
	 * The format arguments after the table name give the column list in bind order: id is
	 * parameter 1, photo is 24 and logo is 35, and the VALUES clause has one ? per column. Adding
	 * a column needs a new %s, a new ?, its name here and a bindString call at the matching index
	 * in writeToDb.
	 */
	private static final String INSERT_MEMBERS_SQL = String.format(
			"INSERT INTO %s (%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s,%s) "
					+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
			"member",
			"id",
			"name",
			"dob",
			"business",
			"mobile",
			"email",
			"facebook",
			"twitter",
			"blood_group",
			"bbm_pin",
			"dom",
			"res_add1",
			"res_add2",
			"res_add3",
			"res_city",
			"res_zip",
			"res_phone",
			"off_add1",
			"off_add2",
			"off_add3",
			"off_city",
			"off_zip",
			"off_phone",
			"photo",
			"website",
			"profcategory",
			"hobbies",
			"business_det",
			"fathersname",
			"mem_vat",
			"mem_tin",
			"extra_column1",
			"extra_column2",
			"extra_column3",
    		"logo");


	/**
	 * Passes the context up, which builds the shared DbHelper.
	 */
	public MemberDao(Context context) {
		super(context);
	}

	@Override
	public void writeToDb(List<Member>... members) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		SQLiteStatement stmt = null;
		try {

			// All inserts from one call share a single transaction. If any insert throws, the
			// catch logs it and passes it on to save, and endTransaction rolls back every row,
			// because setTransactionSuccessful is never reached.
			db.beginTransaction();
			// Compiled once and reused for every row; each pass rebinds all 35 parameters before
			// execute, so no value carries over from the previous member.
			stmt = db.compileStatement(INSERT_MEMBERS_SQL);

			// members is the varargs array. save passes exactly one list, but every list given is
			// written in the same transaction, and empty lists insert nothing while the
			// transaction still commits.
			for (List<Member> member : members) {
				for (Member m : member) {
					// Each getter passes through getEmptyForNulls, so a member with no email, for
					// example, is stored with email set to an empty string rather than NULL.
					stmt.bindString(1, getEmptyForNulls(m.getId()));
					stmt.bindString(2, getEmptyForNulls(m.getName()));
					stmt.bindString(3, getEmptyForNulls(m.getDob()));
					stmt.bindString(4, getEmptyForNulls(m.getBusiness()));
					stmt.bindString(5, getEmptyForNulls(m.getMobile()));
					stmt.bindString(6, getEmptyForNulls(m.getEmail()));
					stmt.bindString(7, getEmptyForNulls(m.getFacebook()));
					stmt.bindString(8, getEmptyForNulls(m.getTwitter()));
					stmt.bindString(9, getEmptyForNulls(m.getBloodGroup()));
					stmt.bindString(10, getEmptyForNulls(m.getBbmPin()));
					stmt.bindString(11, getEmptyForNulls(m.getDom()));
					stmt.bindString(12, getEmptyForNulls(m.getRes_add1()));
					stmt.bindString(13, getEmptyForNulls(m.getRes_add2()));
					stmt.bindString(14, getEmptyForNulls(m.getRes_add3()));
					stmt.bindString(15, getEmptyForNulls(m.getRes_city()));
					stmt.bindString(16, getEmptyForNulls(m.getRes_zip()));
					stmt.bindString(17, getEmptyForNulls(m.getRes_phone()));
					stmt.bindString(18, getEmptyForNulls(m.getOff_add1()));
					stmt.bindString(19, getEmptyForNulls(m.getOff_add2()));
					stmt.bindString(20, getEmptyForNulls(m.getOff_add3()));
					stmt.bindString(21, getEmptyForNulls(m.getOff_city()));
					stmt.bindString(22, getEmptyForNulls(m.getOff_zip()));
					stmt.bindString(23, getEmptyForNulls(m.getOff_phone()));
					// The photo column is filled from getBlobImage, not from a getter named after
					// the column.
					stmt.bindString(24, getEmptyForNulls(m.getBlobImage()));
					stmt.bindString(25, getEmptyForNulls(m.getWebsite()));
					stmt.bindString(26, getEmptyForNulls(m.getProfcategory()));
					stmt.bindString(27, getEmptyForNulls(m.getHobbies()));
					stmt.bindString(28, getEmptyForNulls(m.getBusiness_det()));
					stmt.bindString(29,
							getEmptyForNulls(m.getFathersname()));
					stmt.bindString(30, getEmptyForNulls(m.getMem_vat()));
					stmt.bindString(31, getEmptyForNulls(m.getMem_tin()));
					stmt.bindString(32,
							getEmptyForNulls(m.getExtra_column1()));
					stmt.bindString(33,
							getEmptyForNulls(m.getExtra_column2()));
					stmt.bindString(34,
							getEmptyForNulls(m.getExtra_column3()));
                    stmt.bindString(35, getEmptyForNulls(m.getLogo()));
					stmt.execute();
				}
			}

			// Reached only after every row has executed without throwing; this is what lets
			// endTransaction commit.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Failed writing to members table");
			// Rethrowing lets save turn the failure into its failed toast. The compiler accepts
			// throwing the caught Exception because the try body throws only unchecked exceptions.
			throw e;
		} finally {
			// stmt is still null if compileStatement failed, hence the check.
			if (stmt != null) {
				stmt.close();
			}
			// Runs on both paths, so the transaction begun above never stays open.
			db.endTransaction();
		}

	}

	@Override
	public List<Member> readFromDb() {
		List<Member> members = Lists.newArrayList();

		// Ordering by name here sets the order in which findAll delivers members to the callback.
		String selectQuery = "SELECT  * FROM member ORDER BY name ASC";
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		// looping through all rows and adding to list
		if (c.moveToFirst()) {
			do {
				// Spouse and children are reset for each member row so one member's family never
				// carries into the next.
				Spouse spouse = null;
				ArrayList<Children> childrens = Lists.newArrayList();

				// The member's id is the key into spouse.mid and children.mid; it is bound as a
				// query argument rather than spliced into the SQL.
				final String memberId = c.getString(c.getColumnIndex("id"));
				String spouseSelectQuery = "SELECT * FROM spouse WHERE mid=?";
				String childrenSelectQuery = "SELECT * FROM children WHERE mid=?";

				// Two extra queries per member, so N members cost 2N+1 queries; for example, 50
				// members run 101.
				Cursor spouseCursor = db.rawQuery(spouseSelectQuery, new String[] { memberId });
				Cursor childrenCursor = db.rawQuery(childrenSelectQuery, new String[] { memberId });

				// If several spouse rows share this mid, each pass overwrites spouse, so the last
				// row read wins; with no rows spouse stays null.
				if (spouseCursor.moveToFirst()) {
					do {
						// Spouse columns are read by name: blood group comes from bloodgroup,
						// unlike the member table's blood_group, and photo feeds both
						// withBlobImage and withPhoto.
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
				// Closed before the next member row so cursors do not pile up across the loop.
				spouseCursor.close();

				// Every matching child row is kept; with none, the member gets an empty list, not
				// null.
				if (childrenCursor.moveToFirst()) {
					do {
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
				childrenCursor.close();

				// Built after the related queries because the Member takes the spouse and children
				// collected above; photo feeds both withPhoto and withblobImage.
				members.add(new Member.Builder()
						.withId(c.getString(c.getColumnIndex("id")))
						.withName(c.getString(c.getColumnIndex("name")))
						.withDob(c.getString(c.getColumnIndex("dob")))
						.withBusiness(
								c.getString(c.getColumnIndex("business")))
						.withMobile(c.getString(c.getColumnIndex("mobile")))
						.withEmail(c.getString(c.getColumnIndex("email")))
						.withFacebookId(
								c.getString(c.getColumnIndex("facebook")))
						.withTwitterId(
								c.getString(c.getColumnIndex("twitter")))
						.withBloodGroup(
								c.getString(c.getColumnIndex("blood_group")))
						.withBbmPin(c.getString(c.getColumnIndex("bbm_pin")))
						.withDom(c.getString(c.getColumnIndex("dom")))
						.withres_add1(
								c.getString(c.getColumnIndex("res_add1")))
						.withres_add2(
								c.getString(c.getColumnIndex("res_add2")))
						.withres_add3(
								c.getString(c.getColumnIndex("res_add3")))
						.withres_city(
								c.getString(c.getColumnIndex("res_city")))
						.withres_zip(c.getString(c.getColumnIndex("res_zip")))
						.withres_phone(
								c.getString(c.getColumnIndex("res_phone")))
						.withoff_add1(
								c.getString(c.getColumnIndex("off_add1")))
						.withoff_add2(
								c.getString(c.getColumnIndex("off_add2")))
						.withoff_add3(
								c.getString(c.getColumnIndex("off_add3")))
						.withoff_city(
								c.getString(c.getColumnIndex("off_city")))
						.withoff_zip(c.getString(c.getColumnIndex("off_zip")))
						.withoff_phone(
								c.getString(c.getColumnIndex("off_phone")))
						.withPhoto(c.getString(c.getColumnIndex("photo")))
						.withWebsite(c.getString(c.getColumnIndex("website")))
						.withprofcategory(
								c.getString(c.getColumnIndex("profcategory")))
						.withhobbies(c.getString(c.getColumnIndex("hobbies")))
						.withbusiness_det(
								c.getString(c.getColumnIndex("business_det")))
						.withfathersname(
								c.getString(c.getColumnIndex("fathersname")))
						.withmem_vat(c.getString(c.getColumnIndex("mem_vat")))
						.withmem_tin(c.getString(c.getColumnIndex("mem_tin")))
						.withExtraColumn1(
								c.getString(c.getColumnIndex("extra_column1")))
						.withExtraColumn2(
								c.getString(c.getColumnIndex("extra_column2")))
						.withExtraColumn3(
								c.getString(c.getColumnIndex("extra_column3")))
                        .withlogo(c.getString(c.getColumnIndex("logo")))
						.withblobImage(
						  		c.getString(c.getColumnIndex("photo")))
						.withSpouse(spouse)
						.withChildren(childrens)
						.build());

			} while (c.moveToNext());
		}
		// An empty table skips the loop and returns an empty list, which findAll reports with its
		// no-offline-data toast.
		c.close();

		return members;
	}

	@Override
	public Member search(Map<String, String> value) {
		return null;
	}

	@Override
	public void deleteFromDb() {
		// Removes every member row; this statement does not touch the spouse and children tables.
		final String deleteQuery = "DELETE FROM member";
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(deleteQuery);
	}

}
