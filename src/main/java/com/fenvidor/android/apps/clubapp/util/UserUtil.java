/*
 * Persists the signed-in club member's session and a few app-wide values in Android
 * SharedPreferences, and reads them back. loginUser writes the member id, password, Gson JSON of
 * the member, spouse and children, and the member type into one preference file. The getters read
 * those keys and deserialize them with Gson, and most throw a RuntimeException when their key is
 * absent or empty, so callers must check isUserLoggedIn first or only call them after loginUser.
 * logoutUser removes the session keys but leaves the offline flag, the celebration caches and the
 * push-token values. Push-registration state lives in separate preference files, one per key,
 * which getDebugBuild gathers into a map.
 */
package com.fenvidor.android.apps.clubapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvidor.android.apps.clubapp.Constants;
import com.fenvidor.android.apps.clubapp.model.AnniversaryModel;
import com.fenvidor.android.apps.clubapp.model.BirthdayModel;
import com.fenvidor.android.apps.clubapp.model.Children;
import com.fenvidor.android.apps.clubapp.model.LoginResponse;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.Trainer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public final class UserUtil {

	/**
	 * Login state is decided only by the stored member id, so a password saved by loginPassword
	 * alone, with no id, still counts as logged out.
	 */
	public static boolean isUserLoggedIn(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		String loggedInUser = sharedPreferences.getString(
				"LOGGED_IN_USER", null);
		return !Strings.isNullOrEmpty(loggedInUser);
	}

	/**
	 * Writes every session key in one editor and commits synchronously, so the values land
	 * together and are on disk before the method returns. A response with no member fails at
	 * getMember().getId() before anything is committed. The member type is stored as given and
	 * later compared with the lower-case name of MemberType.MEMBER.
	 */
	public static void loginUser(Activity activity,
			LoginResponse loginResponse, String password) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("LOGGED_IN_USER", loginResponse.getMember()
				.getId());
		editor.putString("LOGGED_IN_PWD", password);
		editor.putString("LOGGED_IN_MEMBER_INFO",
				new Gson().toJson(loginResponse.getMember()));
		editor.putString("LOGGED_IN_MEMBER_SPOUSE_INFO",
				new Gson().toJson(loginResponse.getSpouse()));
		editor.putString("LOGGED_IN_MEMBER_CHILD_INFO",
				new Gson().toJson(loginResponse.getChildren()));
		editor.putString("member_type", loginResponse.getMemberType());
		editor.commit();
	}

	/**
	 * Replaces only the stored password; the member id and JSON keys are left as they are.
	 */
	public static void loginPassword(Activity activity, String password) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("LOGGED_IN_PWD", password);
		editor.commit();
	}

	public static void storeTrainer(Activity activity, Trainer trainer) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("LOGGED_IN_TRAINER", new Gson().toJson(trainer));
		editor.commit();
	}

	/**
	 * Unlike the member getters this does not throw when nothing is stored: the string is then
	 * null, and Gson's fromJson returns null for a null string.
	 */
	public static Trainer getTrainer(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		String loggedInTrainer = sharedPreferences.getString(
				"LOGGED_IN_TRAINER", null);
		return new Gson().fromJson(loggedInTrainer, Trainer.class);
	}

	/**
	 * Removes the seven keys written by loginUser and storeTrainer in one commit. The offline
	 * marker, the celebration caches and the push-token files are kept, so they outlive the
	 * session.
	 */
	public static void logoutUser(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("LOGGED_IN_USER");
		editor.remove("LOGGED_IN_PWD");
		editor.remove("LOGGED_IN_MEMBER_INFO");
		editor.remove("LOGGED_IN_MEMBER_SPOUSE_INFO");
		editor.remove("LOGGED_IN_MEMBER_CHILD_INFO");
		editor.remove("member_type");
		editor.remove("LOGGED_IN_TRAINER");
		editor.commit();
	}

	/**
	 * Takes a Context rather than an Activity, so it also works outside an activity. It throws
	 * whenever the member JSON is missing or empty, which after logoutUser is always the case.
	 */
	public static Member getLoggedInMember(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		String loggedInMember = sharedPreferences.getString(
				"LOGGED_IN_MEMBER_INFO", null);
		if (Strings.isNullOrEmpty(loggedInMember)) {
			throw new RuntimeException("No user logged in");
		}
		return new Gson().fromJson(loggedInMember, Member.class);
	}

	/**
	 * Stores a fixed marker string. getOfflineAccess returns it, or null until this has run, so
	 * callers test for null rather than for a particular value.
	 */
	public static void putOfflineAccess(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("offline", "offline");
		editor.commit();
	}

	public static String getOfflineAccess(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		String strOfflineAccess = sharedPreferences.getString("offline", null);
		return strOfflineAccess;
	}

	/**
	 * If the login response had no spouse, Gson wrote the text null, which is not empty. In that
	 * case this returns null instead of throwing.
	 */
	public static Member getLoggedInMembersSpouse(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		String spouseJson = sharedPreferences.getString(
				"LOGGED_IN_MEMBER_SPOUSE_INFO", null);
		if (Strings.isNullOrEmpty(spouseJson)) {
			throw new RuntimeException("No user logged in");
		}
		return new Gson().fromJson(spouseJson, Member.class);
	}

	public static List<Children> getLoggedInMemberChildren(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		String childrenJson = sharedPreferences.getString(
				"LOGGED_IN_MEMBER_CHILD_INFO", null);
		if (Strings.isNullOrEmpty(childrenJson)) {
			throw new RuntimeException("No user logged in");
		}

		// The anonymous TypeToken subclass keeps the generic List<Children> type at runtime, so
		// Gson builds Children objects rather than generic maps.
		Type listType = new TypeToken<List<Children>>() {
		}.getType();
		return new Gson().fromJson(childrenJson, listType);
	}

	public static Constants.MemberType getLoggedInMemberType(Activity activity) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"ClubappSharedPreference", Context.MODE_PRIVATE);
		String membertype = sharedPreferences.getString("member_type",
				null);
		if (Strings.isNullOrEmpty(membertype)) {
			throw new RuntimeException("No user logged in");
		}
		// Any stored value other than the lower-case MEMBER name maps to SPOUSE. For example, both
		// "spouse" and an upper-case "MEMBER" give SPOUSE.
		if (membertype.equals(Constants.MemberType.MEMBER.name().toLowerCase())){
			return Constants.MemberType.MEMBER;
		} else {
			return Constants.MemberType.SPOUSE;
		}
	}


	/**
	 * Uses a preference file named like its key and apply, which writes to disk in the background.
	 * isGcmRegistered reads the same file and defaults to false.
	 */
	public static void gcmRegister(Context context) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sentTokenToServer", Context.MODE_PRIVATE);
		sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();

	}

	public static boolean isGcmRegistered(Context context) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"sentTokenToServer", Context.MODE_PRIVATE);

		return sharedPreferences.getBoolean("sentTokenToServer", false);
	}

	/**
	 * This value and the two update times below each live in their own preference file named after
	 * the key. getDebugBuild reads all three back.
	 */
	public static void storeGcmToken(Context context, String deviceToken) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"gcmtoken", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("gcmtoken", deviceToken).apply();

	}

	public static void storeGcmUpdateTime(Context context, String lastUpdateTime) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"gcmupdatetime", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("gcmupdatetime", lastUpdateTime).apply();

	}

	public static void storeOfflineUpdateTime(Context context, String lastUpdateTime) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"offlineupdatetime", Context.MODE_PRIVATE);
		sharedPreferences.edit().putString("offlineupdatetime", lastUpdateTime).apply();

	}

	/**
	 * A null context makes this a silent no-op. The cache date and the JSON are committed
	 * together, so getCelebrationBirthdayCacheDate and getBirthdayDetails stay consistent.
	 */
	public static void storeBirthdayDetails(Context context, String date, BirthdayModel birthdayModel) {
		if (context != null){
			SharedPreferences sharedPreferences = context.getSharedPreferences("ClubappSharedPreference", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("celebrationBirthdayCacheDate", date);
			editor.putString("celebrationBirthday", new Gson().toJson(birthdayModel));
			editor.commit();
		}
	}

	public static void storeAnniversaryDetails(Context context, String date, AnniversaryModel anniversaryModel) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("ClubappSharedPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("celebrationAnniversaryCacheDate", date);
		editor.putString("celebrationAnniversary", new Gson().toJson(anniversaryModel));
		editor.commit();
	}

	/**
	 * Throws when nothing has been cached, so callers need a cache check, such as a non-null cache
	 * date, first.
	 */
	public static BirthdayModel getBirthdayDetails(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("ClubappSharedPreference", Context.MODE_PRIVATE);
		String birthday = sharedPreferences.getString("celebrationBirthday", null);
		if (Strings.isNullOrEmpty(birthday)) {
			throw new RuntimeException("Birthday Details Not Found");
		}
		return new Gson().fromJson(birthday, BirthdayModel.class);
	}

	public static AnniversaryModel getAnniversaryDetails(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("ClubappSharedPreference", Context.MODE_PRIVATE);
		String anniversary = sharedPreferences.getString("celebrationAnniversary", null);
		if (Strings.isNullOrEmpty(anniversary)) {
			throw new RuntimeException("Anniversary Details Not Found");
		}
		return new Gson().fromJson(anniversary, AnniversaryModel.class);
	}

	/**
	 * Returns the raw anniversary JSON rather than a model, or null when none is cached; unlike
	 * getAnniversaryDetails it never throws.
	 */
	public static String getAnniversaryCache(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("ClubappSharedPreference", Context.MODE_PRIVATE);
		String anniversary = sharedPreferences.getString("celebrationAnniversary", null);
		return anniversary;
	}
	/**
	 * Returns the date string exactly as passed to storeBirthdayDetails, or null if none was
	 * stored.
	 */
	public static String getCelebrationBirthdayCacheDate(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("ClubappSharedPreference", Context.MODE_PRIVATE);
		String cacheDate = sharedPreferences.getString("celebrationBirthdayCacheDate", null);
		return cacheDate;
	}
	public static String getCelebrationAnniversaryCacheDate(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("ClubappSharedPreference", Context.MODE_PRIVATE);
		String cacheDate = sharedPreferences.getString("celebrationAnniversaryCacheDate", null);
		return cacheDate;
	}


	/**
	 * Missing values default to the empty string, so the map always holds the same three keys,
	 * even before any push token or update time is stored.
	 */
	public static HashMap<String,String> getDebugBuild(Context context){
		SharedPreferences sharedPreferencesGcm = context.getSharedPreferences(
				"gcmtoken", Context.MODE_PRIVATE);

		SharedPreferences sharedPreferencesOffline = context.getSharedPreferences(
				"offlineupdatetime", Context.MODE_PRIVATE);

		SharedPreferences sharedPreferencesGcmUpdateTime = context.getSharedPreferences(
				"gcmupdatetime", Context.MODE_PRIVATE);

		String debugGcmDeviceToken = sharedPreferencesGcm.getString("gcmtoken", "");
		String debugOfflineLastUpdate = sharedPreferencesOffline.getString("offlineupdatetime", "");
		String debugGcmLastUpdate = sharedPreferencesGcmUpdateTime.getString("gcmupdatetime", "");

		HashMap<String, String> debugBuild = new HashMap<String, String>();
		debugBuild.put("gcmDeviceToken", debugGcmDeviceToken);
		debugBuild.put("offlineUpdateAt", debugOfflineLastUpdate);
		debugBuild.put("gcmUpdateAt", debugGcmLastUpdate);
		return debugBuild;
	}

	/**
	 * Formats the current time in the device's default time zone as a two-digit day, a two-digit
	 * month and a four-digit year separated by slashes. The ninth day of the third month therefore
	 * prints as 09/03/ followed by the year. The string is also echoed to standard output.
	 */
	public static String getCurrentDate() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		String strDate = sdf.format(cal.getTime());
		System.out.println("Current date in String Format: " + strDate);
		return strDate;
	}
}
