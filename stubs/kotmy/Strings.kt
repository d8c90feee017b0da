// Replacement for the maker's kotmy helpers (not served by any registry).
package kotmy

fun String?.orDefaultIfNullOrEmpty(default: String): String =
    if (this.isNullOrEmpty()) default else this
