package app.billing

/** Told about billing events by BillingManager. */
interface BillingListener
