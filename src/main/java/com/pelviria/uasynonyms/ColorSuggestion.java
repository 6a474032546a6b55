/*
 * A search suggestion that holds a color name and a favorite flag, and can be written to and
 * rebuilt from an Android Parcel. writeToParcel writes the name and then the flag, and the Parcel
 * constructor reads them back in that same order, so the two must change together. The nested
 * creator is exposed as CREATOR so Parcel can rebuild single instances and typed arrays.
 */
package com.pelviria.uasynonyms;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ColorSuggestion implements com.arlib.floatingsearchview.suggestions.model.SearchSuggestion {

    public static final ColorSuggestionCreator CREATOR = new ColorSuggestionCreator(null);

    private String name;
    private boolean favorite;

    public ColorSuggestion(Parcel source) {
        // Any nonzero int counts as favorite, so the 1 or 0 written below round-trips.
        this(source.readString(), source.readInt() != 0);
    }


    public static final class ColorSuggestionCreator implements Parcelable.Creator {
        private ColorSuggestionCreator() {
        }

        /**
         * The marker argument is ignored; CREATOR passes null.
         */
        public ColorSuggestionCreator(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public ColorSuggestion fromParcel(Parcel inp) {
            Intrinsics.checkParameterIsNotNull(inp, "inp");
            return new ColorSuggestion(inp);
        }

        public ColorSuggestion[] createArray(int size) {
            return new ColorSuggestion[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    }
    public final boolean isFavorite() {
        return favorite;
    }

    public ColorSuggestion(String colorName, boolean favoriteStatus) {
        // A null name throws here, including a null string read back from a parcel.
        Intrinsics.checkParameterIsNotNull(colorName, "colorName");
        this.name = colorName;
        this.favorite = favoriteStatus;
    }

    @Override
    public String getBody() {
        return this.name;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkParameterIsNotNull(dest, "dest");
        dest.writeString(this.name);
        dest.writeInt(this.favorite ? 1 : 0);
    }
}
