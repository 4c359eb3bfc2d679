package products

/** The store ids of the subscriptions (bought as "subs"). */
object ProductIds {
    const val MONTHLY = "com.example.app.monthly"
    const val YEARLY = "com.example.app.yearly"
}
