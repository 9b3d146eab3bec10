package com.bralerix.model.app;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/** Remote settings of the sticker popup. */
public class ConfigSticker2 {

    /** An app the sticker popup works in, from the version given on. */
    @JsonObject
    public static class ApplicationInfo {
        @JsonField(name = "package_name")
        public String packageName;

        @JsonField(name = "min_version")
        public int minVersion;
    }
}
