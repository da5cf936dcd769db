/*
 * Nullable string fields, each defaulting to null, so any subset can be given.
 */
package app.context

data class FlavorAsset(
    val width: String? = null,
    val height: String? = null,
    val bitrate: String? = null,
    val id: String? = null,
    val entryId: String? = null
)
