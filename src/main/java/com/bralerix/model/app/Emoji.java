package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * An emoji style: its key on the content server, name, icon (a URL, or a drawable name of this
 * app), detail picture, the package that holds it (the value stored as the keyboard's emoji
 * style), its type (1 built in, 3 an installed emoji package) and its store link. Two emojis are the
 * same style when their packages are.
 */
public class Emoji implements Parcelable {
    public String key;
    public String name;
    public String icon;
    public String detailIcon;
    public String pkgName;
    public int type;
    public String url;

    public Emoji() {
    }

    protected Emoji(Parcel in) {
        key = in.readString();
        name = in.readString();
        icon = in.readString();
        detailIcon = in.readString();
        pkgName = in.readString();
        type = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(detailIcon);
        dest.writeString(pkgName);
        dest.writeInt(type);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return o instanceof Emoji && Objects.equals(pkgName, ((Emoji) o).pkgName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(pkgName);
    }

    public static final Creator<Emoji> CREATOR = new Creator<Emoji>() {
        @Override
        public Emoji createFromParcel(Parcel in) {
            return new Emoji(in);
        }

        @Override
        public Emoji[] newArray(int size) {
            return new Emoji[size];
        }
    };
}
