package ucux.core

/**
 * An error whose message is meant for the user.
 */
class UxException(message: String) : RuntimeException(message)

/** The message to show a user for this error. */
val Throwable.friendlyMessage: String?
    get() = message ?: cause?.message
