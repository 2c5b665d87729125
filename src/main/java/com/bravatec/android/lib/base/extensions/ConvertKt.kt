/*
 * Converts objects between types by round-tripping them through Gson JSON, so fields are matched
 * by their serialized names.
 */
package com.bravatec.android.lib.base.extensions

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.reflect.KClass

/**
 * Serializes the receiver into a JsonObject, parses that back into the receiver's own runtime
 * class, then reserializes it and parses the result into type.
 */
fun <Input : Any, Output : Any> Input.convert(type: KClass<Output>): Output {
    val gson = Gson()
    return gson.fromJson(
        gson.toJson(this),
        JsonObject::class.java
    ).let { json ->
        GsonBuilder().create().let { builtGson ->
            builtGson.fromJson(builtGson.toJson(json), this::class.java).let { parsed ->
                builtGson.fromJson(builtGson.toJson(parsed), type.java)
            }
        }
    }
}

/**
 * A String receiver is first parsed as JSON text, so a string holding JSON converts to its
 * structure rather than to a quoted string.
 */
fun <Input, Output : Any> Input.convertArray(type: KClass<Output>): Output {
    val gson = Gson()
    return gson.fromJson(
        if (this is String) gson.toJson(JsonParser.parseString(this)) else gson.toJson(this),
        type.java
    )
}
