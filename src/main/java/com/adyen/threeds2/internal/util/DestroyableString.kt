package com.adyen.threeds2.internal.util

import kotlin.reflect.KProperty

class DestroyableString(text: String) {

    private var text: String? = text

    /**
     * Reads out the currently saved String value.
     *
     * @throws AlreadyDestroyedException if the [destroy] function was already called
     */
    val value: String
        get() {
            // One read of text, so the null check and the returned value cannot disagree if
            // destroy runs meanwhile.
            val local: String? = text
            return local ?: throw AlreadyDestroyedException()
        }

    private fun readText(): String = text ?: throw AlreadyDestroyedException()

    /**
     * Sets the current value to `null`. This action cannot be undone.
     *
     * Warning: the given String may be copied by the vm into multiple locations so there may be
     * cases where this method does not prevent the value to stay in memory.
     */
    fun destroy() {
        text = null
    }

    /**
     * Delegate access goes through value, so it also throws once destroyed.
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return value
    }
}
