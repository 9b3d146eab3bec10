package com.bralerix.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralerix.app.data.model.common.Lock;

/**
 * One entry of a content list (a theme, an emoji pack ...): its key, name, picture, type, lock and,
 * for a theme, its pack's package name. Handed to detail screens as a parcel.
 */
public class Item implements Parcelable {
    public String key;
    public String name;
    public String image;
    public String pkgName;
    public int type;
    public Lock lock;

    public Item() {
    }

    protected Item(Parcel in) {
        key = in.readString();
        name = in.readString();
        image = in.readString();
        pkgName = in.readString();
        type = in.readInt();
        lock = in.readParcelable(Lock.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(pkgName);
        dest.writeInt(type);
        dest.writeParcelable(lock, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
