// Stands in for the maker's ad library's AdController (not public): only the lazy dependencies the asset ad provider sets.
package com.quatera.lib;

import dagger.Lazy;

public class AdController {
    public Lazy<?> dataSource;
    public Lazy<?> cache;
    public Lazy<?> analytics;
    public Lazy<?> session;
    public Lazy<?> mediaInteractor;
    public Lazy<?> dataUtils;
    public Lazy<?> crashReporter;
    public Lazy<?> context;
}
