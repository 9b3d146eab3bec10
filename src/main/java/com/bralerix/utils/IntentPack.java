package com.bralerix.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * An activity to start later, packed into another intent: its class name and extras. A new pack
 * starts with empty extras to fill.
 */
public class IntentPack implements Parcelable {
    @Nullable
    private String className;
    @Nullable
    private Bundle extras;

    public IntentPack() {
        this(null, new Bundle());
    }

    public IntentPack(@Nullable String className, @Nullable Bundle extras) {
        this.className = className;
        this.extras = extras;
    }

    protected IntentPack(Parcel in) {
        className = in.readString();
        extras = in.readBundle(IntentPack.class.getClassLoader());
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(@Nullable String className) {
        this.className = className;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(@Nullable Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IntentPack> CREATOR = new Creator<IntentPack>() {
        @Override
        public IntentPack createFromParcel(Parcel in) {
            return new IntentPack(in);
        }

        @Override
        public IntentPack[] newArray(int size) {
            return new IntentPack[size];
        }
    };
}
