package ucux.frame.manager.uri

/** The app's own URIs, which the manifest's intent filters route to its screens. */
object UriBiz {

    const val SCHEME = "ucux"

    /** "ucux://host/path"; the path starts with "/". */
    @JvmStatic
    fun genUriString(host: String, path: String): String = "$SCHEME://$host$path"
}
