package host

/** The folder-picker host under the name the download list uses: one with app.saf.SafHelperHost. */
typealias SafHelperHost = app.saf.SafHelperHost
