/*
 * Stores equalizer band levels and a bass boost value as one JSON string in preferences, under the
 * names "eqtable" and "eqsave". load rebuilds an instance from that string and save writes the
 * current values back.
 */
package com.solvalor.player.player;

import android.content.Context;
import android.text.TextUtils;

import valreria.funtools.utils.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EqualizerSettings {
    public short bassBoost;
    public short[] levels;

    /**
     * Returns null in several cases: nothing is saved, the text is not valid JSON, "levels" is
     * missing or not an array, or an entry can't be read as a number. Callers must fall back to
     * defaults. Example: {"levels":[300,-150],"bassboost":500} gives levels {300,-150} and
     * bassBoost 500.
     */
    public static EqualizerSettings load(final Context context) {
        final String savedTable = PreferenceUtils.getString(context, "eqtable", "eqsave");
        if (!TextUtils.isEmpty(savedTable)) {
            try {
                final JSONObject jsonObject = new JSONObject(savedTable);
                final JSONArray levels = jsonObject.optJSONArray("levels");
                if (levels != null) {
                    final EqualizerSettings equalizerSettings = new EqualizerSettings();
                    equalizerSettings.levels = new short[levels.length()];
                    for (int i = 0; i < equalizerSettings.levels.length; i++) {
                        // Values are cast to short, so values outside -32768..32767 wrap: 40000
                        // becomes -25536.
                        equalizerSettings.levels[i] = (short) levels.getInt(i);
                    }
                    // A missing "bassboost" reads as 0.
                    equalizerSettings.bassBoost = (short) jsonObject.optInt("bassboost");
                    return equalizerSettings;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Replaces any earlier saved table with the whole object. levels must be set before calling,
     * because the loop reads it.
     */
    public void save(final Context context) {
        final JSONObject jsonObject = new JSONObject();
        final JSONArray levels = new JSONArray();
        for (final short value : this.levels) {
            levels.put(value);
        }
        try {
            jsonObject.put("levels", levels);
            jsonObject.put("bassboost", bassBoost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PreferenceUtils.putString(context, "eqtable", "eqsave", jsonObject.toString());
    }
}
