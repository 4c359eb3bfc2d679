package media

/** What kind of media a file is, from its name or MIME type. */
enum class MediaType { IMAGE, VIDEO, AUDIO, OTHER }
