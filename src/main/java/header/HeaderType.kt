package header

/** What the promotion dialog's header shows over its colour or image: the icon, or the title. */
enum class HeaderType {
    HEADER_WITH_ICON,
    HEADER_WITH_TITLE,
}
