/*
 * Four download-related states, listed in declaration order.
 */
package store

/**
 * 下载状态
 */
enum class AddDownloadState {
    ADDED, ADD, DOWNLOAD, DOWNLOADING
    ;
}
