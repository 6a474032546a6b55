/*
 * Exercises the main screen: the alphabet grid, the search bar's prefix listing, opening details
 * from a listed word or from the search key, and how back presses unwind. A fresh launcher
 * activity, its search view and its list are fetched before each test. The same list view shows
 * the letter grid while the query is empty and the matching words otherwise; the tests tell these
 * apart by the adapter's class.
 */
package com.pelviria.uasynonyms;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.pelviria.uasynonyms.adapters.AlphabetAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Activity main;
    private FloatingSearchView searchView;
    private RecyclerView list;

    @Before
    public void startApp() throws Exception {
        main = Launcher.startLauncherActivity();
        searchView = main.findViewById(R.id.floatingSearchView);
        list = main.findViewById(R.id.rvSynonyms);
    }

    /**
     * Consumes the next started intent, checks that it targets DetailsActivity and returns the
     * word it carries.
     */
    private String openedWord() {
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("START_DETAILS_ACTIVITY_EXTRA");
    }

    @Test
    public void letterCardPutsTheLetterIntoTheSearchBarAndListsItsWords() {
        // The second card puts the lower-case letter "б" into the search bar. Idling 500 ms lets
        // the delayed search fill the list.
        Launcher.rows(list).get(1).performClick();
        Launcher.idle(500);

        assertEquals("б", searchView.getQuery());
        assertEquals(Arrays.asList("багатий", "бадьорий", "берег"), Launcher.rowTexts(list, R.id.tvSynonym));
    }

    @Test
    public void typingListsTheWordsThatBeginWithTheQueryAndClearingItBringsTheGridBack() {
        Launcher.type(main, "с");
        assertEquals(Arrays.asList("сміливий", "сум", "сумний"), Launcher.rowTexts(list, R.id.tvSynonym));
        Launcher.type(main, "су");
        assertEquals(Arrays.asList("сум", "сумний"), Launcher.rowTexts(list, R.id.tvSynonym));
        Launcher.type(main, "");
        assertTrue(list.getAdapter() instanceof AlphabetAdapter);
    }

    @Test
    public void aListedWordAndTheSearchActionOpenTheDetails() {
        Launcher.type(main, "су");
        // Row 1 of the "су" listing is "сумний", as the typing test shows.
        Launcher.rows(list).get(1).performClick();
        assertEquals("сумний", openedWord());

        Launcher.type(main, "радість");
        Launcher.pressSearchKey(main);
        assertEquals("радість", openedWord());

        // one character is a letter to browse, not a word to open
        Launcher.type(main, "р");
        Launcher.pressSearchKey(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backClearsTheFocusThenClosesTheDrawerThenClearsTheQueryThenLeaves() {
        Launcher.type(main, "су");
        // The first back press only drops the focus and keeps the query.
        main.onBackPressed();
        assertFalse(searchView.isSearchBarFocused());
        assertEquals("су", searchView.getQuery());

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START);
        // settle lets the drawer's animation finish, so isDrawerOpen reports the final state.
        Launcher.settle(drawer);
        main.onBackPressed();
        Launcher.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("су", searchView.getQuery());

        // With no focus and the drawer shut, back clears the query and brings the grid back. Only
        // the next press, with the query already empty, finishes the activity.
        main.onBackPressed();
        Launcher.idle(100);
        assertEquals("", searchView.getQuery());
        assertTrue(list.getAdapter() instanceof AlphabetAdapter);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
