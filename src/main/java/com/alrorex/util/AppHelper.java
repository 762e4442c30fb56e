/*
 * Collects small helpers that the screens reach through one lazily created instance: number and
 * date formatting, reading asset files, saving settings in the keyvalue table, a one-button alert
 * whose answer goes to a ResultListener, and ordinal month words.
 */
package com.alrorex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alrorex.db.KeyValueDatabase;
import com.alrorex.db.KeyValueEditor;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shared helpers of the screens.
 */
public class AppHelper {

    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static AppHelper instance;

    private String[] ordinalWords = {"First", "Second", "Third", "Fourth", "Fifth", "Sixth",
            "Seventh", "Eighth", "Ninth", "Tenth", "Eleventh", "Twelfth"};

    /**
     * Empty until parseProfileInfo is called.
     */
    private String[] profileInfo = new String[0];

    public static AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * Keeps the parts of the ';'-separated profile, empty parts included.
     */
    public void parseProfileInfo(String info) {
        // The limit of -1 keeps trailing empty parts: "a;;b;" gives four parts, "a", "", "b", "".
        profileInfo = info.split(";", -1);
    }

    /**
     * Stores a setting in the keyvalue table, updating the row of that name or adding one.
     */
    public void saveEntry(Context context, String name, String value) {
        KeyValueDatabase database = new KeyValueDatabase(context);
        // Loads every row first so updateEntry can decide between updating the named row and
        // adding a new one; the database is closed once the write is done.
        new KeyValueEditor(database).updateEntry(database.loadAll(), name, value);
        database.close();
    }

    /**
     * "First" to "Twelfth" for 0 to 11.
     */
    public String getOrdinalWord(int index) {
        // Only 0 to 11 are valid; any other index throws ArrayIndexOutOfBoundsException.
        return ordinalWords[index];
    }

    /**
     * Returns the text of an asset, or "" when it cannot be read.
     */
    public String readAssetFile(String path, Context context) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; until then it fills
            // the buffer with at least one byte per call.
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
            // The bytes are collected first and decoded once, so a multi-byte UTF-8 character
            // split across two reads still comes out whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset gives an empty string, so callers must treat "" as
            // having no data.
            return "";
        }
    }

    public String formatDate(Calendar calendar, String pattern) {
        // SimpleDateFormat uses the default time zone and locale, not the calendar's own zone, so
        // month names and the hour follow the device settings.
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * Groups the thousands and keeps up to two decimals: "1250.5" gives "1,250.5". Text that is
     * not a number comes back unchanged.
     */
    public String formatNumber(String number) {
        try {
            // Commas are removed first, so already formatted text like "1,250.5" is parsed again
            // and comes back as "1,250.5"; "3.14159" gives "3.14". The grouping and decimal signs
            // follow the default locale.
            return new DecimalFormat("#,##0.##").format(Double.parseDouble(number.replaceAll(",", "")));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * An alert with one button, which reports its text to the listener.
     */
    public void showInfoDialog(Context context, String title, String message, final String buttonText,
                               final ResultListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button's text is the result, so one listener can tell which dialog's
                        // button was pressed.
                        listener.onResult(buttonText);
                    }
                })
                .show();
    }

    // Ads are not rebuilt here: the ad service has nothing to be told.
    public void onActivityStateChanged(Activity activity, boolean adsEnabled) {
    }

    public InterstitialAd createInterstitialAd(Activity activity) {
        // Each call returns a new ad object.
        return new InterstitialAd(activity);
    }
}
