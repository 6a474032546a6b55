/*
 * Covers the favourites screen. Favourites are added beforehand by starting the details screen
 * directly for each word and pressing its favourite button; the screen is then opened from the
 * main screen's drawer. The list keeps the order in which words were added. A row's text opens
 * that word's details, and its remove icon deletes one entry from both the list and the stored
 * favourites. The remove-all menu item empties both and swaps the list for the empty view.
 */
package com.pelviria.uasynonyms;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    /** Opens FavoritesActivity from the main screen's drawer. */
    private static Activity openFavorites() throws Exception {
        Activity main = Launcher.startLauncherActivity();
        ((NavigationView) main.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.item_view_favorites, 0);
        return Launcher.startNext(main);
    }

    /**
     * Starts DetailsActivity with an explicit intent, skipping the search, so the favourites exist
     * before the favourites screen reads them.
     */
    private static void addFavoriteFromDetails(String word) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.pelviria.uasynonyms", DetailsActivity.class.getName());
        Launcher.start(intent.putExtra("START_DETAILS_ACTIVITY_EXTRA", word)).findViewById(R.id.ivAddToFavorites).performClick();
    }

    @Test
    public void favouritesAreListedOpenedRemovedOneByOneAndAllAtOnce() throws Exception {
        addFavoriteFromDetails("сум");
        addFavoriteFromDetails("берег");
        addFavoriteFromDetails("мова");

        Activity favorites = openFavorites();
        RecyclerView list = favorites.findViewById(R.id.rvFavoriteSynonyms);
        // The rows keep the order in which the words were added, not alphabetical order.
        assertEquals(Arrays.asList("сум", "берег", "мова"), Launcher.rowTexts(list, R.id.tvFavoriteSynonym));

        Launcher.rows(list).get(1).findViewById(R.id.tvFavoriteSynonym).performClick();
        Intent details = shadowOf(favorites).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("берег", details.getStringExtra("START_DETAILS_ACTIVITY_EXTRA"));

        // Removing the first row updates the shown list at once, without reopening the screen, and
        // the stored favourites match it.
        Launcher.rows(list).get(0).findViewById(R.id.ivFavoritesRemove).performClick();
        assertEquals(Arrays.asList("берег", "мова"), Launcher.rowTexts(list, R.id.tvFavoriteSynonym));
        assertEquals(Arrays.asList("берег", "мова"), Favorites.getFavorites(favorites));

        shadowOf(favorites).clickMenuItem(R.id.item_remove_all);
        assertEquals(Collections.emptyList(), Favorites.getFavorites(favorites));
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.tvEmptyView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void withNoFavouritesTheScreenOpensOnTheEmptyView() throws Exception {
        // With nothing stored, the screen shows the empty view from the start.
        Activity favorites = openFavorites();
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.tvEmptyView).getVisibility());
        assertEquals(View.GONE, favorites.findViewById(R.id.rvFavoriteSynonyms).getVisibility());
    }
}
