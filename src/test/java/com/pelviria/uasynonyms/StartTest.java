/*
 * Checks that launching from the manifest brings up ApplicationUaSynonyms with its database
 * already open, shown by a non-empty clipping-word list. It also checks that the launcher activity
 * is MainActivity, showing a grid of 33 letter cards.
 */
package com.pelviria.uasynonyms;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsFromItsManifestWithTheDatabaseOpenAndTheAlphabetGrid() throws Exception {
        Activity main = Launcher.startLauncherActivity();

        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationUaSynonyms);
        assertTrue(main instanceof MainActivity);
        assertFalse(ApplicationUaSynonyms.getDatabaseInstance().getClippingWords().isEmpty());
        RecyclerView grid = main.findViewById(R.id.rvSynonyms);
        java.util.List<String> letters = Launcher.rowTexts(grid, R.id.tvLetter);
        // The 33 cards run from "А" at index 0 to "Я" at index 32, with "Ґ" at index 4.
        assertEquals(33, letters.size());
        assertEquals("А", letters.get(0));
        assertEquals("Ґ", letters.get(4));
        assertEquals("Я", letters.get(32));
    }
}
