/*
 * Holds process-wide state for the app: one database worker built when the application starts,
 * plus a mutable index kept in static fields. The Companion forwards each call to the static
 * accessors, so both paths read and write the same fields. The database accessor must not run
 * before onCreate, since the field is only assigned there.
 */
package com.pelviria.uasynonyms;

import android.app.Application;
import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ApplicationUaSynonyms extends Application {

    public static final Companion companion = new Companion(null);
    /**
     * Starts at 1 and changes only through setCurrentIndex, so each new process begins at 1 again.
     */
    private static int currentIndex = 1;
    public static com.pelviria.uasynonyms.database.DatabaseWorker databaseInstance;
    /**
     * Ascending values with no duplicates, compared against currentIndex by isCurrentThreshold.
     */
    private static final List<Integer> sizeThresholds = CollectionsKt.listOf(3, 7, 11, 14, 18, 21, 25, 29, 33, 37, 41, 45, 50, 54);

    @Override
    public void onCreate() {
        super.onCreate();
        Context appContext = getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(appContext, "applicationContext");
        // Uses the application context, so the worker does not hold on to any single activity.
        databaseInstance = new com.pelviria.uasynonyms.database.DatabaseWorker(appContext);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final com.pelviria.uasynonyms.database.DatabaseWorker getDatabaseInstance() {
            return ApplicationUaSynonyms.getDatabaseInstance();
        }

        public final void setCurrentIndex(int curIndex) {
            ApplicationUaSynonyms.setCurrentIndex(curIndex);
        }

        public final int getCurrentIndex() {
            return ApplicationUaSynonyms.getCurrentIndex();
        }

        /**
         * True when the current index appears in the list: an index of 7 gives true, 8 gives
         * false.
         */
        public final boolean isCurrentThreshold() {
            return ApplicationUaSynonyms.getSizeThresholds().contains(getCurrentIndex());
        }

    }

    public static final List<Integer> getSizeThresholds() {
        return sizeThresholds;
    }

    public static final com.pelviria.uasynonyms.database.DatabaseWorker getDatabaseInstance() {
        com.pelviria.uasynonyms.database.DatabaseWorker database = databaseInstance;
        if (database == null) {
            // This call throws, so the return below is reached only with a non-null worker.
            Intrinsics.throwUninitializedPropertyAccessException("databaseInstance");
        }
        return database;
    }

    public static final void setCurrentIndex(int i) {
        currentIndex = i;
    }

    public static final int getCurrentIndex() {
        return currentIndex;
    }
}
