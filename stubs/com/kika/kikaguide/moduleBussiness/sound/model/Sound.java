// Stand-in for the vendor module system's key sound model (com.kika.kikaguide), which can't be had
// here: one key sound as the app's screens read and fill it. The type says where it comes from
// (3 another app's package, 4 the current theme's own sound, 5 downloaded; other types are the
// bundled sounds, shown by their icon drawable's name).
package com.kika.kikaguide.moduleBussiness.sound.model;

public class Sound {
    public String key;
    public int type;
    public String name;
    public String title;
    public String icon;
    public String preview;
    public String download_url;
    public String pkgName;
    public transient boolean isSelect;
    public transient boolean isDownloading;

    @Override
    public String toString() {
        return "Sound{key=" + key + ", type=" + type + ", name=" + name + "}";
    }
}
