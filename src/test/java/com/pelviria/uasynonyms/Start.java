package com.pelviria.uasynonyms;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: runs the app in Robolectric from its manifest and prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity main = Launcher.startLauncherActivity();
        RecyclerView grid = main.findViewById(R.id.rvSynonyms);
        // This asserts nothing, so it passes whatever the grid shows.
        System.out.println(main.getString(R.string.app_name) + ": " + Launcher.rowTexts(grid, R.id.tvLetter));
    }
}
