/*
 * Reads and writes app settings and user data in one private SharedPreferences file named uuid.
 * Every storage method fetches the file again from the given Context and stores it, plus a fresh
 * editor for writes, in the public static prefs and editor fields, so those fields hold whatever
 * the last call used. Writes use apply, which updates memory at once and saves to disk in the
 * background, so a read right after a write sees the new value. Reads fall back to an empty
 * string, 0 or false when a key is absent, except the expiry time, which falls back to the string
 * 0.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class PrefsUtils {

    /**
     * This is the same key that setSuccessToken writes as a literal, so the getter and setter
     * match.
     */
    private static final String SUCCESS_TOKEN = "success_token";
    /**
     * Overwritten by every storage call; no method here relies on what an earlier call left in it.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    /**
     * Key names are plain public static fields, so reassigning one at runtime redirects every
     * later get and set that uses it, while data under the old key stays where it was.
     */
    public static String profileKey = "profile", languageSelectKey = "language_select";
    public static String uploadImgTicketKey = "upload_img_ticket";
    /**
     * Held in memory only and starts as Taiwan Chinese; setLocale changes it for the running
     * process, but nothing stores it, so a new process starts from the default again.
     */
    public static Locale locale = Locale.TAIWAN;

    public static void setMaxFlow(Context ctx, long maxFlow) {
        prefs = ctx.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // maxFlowKey is declared further down, but static fields are initialised in order when the
        // class loads, before any method can run, so it already holds max_flow here.
        editor.putLong(maxFlowKey, maxFlow);
        editor.apply();
    }

    public static String maxFlowKey  = "max_flow";
    public static String usedFlowKey = "used_flow";
    public static String expiredTimeKey = "expired_time";


    /**
     * Used and max flow are independent longs; nothing here checks that used stays at or below
     * max.
     */
    public static void setUsedFlow(Context ctx, long usedFlow) {
        prefs = ctx.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putLong(usedFlowKey, usedFlow);
        editor.apply();
    }

    public static long getMaxFlow(Context ctx) {
        prefs = ctx.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        // Returns 0 both when nothing was stored and when 0 was stored, so the two cases cannot be
        // told apart.
        return prefs.getLong(maxFlowKey, 0L);
    }



    public static long getUsedFlow(Context ctx) {
        prefs = ctx.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        return prefs.getLong(usedFlowKey, 0L);
    }

    public static boolean isFirst(Context context) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        // Defaults to false, so before setFirst has ever run this reports false.
        return prefs.getBoolean("first", false);
    }

    public static void setFirst(Context context, boolean first) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean("first", first);
        editor.apply();
    }

    /**
     * Stored as an int under language_select; getLanguageSelect reads it back with a default of 0,
     * so an unset choice reads as 0.
     */
    public static void setLanguageSelect(Context context, int lang){
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt(languageSelectKey, lang);
        editor.apply();
    }

    public static String getUuid(Context context) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        // The key uuid matches the file name but is a separate entry inside that file.
        return prefs.getString("uuid", "");
    }

    public static int getLanguageSelect(Context context){
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        return prefs.getInt(languageSelectKey, 0);
    }

    public static void setUuid(Context context, String uuid) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("uuid", uuid);
        editor.apply();
    }

    public static void saveUserInfo(Context context,String inviteBy,String uuidUser,String affPageUser,
                                    String invitePageUser,int havaNum,int leftTimeUser,String groupUrlUser) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        // All seven values go into one editor and one apply, so they are saved together rather
        // than one by one; passing null for a string removes that key, as SharedPreferences
        // defines.
        editor = prefs.edit();
        editor.putString("USER_INVITE_BY", inviteBy);
        editor.putString("UUID_USER", uuidUser);
        editor.putString("AFF_PAGE_USER", affPageUser);
        editor.putString("INVITE_PAGE_USER", invitePageUser);
        editor.putInt("HAVANUM_USER", havaNum);
        editor.putInt("LEFT_TIME_USER", leftTimeUser);
        editor.putString("GROUPURL_USER", groupUrlUser);
        editor.apply();
    }

    public static void setSignDesc(Context context, String signDesc) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("SignDesc", signDesc);
        editor.apply();
    }

    public static void setWebsiteUrl(Context context, String websiteUrl) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("website_url", websiteUrl);
        editor.apply();
    }

    public static String getWebsiteUrl(Context context) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        return prefs.getString("website_url", "");
    }

    public static void setOnlineContact(Context context, String onlineContact) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("onlineContact", onlineContact);
        editor.apply();
    }

    public static void setInviteNum(Context context, String inviteNum) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("Uer_invite_num", inviteNum);
        editor.apply();
    }

    public static void setSuccessToken(Context context, String successToken) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("success_token", successToken);
        editor.apply();
    }

    public static void setUserName(Context context, String user_name) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("user_name", user_name);
        editor.apply();
    }

    public static void setPrivilegeNum(Context context,int privilegeNum) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt("privilegeNum", privilegeNum);
        editor.apply();
    }

    public static void setRoleId(Context context,int roleId) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt("ROLE_ID", roleId);
        editor.apply();
    }

    public static void setOfficialWeb(Context context,String officialWeb) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("official_web", officialWeb);
        editor.apply();
    }

    public static void setUserAff(Context context,String userAff) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("USER_AFF", userAff);
        editor.apply();
    }

    public static void setUserAffCode(Context context,String userAffCode) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("USER_AFF_CODE", userAffCode);
        editor.apply();
    }

    public static void setProfile(Context context,String profile) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(profileKey, profile);
        editor.apply();
    }

    public static String getProfile(Context context) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        return prefs.getString(profileKey, "");
    }

    public static String getSuccessToken(Context context) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        return prefs.getString(SUCCESS_TOKEN, "");
    }

    public static String getUserName(Context context) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        return prefs.getString("user_name", "");
    }

    public static String getUserAff(Context context) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        return prefs.getString("USER_AFF", "");
    }

    public static String getUserAffCode(Context context) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        return prefs.getString("USER_AFF_CODE", "");
    }

    public static String getOfficialWeb(Context context) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        return prefs.getString("official_web", "");
    }



    public static void setEmailAddress(Context context, String emailAddress) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString("email_add", emailAddress);
        editor.apply();
    }

    public static String getEmailAddress(Context context) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        return prefs.getString("email_add", "");
    }

    /**
     * The generic setters and getters share the file and key space of the named ones, so
     * setBooleanValue(ctx, "first", true) has the same effect as setFirst(ctx, true).
     */
    public static void setBooleanValue(Context context, String key, boolean value) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public static boolean getBooleanValue(Context context, String key) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static void setIntValue(Context context, String key, int value) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getIntValue(Context context, String key) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        // If the key holds another type, for example a string written by put, SharedPreferences
        // throws ClassCastException rather than returning 0.
        return prefs.getInt(key, 0);
    }

    /**
     * Stores a string under any key; getStringValue reads it back with an empty-string default.
     */
    public static void put(Context context, String key, String value) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringValue(Context context, String key) {
        prefs = context.getSharedPreferences("uuid",
                Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static void setLocale(Locale l) {
        locale = l;
    }

    public static Locale getLocale() {
        return locale;
    }

    public static String getExpiredTime(Context ctx) {
        prefs = ctx.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        // Read as a String with default "0", so the value must have been saved as a string, for
        // example through put; a long stored under expired_time would throw ClassCastException.
        return prefs.getString(expiredTimeKey, "0");
    }
}
