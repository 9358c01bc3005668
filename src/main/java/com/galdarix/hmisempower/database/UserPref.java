/*
 * Keeps the signed-in user and a few app settings in one private SharedPreferences file, with a
 * single process-wide instance that inIt creates and that i() or getUserPref() hand out. The user
 * is stored as one JSON string under "user_data". Each user getter reparses it through
 * getUserData, so it reflects the last save, and falls back to "0" for id-like fields or "" for
 * text when nothing is saved. Other settings such as the device token, camera type, trip end time
 * and version live under their own keys beside the user JSON, and resetData wipes them all
 * together.
 */
package com.galdarix.hmisempower.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galdarix.hmisempower.model.User;

/**
 * Shared Preferences for user data storage.
 */
public class UserPref {
    /**
     * Null until inIt succeeds; i() and getUserPref() both return this same reference, so a caller
     * that runs before inIt gets null.
     */
    private static UserPref userPref;
    private SharedPreferences mSharedPreferences;

    /**
     * Only the first call with a non-null context creates the instance; later calls, and calls
     * with a null context, change nothing.
     */
    public static void inIt(Context context) {
        if (context != null && userPref == null) {
            userPref = new UserPref();
            userPref.initialize(context);
        }
    }

    private void initialize(Context context) {
        mSharedPreferences = context.getSharedPreferences("user_pref_data", Context.MODE_PRIVATE);
    }

    public static UserPref i() {
        return userPref;
    }

    public static UserPref getUserPref() {
        return userPref;
    }

    /**
     * to get the full name of the user
     *
     * @return full name
     */
    public String getUserFullName() {
        // Returns "" rather than null when no user is saved, so callers can concatenate the result
        // directly.
        User user = getUserData();
        return user != null
                ? user.getFullName()
                : "";
    }

    public void setUserPassword(String changePassword) {
        User user = getUserData();
        if (user != null) {
            user.setUserPassword(changePassword);
        }
    }

    /**
     * to store data in json format in sharedPreference using user object
     */
    public void saveUserData(String jsonString) {
        // Null and empty strings are ignored, leaving any previously saved user in place. The JSON
        // is parsed into User and written back out, so only fields that User maps survive; a field
        // the server sends that User lacks is stored without it.
        if (!TextUtils.isEmpty(jsonString)) {
            User user = new Gson().fromJson(jsonString, User.class);
            mSharedPreferences.edit().putString("user_data", new Gson().toJson(user)).apply();
        }
    }

    /**
     * to store data in json format in sharedPreference using user object
     */
    public void saveUserData(User user) {
        // A null user is ignored rather than clearing the stored data; logging out goes through
        // resetData.
        if (user != null) {
            mSharedPreferences.edit().putString("user_data", new Gson().toJson(user)).apply();
        }
    }

    /**
     * to check the login status
     *
     * @return login status
     */
    public boolean isLoggedIn() {
        // Logged in means only that a non-empty "user_data" entry exists; no field inside it is
        // checked.
        return getUserData() != null;
    }

    /**
     * to get the user data from the shared preference
     *
     * @return user object.
     */
    public User getUserData() {
        // A new User is built on every call, so changes made to a returned object are kept only if
        // that object is passed back to saveUserData.
        String jsonString = mSharedPreferences.getString("user_data", "");
        return !TextUtils.isEmpty(jsonString) ? new Gson().fromJson(jsonString, User.class) : null;
    }

    public String getUserId() {
        User user = getUserData();
        // "0" marks a missing user here and in the other id-style getters below, while text fields
        // such as the user name fall back to "".
        return user != null ? user.getUser_Id() : "0";
    }

    public String getActiveStatus() {
        User user = getUserData();
        return user != null ? user.getActiveStatus() : "0";
    }

    public String getJourneyStartStatus() {
        User user = getUserData();
        return user != null ? user.getJourneyStartStatus() : "0";
    }

    public String getJourneyEndStatus() {
        User user = getUserData();
        return user != null ? user.getJourneyEndStatus() : "0";
    }

    public String getUserName() {
        User user = getUserData();
        return user != null ? user.getUser_Name() : "";
    }

    public String getUserPassword() {
        User user = getUserData();
        return user != null ? user.getUserPassword() : "";
    }


    public String getUserType() {
        User user = getUserData();
        return user != null ? user.getUserType() : "";
    }

    public String getUser_Type() {
        User user = getUserData();
        return user != null ? user.getUser_Type() : "";
    }

    public String getSite() {
        User user = getUserData();
        return user != null ? user.getSite() : "";
    }

    public String getDealerId() {
        User user = getUserData();
        return user != null ? user.getDealerId() : "0";
    }

    public String getDeviceID() {
        User user = getUserData();
        return user != null ? user.getDeviceId() : "";
    }

    public String getSAPCode() {
        User user = getUserData();
        return user != null ? user.getSAPCode() : "0";
    }

    public String getChanelPartner() {
        User user = getUserData();
        return user != null ? user.getChannelPartnerName() : "0";
    }

    public String getDOJ() {
        User user = getUserData();
        return user != null ? user.getDOJ() : "";
    }

    public String getMobileNo() {
        User user = getUserData();
        return user != null ? user.getMobile() : "";
    }

    public String getEmpCode() {
        User user = getUserData();
        return user != null ? user.getEmp_Code() : "";
    }

    /**
     * Clearing the file also removes deviceToken, CameraType, JourneyEndTime and VersionName,
     * since they share it with the user JSON.
     */
    public void resetData() {
        // Reset all saved user data.
        mSharedPreferences.edit().clear().apply();
    }

    public String getUniqueId() {
        // Returns "" when no unique id is stored under "unique_id".
        return mSharedPreferences.getString("unique_id", "");
    }

    public String getDeviceToken() {
        return mSharedPreferences.getString("deviceToken", "");
    }

    public void setDeviceToken(String token) {
        mSharedPreferences.edit().putString("deviceToken", token).apply();
    }

    /**
     * Stored under its own key, separate from the journeyEndStatus inside the user JSON that
     * getJourneyEndStatus reads; getJourneyEndStatus1 returns this value instead.
     */
    public void setJourneyEndStatus(String Journeystatus) {
        mSharedPreferences.edit().putString("JourneyEndStatus", Journeystatus).apply();
    }

    public String getJourneyEndStatus1() {
        return mSharedPreferences.getString("JourneyEndStatus", "");
    }

    public String getBranchId() {
        User user = getUserData();
        return user != null ? user.getBranch_Id() : "0";
    }

    public String getRegionId() {
        User user = getUserData();
        return user != null ? user.getRegion_Id() : "0";
    }

    public String getRegionName() {
        User user = getUserData();
        // Falls back to "0" like the id getters, even though the field holds a name.
        return user != null ? user.getRegion_Name() : "0";
    }

    public String getToadyDates() {
        User user = getUserData();
        return user != null ? user.getTodayDates() : "";
    }

    public String getToadyDate() {
        User user = getUserData();
        return user != null ? user.getTodayDate() : "";
    }

    public void setCameraType(String camera_type) {
        mSharedPreferences.edit().putString("CameraType", camera_type).apply();
    }

    public String getCameraType() {
        // Defaults to "0" when no camera type has been stored.
        return mSharedPreferences.getString("CameraType", "0");
    }

    public void setEndtriptime(String endtriptime) {
        mSharedPreferences.edit().putString("JourneyEndTime", endtriptime).apply();
    }

    public String getEndtriptime() {
        return mSharedPreferences.getString("JourneyEndTime", "");
    }

    public void setVersion(String version) {
        User user = getUserData();
        if (user != null) {
            user.setVersionName(version);
        }
        // getVersion reads this same "VersionName" key and returns "0" when it was never set.
        mSharedPreferences.edit().putString("VersionName", version).apply();
    }

    public String getVersion() {
        return mSharedPreferences.getString("VersionName", "0");
    }
}
