package com.pelviria.uasynonyms;

import android.os.Parcel;
import android.os.Parcelable;

import b.c.b.f;

public final class ColorSuggestion implements com.arlib.floatingsearchview.a.a.a_2 {

    public static final ColorSuggestionCreator CREATOR = new ColorSuggestionCreator(null);

    private String name;
    private boolean favorite;

    public ColorSuggestion(Parcel source) {
        this(source.readString(), source.readInt() != 0);
    }


    public static final class ColorSuggestionCreator implements Parcelable.Creator {
        private ColorSuggestionCreator() {
        }

        public ColorSuggestionCreator(b.c.b.d defaultConstructorMarker) {
            this();
        }

        public ColorSuggestion fromParcel(Parcel inp) {
            f.b(inp, "inp");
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
        f.b(colorName, "colorName");
        this.name = colorName;
        this.favorite = favoriteStatus;
    }

    @Override
    public String a() {
        return this.name;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        f.b(dest, "dest");
        dest.writeString(this.name);
        dest.writeInt(this.favorite ? 1 : 0);
    }
}
