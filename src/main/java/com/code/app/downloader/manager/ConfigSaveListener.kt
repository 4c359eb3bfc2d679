package com.code.app.downloader.manager

/** Told when ConfigSaveTask has written download_config.json; [result] is what the caller gave it. */
interface ConfigSaveListener : DownloadInteractor {
    fun onConfigSaved(result: Any?)
}
