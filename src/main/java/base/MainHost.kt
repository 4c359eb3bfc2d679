package base

/** The activity that hosts the main screens (MainActivity): the More tab checks for it before refreshing it. */
interface MainHost
