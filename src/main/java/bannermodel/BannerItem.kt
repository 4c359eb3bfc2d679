package bannermodel

/** One banner page: an image URL, its display mode (1 fills the page, else fits it) and corner radius in px. */
class BannerItem {
    var url: String? = null
    var type: BannerType = BannerType.IMAGE
    var displayMode: Int = 0
    var cornerRadius: Int = 0
}
