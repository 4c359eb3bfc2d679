package app.purchase

/** Handles a finished purchase for BillingManager. */
interface PurchaseHandler
