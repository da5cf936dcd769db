/*
 * Stores the received URL's text as the fragment's media URL; a null URL becomes the string
 * "null".
 */
package app.player2

import java.net.URL

class SetUrlFunction(val fragment: CastConfig) : Function1<URL?, Unit> {
    override fun invoke(url: URL?) {
        fragment.mediaUrl = url.toString()
    }
}
