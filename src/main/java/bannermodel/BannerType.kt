package bannermodel

/** What a banner page shows. */
enum class BannerType {
    IMAGE,
}
