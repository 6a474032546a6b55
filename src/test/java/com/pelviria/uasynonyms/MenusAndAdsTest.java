/*
 * Covers the menus and the banner rules. The drawer, opened by the search bar's left action, and
 * the search bar's own overflow menu both lead to the about dialog, the store page for rating and
 * a share chooser. The drawer can also focus the search and open favourites, and it closes itself
 * after each item. Rating falls back to a web page when no app handles the market link. The last
 * two tests check when banners are hidden: the details banner when a counter reaches a threshold,
 * and the main banner when there is no active network.
 */
package com.pelviria.uasynonyms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.util.view.MenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenusAndAdsTest {

    /**
     * Consumes the next started intent and checks that it views the market link for this package.
     */
    private static void assertStartedMarketPage(Activity main) {
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.pelviria.uasynonyms"), rate.getData());
    }

    /**
     * The app text is a string resource formatted with the package name, read from the send intent
     * inside the chooser.
     */
    private static void assertStartedAppShare(Activity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_app_text, "com.pelviria.uasynonyms"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Checks the latest dialog's message, then dismisses the dialog so it does not stay open while
     * the next items run.
     */
    private static void assertShowsAboutDialog(Activity main) {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.about_text), message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void theMenuButtonOpensTheDrawerWhoseItemsDoTheirThingAndCloseIt() throws Exception {
        Activity main = Launcher.startLauncherActivity();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        FloatingSearchView searchView = main.findViewById(R.id.floatingSearchView);
        // The loop reopens the drawer for each item, because every item closes it.
        int[] items = {R.id.item_search_synonyms, R.id.item_view_favorites, R.id.item_about_app, R.id.item_rate, R.id.item_share};

        for (int item : items) {
            searchView.findViewById(com.arlib.floatingsearchview.R.id.left_action).performClick();
            Launcher.settle(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));

            ((NavigationView) main.findViewById(R.id.nvView)).getMenu().performIdentifierAction(item, 0);
            Launcher.settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));

            // The search item leaves the bar focused. Focus is cleared so each round starts from
            // the same unfocused state.
            if (item == R.id.item_search_synonyms) {
                assertTrue(searchView.isSearchBarFocused());
                searchView.clearSearchFocus();
            } else if (item == R.id.item_view_favorites) {
                assertEquals(FavoritesActivity.class.getName(),
                        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            } else if (item == R.id.item_about_app) {
                assertShowsAboutDialog(main);
            } else if (item == R.id.item_rate) {
                assertStartedMarketPage(main);
            } else {
                assertStartedAppShare(main);
            }
        }
    }

    @Test
    public void theSearchBarsMenuShowsAboutRatesAndShares() throws Exception {
        Activity main = Launcher.startLauncherActivity();
        MenuView menuView = main.findViewById(com.arlib.floatingsearchview.R.id.menu_view);
        // the menu that the search bar's overflow popup performs its items on
        Field builder = MenuView.class.getDeclaredField("mMenuBuilder");
        // The field is private, so it is made readable by reflection. getDeclaredField throws if
        // the library has no field by that name.
        builder.setAccessible(true);
        MenuBuilder menu = (MenuBuilder) builder.get(menuView);

        menu.performIdentifierAction(R.id.nav_about_app, 0);
        assertShowsAboutDialog(main);
        menu.performIdentifierAction(R.id.nav_rate_app, 0);
        assertStartedMarketPage(main);
        menu.performIdentifierAction(R.id.nav_share, 0);
        assertStartedAppShare(main);
    }

    @Test
    public void ratingFallsBackToTheWebStorePageWithoutAMarketApp() throws Exception {
        Activity main = Launcher.startLauncherActivity();
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.pelviria.uasynonyms"));
        // Only the web link gets a resolving activity. With checkActivities on, starting an
        // unresolved intent throws, so the market link fails and the app must start the web link
        // instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        ((NavigationView) main.findViewById(R.id.nvView)).getMenu().performIdentifierAction(R.id.item_rate, 0);
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void atAThresholdTheDetailsOpenAtOnceWithTheirBannerHidden() throws Exception {
        Activity main = Launcher.startLauncherActivity();
        // With the shared counter set to 3, the next opening from a list raises it to 4 and hides
        // the banner. The opening after that carries no hide flag and shows the banner.
        ApplicationUaSynonyms.companion.setCurrentIndex(3);

        RecyclerView grid = main.findViewById(R.id.rvSynonyms);
        Launcher.rows(grid).get(20).performClick(); // Р
        // Idling lets the letter's search fill the list before row 0 is clicked.
        Launcher.idle(500);
        Launcher.rows(grid).get(0).performClick();

        // peek leaves the intent in place, so startNext can still consume it below.
        Intent opened = shadowOf(main).peekNextStartedActivity();
        assertTrue(opened.getBooleanExtra("DETAILS_ACTIVITY_EXTRA_HIDE_BANNER", false));
        assertEquals(4, ApplicationUaSynonyms.companion.getCurrentIndex());
        assertEquals(View.GONE, Launcher.startNext(main).findViewById(R.id.adViewDetailsBottom).getVisibility());

        // A second opening carries no hide extra and shows the details banner.
        Launcher.rows(grid).get(0).performClick();
        assertFalse(shadowOf(main).peekNextStartedActivity().hasExtra("DETAILS_ACTIVITY_EXTRA_HIDE_BANNER"));
        assertEquals(View.VISIBLE, Launcher.startNext(main).findViewById(R.id.adViewDetailsBottom).getVisibility());
    }

    @Test
    public void withoutANetworkTheBannersAreHidden() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is cleared before launch, so the main screen finds none when it is
        // created.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity main = Launcher.startLauncherActivity();
        assertEquals(View.GONE, main.findViewById(R.id.adViewMainBottom).getVisibility());
    }
}
