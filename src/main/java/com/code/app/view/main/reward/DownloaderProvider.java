package com.code.app.view.main.reward;

/** A provider of the app's download presenter: Dagger's Provider under the name the view-model provider uses. */
public interface DownloaderProvider<T> extends inject.DependencyProvider<T> {
}
