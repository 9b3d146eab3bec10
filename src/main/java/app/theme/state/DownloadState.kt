package app.theme.state

/**
 * Enumerates four states covering apply and download.
 */
enum class DownloadState { APPLY, APPLIED, DOWNLOAD, DOWNLOADING }
