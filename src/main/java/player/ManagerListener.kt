package player

/** The name the player view gives [app.player.PlayerListener]. */
typealias ManagerListener = app.player.PlayerListener
