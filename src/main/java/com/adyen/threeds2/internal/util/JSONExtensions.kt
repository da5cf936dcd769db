package com.adyen.threeds2.internal.util

import org.json.JSONArray
import org.json.JSONObject

// Loads the native library when the file class is initialized.
private val libraryLoaded: Unit = System.loadLibrary("cfb344")

/**
 * Recursively destroys all nested JSONObject and JSONArray values and removes every entry.
 * The JSONObject should not be used after running this method.
 */
fun JSONObject?.destroy() {
    if (this == null) {
        return
    }
    // Keys are copied first since entries are removed in the loop, which must not run against the
    // live keys() iterator.
    val keySet: LinkedHashSet<String> = LinkedHashSet()
    val iterator: Iterator<String> = keys()
    while (iterator.hasNext()) {
        keySet.add(iterator.next())
    }
    for (key in keySet) {
        destroyValue(get(key))
        remove(key)
    }
    keySet.clear()
}

/**
 * Recursively destroys all nested JSONObject and JSONArray values and sets every entry to null.
 * The JSONArray should not be used after running this method.
 */
fun JSONArray?.destroy() {
    if (this == null) {
        return
    }
    val length: Int = length()
    var idx = 0
    while (idx < length) {
        val entry: Any? = get(idx)
        if (entry != null) {
            destroyValue(entry)
        }
        // Nulling instead of removing keeps length and indices fixed for the loop.
        put(idx, null)
        idx++
    }
}

/**
 * Only containers recurse; other values stay as they are.
 */
private fun destroyValue(value: Any) {
    if (value is JSONObject) {
        value.destroy()
    } else if (value is JSONArray) {
        value.destroy()
    }
}

external fun c(p0: Int, p1: Int, p2: Int, p3: Int): Char

external fun z(p0: Int, p1: Int): Char
