package com.code.app.downloader.hls;

import com.code.app.downloader.model.DownloadUpdate;

import java.util.List;

import com.google.gson.reflect.TypeToken;

// Captures the generic type of a list of download updates.
public final class DownloadUpdateListType extends TypeToken<List<? extends DownloadUpdate>> {
}
