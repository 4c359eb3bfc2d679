package launch

/** Whether a link given to the app from outside is being handled now (no app-open ad then). */
object LaunchUrlIntentHandler {
    @JvmField
    var isActive = false
}
