package imageloading

import com.bumptech.glide.request.RequestOptions

/** The app's Glide request options (placeholder, crop), as Glide's generated options class offers them. */
class ImageOptions : RequestOptions()
