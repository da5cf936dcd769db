package com.adyen.threeds2.internal.api

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.parsing.d_2
import x6.a_2
import x6.b
import x6.h_2
import x6.u_2
import json.t_2
import json.v_2

@Throws(d_2::class, IllegalArgumentException::class)
fun String.decodeToJsonObject(): u_2 {
    val json = a_2.d
    val deserializer = u_2.Companion.serializer()
    val lexer = v_2(this)
    val fromJson = t_2(json, y6.x_2.OBJ, lexer, deserializer.d(), null).F(deserializer)
    // The object has to consume the whole input
    if (lexer.e().toInt() != 10) {
        y6.a_2.n(lexer, "Expected EOF after parsing, but had " + lexer.e[lexer.a - 1] + " instead", 0, null, 6)
    }
    // The cast throws ClassCastException if the decoded value is not a u_2.
    return fromJson as u_2
}

@Throws(JSONException::class)
private fun b.toJsonArray(): JSONArray = JSONArray().also { jsonArray ->
    for (element in this) {
        // Primitives become a boolean or their content, nested objects and arrays are converted recursively
        val converted = when (val primitive = element as? x6.x_2) {
            // An element that is neither primitive, object nor array converts to null.
            null -> (element as? u_2)?.toJSONObject() ?: (element as? b)?.toJsonArray()
            else -> h_2.a(primitive) ?: primitive.d()
        }
        // Null is still appended, so indices stay aligned with the source array.
        jsonArray.put(converted)
    }
}

@Throws(JSONException::class)
fun u_2.toJSONObject(): JSONObject = JSONObject().also { obj ->
    mapValues { (key, value) ->
        // Primitives become a boolean or their content, nested objects and arrays are converted recursively
        val converted = when (val primitive = value as? x6.x_2) {
            null -> (value as? u_2)?.toJSONObject() ?: (value as? b)?.toJsonArray()
            else -> h_2.a(primitive) ?: primitive.d()
        }
        // JSONObject.put with a null value removes the key, so entries that convert to null are
        // left out rather than stored as null.
        obj.put(key, converted)
    }
}
