/*
 * Drives the details screen along the path a user takes: type a word on the main screen, press the
 * search key, then start the activity that screen asked for. The tests check how a raw synonym
 * line is parsed into rows, and what the screen's buttons do. They also check each row's click and
 * long click, its info icon, and the meaning dialog. Results are read from Robolectric's record of
 * started intents, from the clipboard and from the latest dialog. Each click is therefore followed
 * at once by reading what it started or set.
 */
package com.pelviria.uasynonyms;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /**
     * The raw synonym line of "радість". The copy and share texts embed it unparsed, while the
     * rows drop "(душевна)" and the "діал." entry.
     */
    private static final String JOY = "веселість, втіха (душевна), відрада, розм. веселощі, бути в захваті, діал. утіха";

    /** Opens a word as the main screen's search action does. */
    private static Activity openDetails(String word) throws Exception {
        Activity main = Launcher.startLauncherActivity();
        Launcher.type(main, word);
        Launcher.pressSearchKey(main);
        return Launcher.startNext(main);
    }

    /**
     * Reads the text of the first item in the primary clip. It fails with an exception if nothing
     * has been copied yet.
     */
    private static String clipboardText(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Lays the list out through Launcher.rows and returns the row whose shown synonym equals the
     * given text. If no row matches, the test fails.
     */
    private static View row(Activity details, String synonym) {
        for (View row : Launcher.rows((RecyclerView) details.findViewById(R.id.rvSynonymsForWord))) {
            if (((TextView) row.findViewById(R.id.tvSynonym)).getText().toString().equals(synonym)) {
                return row;
            }
        }
        throw new AssertionError("no row " + synonym);
    }

    @Test
    public void aWordShowsItsParsedSynonymsElseItsGroupElseTheEmptyView() throws Exception {
        Activity joy = openDetails("радість");
        RecyclerView list = joy.findViewById(R.id.rvSynonymsForWord);
        assertEquals("радість", ((TextView) joy.findViewById(R.id.tvDetailsWord)).getText().toString());
        assertEquals(joy.getString(R.string.synonyms_to_word, "радість"),
                ((TextView) joy.findViewById(R.id.tvSynonymsLabel)).getText().toString());
        // a known abbreviation is expanded, brackets become a description, an unknown abbreviation is left out
        assertEquals(Arrays.asList("веселість", "втіха", "відрада", "розмовне веселощі", "бути в захваті"),
                Launcher.rowTexts(list, R.id.tvSynonym));
        // Only "втіха" had a bracketed part, so only its row shows the info icon.
        assertEquals(View.VISIBLE, row(joy, "втіха").findViewById(R.id.ivAdditionalInfo).getVisibility());
        assertEquals(View.GONE, row(joy, "відрада").findViewById(R.id.ivAdditionalInfo).getVisibility());
        // a recycled row that showed a description is bound to a synonym without one
        RecyclerView.ViewHolder recycled = list.getChildViewHolder(row(joy, "втіха"));
        // Binds position 2, "відрада", which has no description, into the holder that showed
        // "втіха". The icon must then be hidden again rather than left visible from the earlier
        // binding.
        list.getAdapter().onBindViewHolder(recycled, 2);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.ivAdditionalInfo).getVisibility());

        // "журба" has no entry of its own. The rows come from an entry reached by partial match,
        // with "журба" itself among them and "заст." expanded.
        Activity grief = openDetails("журба");
        assertEquals(Arrays.asList("смуток", "журба", "туга", "застаріле печаль"),
                Launcher.rowTexts((RecyclerView) grief.findViewById(R.id.rvSynonymsForWord), R.id.tvSynonym));

        // A word with neither an entry nor a group shows the empty view in place of the list.
        Activity unknown = openDetails("квазар");
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.tvEmptyView).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.rvSynonymsForWord).getVisibility());
    }

    @Test
    public void detailsActionsCopyShareToggleTheFavouriteGoHomeAndClose() throws Exception {
        Activity details = openDetails("радість");
        // The expected text for both copy and share: the word and its raw synonym line, formatted
        // into one string resource.
        String text = details.getString(R.string.synonyms_to_word_extended, "радість", JOY);

        details.findViewById(R.id.ivCopyToClipboard).performClick();
        assertEquals(text, clipboardText(details));

        details.findViewById(R.id.ivShareVia).performClick();
        // The share button wraps an ACTION_SEND intent in a chooser, so the text is read from the
        // inner intent.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        // The favourite button toggles: the first click stores the word and the second removes it,
        // leaving no entries.
        details.findViewById(R.id.ivAddToFavorites).performClick();
        assertEquals(Arrays.asList("радість"), Favorites.getFavorites(details));
        details.findViewById(R.id.ivAddToFavorites).performClick();
        assertTrue(Favorites.getFavorites(details).isEmpty());

        // Both the home icon and the toolbar title restart the main screen as a new task, with the
        // old task cleared.
        for (int home : new int[]{R.id.ivFinishActivities, R.id.toolbarTitle}) {
            details.findViewById(home).performClick();
            Intent main = shadowOf(details).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        }

        // The navigation arrow has no id to look it up by, so the loop clicks every ImageButton
        // child of the toolbar.
        Toolbar toolbar = details.findViewById(R.id.toolbarDetails);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick(); // the navigation arrow
            }
        }
        assertTrue(details.isFinishing());
    }

    @Test
    public void aSynonymRowOpensCopiesOrExplainsItself() throws Exception {
        Activity details = openDetails("радість");

        // A synonym row opens details for that synonym. Clicking the row of "бути в захваті"
        // starts nothing.
        row(details, "відрада").performClick();
        assertEquals("відрада", shadowOf(details).getNextStartedActivity().getStringExtra("START_DETAILS_ACTIVITY_EXTRA"));
        row(details, "бути в захваті").performClick();
        assertNull(shadowOf(details).getNextStartedActivity());

        // A long click copies only that synonym, not the whole line.
        row(details, "веселість").performLongClick();
        assertEquals("веселість", clipboardText(details));

        row(details, "втіха").findViewById(R.id.ivAdditionalInfo).performClick();
        // The info icon opens a dialog whose text names the word, the synonym and its bracketed
        // description.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.dialog_meaning, "радість", "втіха", "душевна"),
                ((TextView) dialog.findViewById(R.id.tvMeaning)).getText().toString());
        // The dialog's back button only dismisses it; nothing is started.
        dialog.findViewById(R.id.cvBtnBack).performClick();
        assertFalse(dialog.isShowing());

        row(details, "втіха").findViewById(R.id.ivAdditionalInfo).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // The dialog's other button dismisses it and opens details for the synonym.
        dialog.findViewById(R.id.cvBtnDetailsNextSynonym).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("втіха", shadowOf(details).getNextStartedActivity().getStringExtra("START_DETAILS_ACTIVITY_EXTRA"));
    }
}
