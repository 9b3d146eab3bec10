// Stand-in for the vendor font SDK's font bean (com.xinmei365.fontsdk), which can't be had here:
// one online font as the font lists give it, its key, its shown name, its preview picture and where
// its file is fetched from.
package com.xinmei365.fontsdk.bean;

public class Font {
    private final String fontKey;
    private final String fontName;
    private final String previewUrl;
    private final String downloadUrl;

    public Font(String fontKey, String fontName, String previewUrl, String downloadUrl) {
        this.fontKey = fontKey;
        this.fontName = fontName;
        this.previewUrl = previewUrl;
        this.downloadUrl = downloadUrl;
    }

    public String getFontKey() {
        return fontKey;
    }

    public String getFontName() {
        return fontName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
