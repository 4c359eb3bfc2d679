/*
 * Binds one FileInfo to a download-details row: the check box, name field, thumbnail, icon,
 * byte-range fields, variant spinner and the dimension, size, duration, warning and error texts.
 * setVariable stores the model, sets dirty bit 0x1 and requests a rebind, while invalidateAll (run
 * by the constructor) resets the flags to 0x2. executeBindings takes and clears the flags under
 * the object lock. When bit 0x1 or 0x2 is set, it turns each model condition into a pair of extra
 * local flag bits, so later steps read model fields only for the branches they need. It then
 * writes every view.
 */
package app.binding

import adapters.DataBindingUtils
import adapters.DimensionSpinnerAdapter
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.code.app.BR
import com.code.app.downloader.model.Dimensions
import com.code.app.downloader.model.FileInfo
import imageloading.ImageOptions
import media.DurationFormatter
import media.ThumbnailTransitions
import app.promo.FileUtils

/**
 * Takes the view array from mapBindings, and each property below reads a fixed slot in it, so the
 * layout and these indices must change together.
 */
class FileInfoBinding private constructor(
    component: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewDataBinding(component, root, 0) {

    /**
     * Finds 16 views under root and passes them on in the slot order the fields below rely on.
     */
    constructor(component: DataBindingComponent?, root: View) :
        this(component, root, mapBindings(component, root, 16, null, null))

    /**
     * Set it through setVariable so that the dirty bit and the rebind request follow.
     */
    var fileInfo: FileInfo? = null

    val checkBox: CheckBox = bindings[11] as CheckBox
    val urlInput: EditText = bindings[1] as EditText
    val pasteButton: ImageButton = bindings[5] as ImageButton
    val clearButton: ImageView = bindings[6] as ImageView
    val thumbnailView: ImageView = bindings[12] as ImageView
    val sizeInput: EditText = bindings[9] as EditText
    val titleInput: EditText = bindings[8] as EditText
    val container: LinearLayout = bindings[7] as LinearLayout
    val spinner: AppCompatSpinner = bindings[4] as AppCompatSpinner
    val dimensionsView: TextView = bindings[3] as TextView
    val sizeView: TextView = bindings[10] as TextView
    val durationView: TextView = bindings[2] as TextView
    val dateView: TextView = bindings[14] as TextView
    val typeView: TextView = bindings[15] as TextView
    /**
     * Bit 0x1 means the model was set and 0x2 means a full invalidate; the higher bits exist only
     * on the local copy inside executeBindings. It starts as all ones until init calls
     * invalidateAll.
     */
    var mDirtyFlags: Long = -0x1L
    val iconView: ImageView

    init {
        // Fails at construction unless the component supplies DataBindingUtils, which every
        // visibility update below goes through.
        ensureBindingComponentIsNotNull(DataBindingUtils::class.java)
        // Clears the layout tags mapBindings used to locate each view.
        checkBox.tag = null
        urlInput.tag = null
        pasteButton.tag = null
        clearButton.tag = null
        thumbnailView.tag = null
        (bindings[0] as LinearLayout).tag = null
        iconView = bindings[13] as ImageView
        iconView.tag = null
        sizeInput.tag = null
        titleInput.tag = null
        container.tag = null
        spinner.tag = null
        dimensionsView.tag = null
        sizeView.tag = null
        durationView.tag = null
        dateView.tag = null
        typeView.tag = null
        setRootTag(root)
        // Queues the first full bind.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x2 alone; executeBindings treats 0x1 and 0x2 the
            // same, so nothing is dropped.
            mDirtyFlags = 0x2L
        }
        this.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Ignores variableId and casts straight to FileInfo, so a value of another type throws
        // ClassCastException.
        fileInfo = variable as FileInfo?
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        this.notifyPropertyChanged(BR.fileInfo)
        this.requestRebind()
        return true
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setVariable that arrives during
            // binding schedules a new pass.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val info = fileInfo
        // Bits 0x1 (fileInfo changed) and 0x2 (invalidateAll) trigger a full rebind.
        val modelFlags = dirtyFlags and 3L
        var fetched = false
        var children: List<FileInfo>? = null
        var resolution: String? = null
        var iconVisible = false
        var multiVariant = false
        var duration = 0L
        var hasThumbnail = false
        var singleVariant = false
        var hasDuration = false
        var fileSizeText: String? = null
        var endText: String? = null
        var hasWarning = false
        var hasError = false
        var warningText: String? = null
        var errorText: String? = null
        var fileName: String? = null
        var startText: String? = null
        var hasResolution = false
        var checked = false
        var rangeSupported = false
        var selectedIndex = 0
        if (modelFlags != 0L) {
            var thumbnail: String? = null
            var fileSize = 0L
            var endBytes = 0L
            var startBytes = 0L
            // With a null model every value keeps its default: not fetched, single variant, no
            // thumbnail, sizes of zero.
            if (info != null) {
                fetched = info.isFetched
                children = info.children
                thumbnail = info.thumbnail
                fileSize = info.fileSize
                rangeSupported = info.isRangeSupported
                selectedIndex = info.selectedIndex
                resolution = info.resolution
                endBytes = info.endBytes
                warningText = info.warningMessage
                errorText = info.errorMessage
                checked = info.isChecked
                fileName = info.fileName
                iconVisible = info.isIconVisible
                multiVariant = info.isMultiVariant
                duration = info.duration
                startBytes = info.startBytes
            }
            if (modelFlags != 0L) {
                // Each condition sets one bit of a pair: 0x20000 fetched or 0x10000 not, then
                // 0x200000 or 0x100000 for iconVisible, then 0x800 or 0x400 for multiVariant.
                // Later steps test these bits instead of the booleans.
                dirtyFlags = if (fetched) dirtyFlags or 0x20000L else dirtyFlags or 0x10000L
            }
            if ((dirtyFlags and 3L) != 0L) {
                dirtyFlags = if (iconVisible) dirtyFlags or 0x200000L else dirtyFlags or 0x100000L
            }
            if ((dirtyFlags and 3L) != 0L) {
                dirtyFlags = if (multiVariant) dirtyFlags or 0x800L else dirtyFlags or 0x400L
            }
            hasThumbnail = thumbnail != null
            fileSizeText = FileUtils.formatSize(fileSize)
            hasResolution = resolution != null
            endText = FileUtils.formatSize(endBytes)
            hasWarning = warningText != null
            hasError = errorText != null
            singleVariant = !multiVariant
            hasDuration = duration > 0L
            startText = FileUtils.formatSize(startBytes)
            if ((dirtyFlags and 3L) != 0L) {
                // 0x80 means there is a thumbnail and 0x40 means there is none, while 0x80000
                // means there is a resolution and 0x40000 means there is none.
                dirtyFlags = if (hasThumbnail) dirtyFlags or 0x80L else dirtyFlags or 0x40L
            }
            if ((dirtyFlags and 3L) != 0L) {
                dirtyFlags = if (hasResolution) dirtyFlags or 0x80000L else dirtyFlags or 0x40000L
            }
            if ((dirtyFlags and 3L) != 0L) {
                // Bit 8 marks a single variant and bit 4 several; bit 8 gates the width and
                // dimension work below.
                dirtyFlags = if (!multiVariant) dirtyFlags or 8L else dirtyFlags or 4L
            }
            if ((dirtyFlags and 0x20000L) != 0L) {
                // 0x200 means fetched with one variant and 0x100 means fetched with several; if
                // the entry is not fetched, neither bit is set.
                dirtyFlags = if (!multiVariant) dirtyFlags or 0x200L else dirtyFlags or 0x100L
            }
            if ((dirtyFlags and 3L) != 0L) {
                // 32 marks a positive duration and 16 marks none; bit 16 later causes isMp4 to be
                // read.
                dirtyFlags = dirtyFlags or if (hasDuration) 32L else 16L
            }
        }
        var dimensions: Dimensions? = null
        var width = 0
        var hasWidth = false
        var thumbnailShown = false
        var mp4 = false
        var hasIconUrl = false
        var variantSelectable = false
        // 0x200a58 combines 0x200000, 0x800, 0x200, 0x40, 0x10 and 8, the bits whose branches read
        // more model fields.
        if ((dirtyFlags and 0x200a58L) != 0L) {
            val singleVariantFlags = dirtyFlags and 8L
            if (singleVariantFlags != 0L) {
                dimensions = info?.dimensions
                width = dimensions?.width ?: 0
                hasWidth = width > 0
                if (singleVariantFlags != 0L) {
                    // 0x2000 marks a positive width. 0x1000 marks a zero or missing width, which
                    // makes resolution be read again below.
                    dirtyFlags = if (hasWidth) dirtyFlags or 0x2000L else dirtyFlags or 0x1000L
                }
            }
            // With no thumbnail (0x40), the view shows only for audio; the rebind step below turns
            // it on whenever a thumbnail exists.
            thumbnailShown = if ((dirtyFlags and 0x40L) != 0L && info != null) info.isAudio else false
            // isMp4 is read for a fetched single-variant entry (0x200) or one with no positive
            // duration (0x10).
            if ((dirtyFlags and 0x210L) != 0L) {
                mp4 = info?.isMp4 ?: false
                if ((dirtyFlags and 0x200L) != 0L) {
                    // 0x8000 and 0x4000 are set only for fetched single-variant entries, and
                    // 0x4000 enables the formatted duration below.
                    dirtyFlags = if (mp4) dirtyFlags or 0x8000L else dirtyFlags or 0x4000L
                }
            }
            // The icon counts only when iconVisible is set (0x200000) and iconUrl is non-empty.
            hasIconUrl = if ((dirtyFlags and 0x200000L) != 0L) !TextUtils.isEmpty(info?.iconUrl) else false
            variantSelectable = if ((dirtyFlags and 0x800L) != 0L && info != null) info.isVariantSelectable else false
        }
        val rebindFlags = dirtyFlags and 3L
        var iconShown = false
        var durationShown = false
        if (rebindFlags != 0L) {
            // The duration view shows for a positive duration or an MP4; for example, duration 0
            // with isMp4 true still shows it.
            durationShown = if (hasDuration) true else mp4
            if (hasThumbnail) {
                thumbnailShown = true
            }
            // The variant controls are reserved for multi-variant entries.
            if (!multiVariant) {
                variantSelectable = false
            }
            iconShown = if (!iconVisible) false else hasIconUrl
        } else {
            thumbnailShown = false
            variantSelectable = false
        }
        // For a single variant with no width, resolution decides whether the text falls back to
        // width x height.
        if ((dirtyFlags and 0x1000L) != 0L) {
            if (info != null) {
                resolution = info.resolution
            }
            hasResolution = resolution != null
            if (rebindFlags != 0L) {
                dirtyFlags = if (hasResolution) dirtyFlags or 0x80000L else dirtyFlags or 0x40000L
            }
        }
        // Formatted only for fetched, single-variant, non-MP4 entries (0x4000).
        var durationText: String? =
            if ((dirtyFlags and 0x4000L) != 0L) DurationFormatter.format(if (info != null) info.duration else duration) else null
        // Dimensions show for a single variant that has either a positive width or a resolution.
        var dimensionsShown = if ((dirtyFlags and 8L) != 0L) (if (hasWidth) true else hasResolution) else false
        // The steps below override the text in order: MP4 for a fetched single MP4, empty for a
        // fetched multi-variant entry, and Fetching... whenever the entry is not fetched. Example:
        // a fetched, single-variant, non-MP4 entry keeps its formatted duration.
        if ((dirtyFlags and 0x200L) != 0L) {
            if (mp4) {
                durationText = "MP4"
            }
        } else {
            durationText = null
        }
        if (rebindFlags == 0L || !singleVariant) {
            dimensionsShown = false
        }
        if ((dirtyFlags and 0x20000L) != 0L) {
            if (!singleVariant) {
                durationText = ""
            }
        } else {
            durationText = null
        }
        if (rebindFlags != 0L) {
            if (!fetched) {
                durationText = "Fetching..."
            }
        } else {
            durationText = null
        }
        var dimensionsText: String? = null
        // Runs only when there is no resolution (0x40000); for example, width 1280 and height 720
        // give 1280 x 720.
        if ((dirtyFlags and 0x40000L) != 0L) {
            if (info != null) {
                dimensions = info.dimensions
            }
            var height = 0
            if (dimensions != null) {
                height = dimensions.height
                width = dimensions.width
            }
            dimensionsText = "$width x $height"
        }
        // A resolution string wins over the width x height text.
        val resolutionText = if (rebindFlags != 0L) (if (!hasResolution) dimensionsText else resolution) else null
        if (rebindFlags != 0L) {
            // Changes the check box only when its state differs.
            if (checkBox.isChecked != checked) {
                checkBox.isChecked = checked
            }
            TextViewBindingAdapter.setText(urlInput, fileName)
            // The name field stays editable once a name is known; otherwise only after fetching.
            val currentInfo = info ?: return
            val currentName = currentInfo.fileName
            if (currentName != null && currentName.length != 0) {
                urlInput.isEnabled = true
                urlInput.inputType = 524289
            } else {
                // Before fetching, the field is disabled with input type 0. After fetching, it
                // becomes editable with the same type as a known name, and each state has its own
                // hint string.
                urlInput.hint = if (currentInfo.isFetched) urlInput.context.getString(2131951831) else urlInput.context.getString(2131952097)
                urlInput.isEnabled = currentInfo.isFetched
                urlInput.inputType = if (!currentInfo.isFetched) 0 else 524289
            }
            // Paste and clear buttons follow variantSelectable, so they appear only for
            // multi-variant entries that allow selection.
            mBindingComponent.dataBindingUtils.setVisibility(pasteButton, variantSelectable)
            mBindingComponent.dataBindingUtils.setVisibility(clearButton, variantSelectable)
            // A failure while setting the image is caught, so the views after it still bind.
            try {
                // Audio gets a fixed image scaled to fit. Other entries load the thumbnail through
                // Glide, center-cropped, with a placeholder.
                if (currentInfo.isAudio) {
                    thumbnailView.setImageResource(2131231063)
                    thumbnailView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                } else {
                    thumbnailView.scaleType = ImageView.ScaleType.CENTER_CROP
                    com.bumptech.glide.Glide.with(thumbnailView).load(currentInfo.thumbnail).transition(ThumbnailTransitions.DEFAULT)
                        .apply(ImageOptions().placeholder(2131099731).centerCrop()).into(thumbnailView)
                }
            } catch (e: Throwable) {
                io.reactivex.rxjava3.internal.operators.observable.h_2.l()
            }
            mBindingComponent.dataBindingUtils.setVisibility(thumbnailView, thumbnailShown)
            mBindingComponent.dataBindingUtils.setVisibility(iconView, iconShown)
            // The formatted start and end byte counts go into the two input fields.
            TextViewBindingAdapter.setText(sizeInput, startText)
            TextViewBindingAdapter.setText(titleInput, endText)
            // The range container and the size text show only when isRangeSupported is true.
            mBindingComponent.dataBindingUtils.setVisibility(container, rangeSupported)
            mBindingComponent.dataBindingUtils.setVisibility(spinner, variantSelectable)
            // The spinner is rebuilt only for a non-empty children list; otherwise it keeps its
            // previous adapter.
            if (children != null && !children.isEmpty()) {
                val spinnerData = children.map { child ->
                    val entry = HashMap<String, String?>()
                    // The label is the child's resolution unless it is null or empty, in which
                    // case its formatted dimensions are used; each row maps the key dimen to this
                    // label.
                    var label = child.resolution
                    if (label != null) {
                        if (label.length <= 0) {
                            label = null
                        }
                        if (label == null) {
                            label = child.dimensions.format(null)
                        }
                    } else {
                        label = child.dimensions.format(null)
                    }
                    entry["dimen"] = label
                    entry
                }
                spinner.adapter = DimensionSpinnerAdapter(
                    spinnerData,
                    arrayOf("dimen"),
                    intArrayOf(2131362723),
                    selectedIndex,
                    spinner.context
                )
                // Out-of-range indices are skipped; for example, selectedIndex 3 with three
                // children leaves the spinner's current selection.
                if (selectedIndex >= 0 && selectedIndex < children.size) {
                    spinner.setSelection(selectedIndex)
                }
            }
            TextViewBindingAdapter.setText(dimensionsView, resolutionText)
            mBindingComponent.dataBindingUtils.setVisibility(dimensionsView, dimensionsShown)
            TextViewBindingAdapter.setText(sizeView, fileSizeText)
            mBindingComponent.dataBindingUtils.setVisibility(sizeView, rangeSupported)
            TextViewBindingAdapter.setText(durationView, durationText)
            mBindingComponent.dataBindingUtils.setVisibility(durationView, durationShown)
            // Warning and error messages go to dateView and typeView, and each view shows only
            // when its message is non-null.
            TextViewBindingAdapter.setText(dateView, warningText)
            mBindingComponent.dataBindingUtils.setVisibility(dateView, hasWarning)
            TextViewBindingAdapter.setText(typeView, errorText)
            mBindingComponent.dataBindingUtils.setVisibility(typeView, hasError)
        }
    }
}
