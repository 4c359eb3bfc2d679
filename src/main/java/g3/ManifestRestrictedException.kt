package g3

/** A 403 whose body says "manifest_restricted": retrying will not help. */
class ManifestRestrictedException(message: String?) : ManifestException(message)
