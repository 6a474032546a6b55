package com.pelviria.uasynonyms;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does: the manifest's Application is already up, the launcher activity is resolved from it. */
final class Launcher {

    private Launcher() {
    }

    static Activity startLauncherActivity() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first launcher activity the manifest declares is used, and when there is none,
        // get(0) throws.
        return start(main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
    }

    /** Starts the activity that an intent names, as the system would. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name its component, because an implicit one has none and this throws.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, as a launch would.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts the activity that the given one started last. */
    static Activity startNext(Activity from) throws ClassNotFoundException {
        // When the activity started nothing, this gets null and fails in start.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Lets the app's delayed handlers run, as time passes on the main looper. */
    static void idle(long millis) {
        // The main looper is paused, so only tasks due within this time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Types a query into the main screen's search bar and lets the search run. */
    static void type(Activity main, String query) {
        FloatingSearchView searchView = main.findViewById(R.id.floatingSearchView);
        searchView.setSearchFocused(true);
        ((TextView) searchView.findViewById(com.arlib.floatingsearchview.R.id.search_bar_text)).setText(query);
        // 500 ms must cover any delay the app puts on running a search.
        idle(500);
    }

    /** Presses the keyboard's search key in the main screen's search bar. */
    static void pressSearchKey(Activity main) {
        main.findViewById(com.arlib.floatingsearchview.R.id.search_bar_text)
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Lets a drawer finish opening or closing, as the frames drawn meanwhile would. */
    static void settle(DrawerLayout drawer) {
        // The first wait runs the drawer animation, computeScroll applies its end position without
        // drawn frames, and the short wait runs what that posts.
        idle(1000);
        drawer.computeScroll();
        idle(10);
    }

    /** The rows that a list lays out. */
    static List<View> rows(RecyclerView list) {
        // A 1080 by 20000 px layout binds every row of a short list; rows beyond that height are
        // never returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the text view textId in each row that a list lays out. */
    static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
