package wallpaper

import android.net.Uri

/** The image a wallpaper is set from. */
class WallpaperSource(val uri: Uri)
