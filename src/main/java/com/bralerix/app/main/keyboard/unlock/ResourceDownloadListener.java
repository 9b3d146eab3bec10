package com.bralerix.app.main.keyboard.unlock;

/**
 * Hears the download of an unlocked resource, as the unlock sheet shows it: start, progress in
 * percent (0 to 100), done or failed; and the host asking the sheet to close.
 */
public interface ResourceDownloadListener {
    void onStartDownload();

    void onProgress(int progress);

    void onDownloaded();

    void onDownloadedFailed();

    void onDialogDismiss();
}
