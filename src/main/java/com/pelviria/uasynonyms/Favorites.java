/*
 * Keeps a user's favourite words in a private SharedPreferences file, stored as one newline-joined
 * string under a single key. Every read parses that string into a new list, and every change
 * rewrites the whole string, so callers never share a list. The static methods do the work, and
 * the nested Companion forwards three of them for callers that reach them through the companion
 * field.
 */
package com.pelviria.uasynonyms;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;

public final class Favorites {

    public static final Companion companion = new Companion(null);
    private static final String PREFERENCES_NAME = "favorites";
    private static final String FAVORITES_KEY = "favorites";

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ArrayList<String> getFavorites(Context context) {
            return Favorites.getFavorites(context);
        }

        public final void removeFavorite(Context context, String word) {
            Favorites.removeFavorite(context, word);
        }

        public final void clearFavorites(Context context) {
            Favorites.clearFavorites(context);
        }
    }

    /**
     * Each call looks up the same file by name, so all the methods read and write one store.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    // The words are kept in the order they were added, one a line.
    private static void saveFavorites(Context context, ArrayList<String> favorites) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getFavorites call right after already sees the change.
        getPreferences(context).edit().putString(FAVORITES_KEY, TextUtils.join("\n", favorites)).apply();
    }

    public static final ArrayList<String> getFavorites(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String stored = getPreferences(context).getString(FAVORITES_KEY, "");
        ArrayList<String> favorites = new ArrayList<>();
        // Guards the empty case: in Java, splitting an empty string gives one empty element, which
        // would otherwise show up as a blank favourite.
        if (!stored.isEmpty()) {
            favorites.addAll(Arrays.asList(stored.split("\n")));
        }
        return favorites;
    }

    public static final boolean isFavorite(Context context, String word) {
        Intrinsics.checkParameterIsNotNull(word, "word");
        return getFavorites(context).contains(word);
    }

    public static final void addFavorite(Context context, String word) {
        Intrinsics.checkParameterIsNotNull(word, "word");
        ArrayList<String> favorites = getFavorites(context);
        // Skipping a word that is already present keeps the list free of duplicates, so
        // remove(word) in removeFavorite drops the only copy.
        if (!favorites.contains(word)) {
            favorites.add(word);
            saveFavorites(context, favorites);
        }
    }

    public static final void removeFavorite(Context context, String word) {
        Intrinsics.checkParameterIsNotNull(word, "word");
        ArrayList<String> favorites = getFavorites(context);
        favorites.remove(word);
        saveFavorites(context, favorites);
    }

    public static final void clearFavorites(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        getPreferences(context).edit().remove(FAVORITES_KEY).apply();
    }
}
