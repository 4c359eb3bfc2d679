package app.intent

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.internal.H

/**
 * A request to launch an [IntentSender] with an optional fill-in intent and flags.
 */
class IntentSenderRequest(
    /**
     * The IntentSender to launch.
     */
    val intentSender: IntentSender,
    /**
     * An Intent that will be merged with the extras data of the IntentSender, see
     * [IntentSender.sendIntent].
     */
    val fillInIntent: Intent?,
    /**
     * An optional set of flags that will be applied to the Intent that will be merged with the
     * extras of the IntentSender, see [IntentSender.sendIntent].
     */
    val flagsMask: Int,
    /**
     * An optional set values for those Intent flags specified in the flagsMask, see
     * [IntentSender.sendIntent].
     */
    val flagsValues: Int
) : Parcelable {

    /**
     * This is used for writing to a parcel. Implementors should write all fields out.
     *
     * @param dest The Parcel object to which the object should write its data.
     * @param flags Additional flags about how the object should be written. May be 0 or
     * Parcelable.PARCELABLE_WRITE_RETURN_VALUE
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The reading side must take these four values back in this same order: intentSender,
        // fillInIntent, flagsMask, then flagsValues.
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    /**
     * Always 0
     *
     * @return Always 0.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> = H(21)
    }
}
