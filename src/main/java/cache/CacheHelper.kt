package cache

/** The player's media cache; nothing sets it yet. */
class CacheHelper
