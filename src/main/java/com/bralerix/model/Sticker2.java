package com.bralerix.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A sticker of the sticker store: its picture. {@link StickerGroup} is a pack of them.
 */
public class Sticker2 {
    public Image image;

    /** A sticker's picture: the full image and a smaller preview. */
    public static class Image {
        public String url;
        public String preview;

        /** The preview, or the full image when there is no preview. */
        public String getValidPreview() {
            return TextUtils.isEmpty(preview) ? url : preview;
        }
    }

    /** A sticker pack: its key, name and icon. Handed to screens and dialogs as a parcel. */
    public static class StickerGroup implements Parcelable {
        public String key;
        public String name;
        public String icon;

        public StickerGroup() {
        }

        protected StickerGroup(Parcel in) {
            key = in.readString();
            name = in.readString();
            icon = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(name);
            dest.writeString(icon);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StickerGroup> CREATOR = new Creator<StickerGroup>() {
            @Override
            public StickerGroup createFromParcel(Parcel in) {
                return new StickerGroup(in);
            }

            @Override
            public StickerGroup[] newArray(int size) {
                return new StickerGroup[size];
            }
        };
    }
}
