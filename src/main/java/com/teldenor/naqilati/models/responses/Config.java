/*
 * Models the app configuration returned by the server and keeps a copy of it on the device. Its
 * five nested groups are company and developer info, numeric settings, localized texts and update
 * status. Field initializers create all five, so a Config built with new has none of them null,
 * while Gson fills them from the keys named in the annotations. saveConfig writes the whole object
 * as one JSON string under the key config in the default SharedPreferences, and loadConfig reads
 * that string back. VerifyResponse keeps its user fields in the same preferences under other keys.
 */
package com.teldenor.naqilati.models.responses;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teldenor.naqilati.utilities.Utils;

public class Config {

    //region class members

    @Expose
    @SerializedName("Company")
    public AboutCompany aboutCompany = new AboutCompany();

    @Expose
    @SerializedName("Developer")
    public AboutDeveloper aboutDeveloper = new AboutDeveloper();

    @Expose
    @SerializedName("ConfigSettings")
    public ConfigSettings configSettings = new ConfigSettings();

    @Expose
    @SerializedName("ConfigString")
    public ConfigString configString = new ConfigString();

    @Expose
    @SerializedName("UpdateStatus")
    public UpdateStatus updateStatus = new UpdateStatus();

    /**
     * flag and resultResponse are boxed types, so they are null when absent. Unboxing them into
     * boolean or int without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("flag")
    public Boolean flag;

    @Expose
    @SerializedName("Description")
    public String description;

    @Expose
    @SerializedName("ResultResponse")
    public Integer resultResponse;

    /**
     * This is an inner (non-static) class, so each instance belongs to an enclosing Config; the
     * field initializer above creates it through that outer instance.
     */
    public class AboutCompany {
        @Expose
        @SerializedName("Name")
        public String Name;

        @Expose
        @SerializedName("Phone")
        public String Phone;

        @Expose
        @SerializedName("Email")
        public String Email;

        @Expose
        @SerializedName("Website")
        public String Website;

        @Expose
        @SerializedName("Facebook")
        public String Facebook;

        @Expose
        @SerializedName("Instagram")
        public String Instagram;

        @Expose
        @SerializedName("Twitter")
        public String Twitter;

        @Expose
        @SerializedName("EnglishDescription")
        public String EnglishDescription;

        @Expose
        @SerializedName("ArabicDescription")
        public String ArabicDescription;

        @Expose
        @SerializedName("Logo")
        public String Logo;

        /**
         * Picks the Arabic text when Utils.isArabic reports an Arabic context and the English text
         * otherwise. The result is null when the chosen key was absent from the JSON, even if the
         * other language is present.
         */
        public String getDescription(Context context) {
            if (Utils.isArabic(context)) {
                return ArabicDescription;
            } else {
                return EnglishDescription;
            }
        }
    }

    /**
     * Has the same fields and the same language choice as AboutCompany, but as a separate type for
     * the Developer key.
     */
    public class AboutDeveloper {
        @Expose
        @SerializedName("Name")
        public String Name;

        @Expose
        @SerializedName("Phone")
        public String Phone;

        @Expose
        @SerializedName("Email")
        public String Email;

        @Expose
        @SerializedName("Website")
        public String Website;

        @Expose
        @SerializedName("Facebook")
        public String Facebook;

        @Expose
        @SerializedName("Instagram")
        public String Instagram;

        @Expose
        @SerializedName("Twitter")
        public String Twitter;

        @Expose
        @SerializedName("EnglishDescription")
        public String EnglishDescription;

        @Expose
        @SerializedName("ArabicDescription")
        public String ArabicDescription;

        @Expose
        @SerializedName("Logo")
        public String Logo;

        public String getDescription(Context context) {
            if (Utils.isArabic(context)) {
                return ArabicDescription;
            } else {
                return EnglishDescription;
            }
        }
    }

    /**
     * Settings are taken exactly as sent: nothing here checks ranges or units, and a key missing
     * from the JSON leaves 0 or false.
     */
    public class ConfigSettings {
        @Expose
        @SerializedName("Radius")
        public double Radius;

        @Expose
        @SerializedName("MinimumOneKmValue")
        public double MinimumOneKmValue;

        @Expose
        @SerializedName("MinimumFiveKmValue")
        public double MinimumFiveKmValue;

        @Expose
        @SerializedName("DriversLimit")
        public int DriversLimit;

        @Expose
        @SerializedName("Percentage")
        public double Percentage;

        @Expose
        @SerializedName("MaximumValue")
        public double MaximumValue;

        @Expose
        @SerializedName("IncrementValue")
        public double IncrementValue;

        @Expose
        @SerializedName("ShowNotificationPeriod")
        public double ShowNotificationPeriod;

        @Expose
        @SerializedName("OrderTimeConstraint")
        public int OrderTimeConstraint;

        @Expose
        @SerializedName("Flag")
        public boolean Flag;

        @Expose
        @SerializedName("IsMapView")
        public boolean IsMapView;
    }

    /**
     * Legal and sharing texts come in English and Arabic pairs. The getters below pick one by
     * locale, with the same null behaviour as getDescription.
     */
    public class ConfigString {
        @Expose
        @SerializedName("EnglishTermsAndConditions")
        public String EnglishTermsAndConditions;

        @Expose
        @SerializedName("EnglishPrivacyPolicy")
        public String EnglishPrivacyPolicy;

        @Expose
        @SerializedName("ArabicTermsAndConditions")
        public String ArabicTermsAndConditions;

        @Expose
        @SerializedName("ArabicPrivacyPolicy")
        public String ArabicPrivacyPolicy;

        @Expose
        @SerializedName("EnglishTellAFriend")
        public String EnglishTellAFriend;

        @Expose
        @SerializedName("ArabicTellAFriend")
        public String ArabicTellAFriend;

        @Expose
        @SerializedName("EnglishNewVersionText")
        public String EnglishNewVersionText;

        @Expose
        @SerializedName("ArabicNewVersionText")
        public String ArabicNewVersionText;

        public String getDeepLinkText(Context context) {
            return "";
        }

        public String getTerms(Context context) {
            if (Utils.isArabic(context)) {
                return ArabicTermsAndConditions;
            } else {
                return EnglishTermsAndConditions;
            }
        }

        public String getPrivacy(Context context) {
            if (Utils.isArabic(context)) {
                return ArabicPrivacyPolicy;
            } else {
                return EnglishPrivacyPolicy;
            }
        }

        public String getInviteFriends(Context context) {
            if (Utils.isArabic(context)) {
                return ArabicTellAFriend;
            } else {
                return EnglishTellAFriend;
            }
        }
    }

    /**
     * Holds Android and iOS version data side by side. Unlike the other groups it has no locale
     * getter, so callers choose between EnglishDescription and ArabicDescription themselves.
     */
    public class UpdateStatus {
        @Expose
        @SerializedName("Version")
        public String Version;

        @Expose
        @SerializedName("IsMandatory")
        public boolean IsMandatory;

        @Expose
        @SerializedName("AppUrl")
        public String AppUrl;

        @Expose
        @SerializedName("IOSVersion")
        public String IOSVersion;

        @Expose
        @SerializedName("IOSIsMandatory")
        public boolean IOSIsMandatory;

        @Expose
        @SerializedName("IOSAppUrl")
        public String IOSAppUrl;

        @Expose
        @SerializedName("EnglishDescription")
        public String EnglishDescription;

        @Expose
        @SerializedName("ArabicDescription")
        public String ArabicDescription;
    }

    //endregion

    //region config members

    public static int NORMAL = 1;
    public static int NAVIGATION = 0;

    //endregion

    public static void saveConfig(Config model, Context context) {
        // Each call replaces the earlier config string, so the stored copy always matches the last
        // Config passed here.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("config", new Gson().toJson(model, Config.class));
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // loadConfig made right after sees the new value, but the call reports no write failure.
        editor.apply();
    }

    public static Config loadConfig(Context context) {
        // Without a context there is nothing to read, so a fresh Config is returned. Its nested
        // groups exist, but their fields are null, 0 or false, and flag, description and
        // resultResponse are null.
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Before any saveConfig, the lookup falls back to its default instead of stored JSON,
            // so do not expect a populated Config until one has been saved.
            return new Gson().fromJson(prefs.getString("config", ""), Config.class);
        } else return new Config();
    }
}
