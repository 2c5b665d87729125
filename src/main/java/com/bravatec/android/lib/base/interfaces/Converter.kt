package com.bravatec.android.lib.base.interfaces

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.bravatec.android.lib.base.classes.CustomError
import com.bravatec.android.lib.base.classes.Failure
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.base.classes.Success
import com.bravatec.android.lib.base.classes.Unexpected
import kotlin.reflect.KClass

/**
 * Lets implementers convert Result values and plain objects between types through Gson JSON round
 * trips. The Result conversion returns a Failure unchanged and applies the object conversion to a
 * Success value. String and JsonElement helpers parse JSON into a class, and the two properties
 * serialize any object.
 */
interface Converter {
    fun <Input : Any, Output : Any> Result<Input, CustomError>.convert(type: KClass<Output>): Result<Output, CustomError> =
        when (this) {
            is Failure -> {
                this
            }
            is Success -> {
                try {
                    Success<Output>(
                        this.value.convert(type)
                    )
                } catch (exception: Exception) {
                    // Any Exception thrown during conversion, such as a Gson parse error, becomes
                    // a Failure instead of propagating.
                    Failure(Unexpected(cause = exception))
                }
            }
        }

    /**
     * Follows the same three steps as the top-level convert: into a JsonObject, then into the
     * receiver's runtime class, then into type.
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

    fun <T : Any> String.convertFromJsonRaw(type: KClass<T>): T = getGson().fromJson(this, type.java)

    fun <T : Any> JsonElement.jsonTo(type: KClass<T>): T? = try {
        getGson().fromJson(this, type.java)
    } catch (exception: JsonSyntaxException) {
        null
    }

    val Any.convertToJsonRaw: String get() = getGson().toJson(this)

    /**
     * Null when Gson serializes the receiver to JsonNull.
     */
    val Any.toJsonElement: JsonElement? get() = getGson().toJsonTree(this).takeIf { it !is JsonNull }

    /**
     * Each call builds a new default Gson.
     */
    private fun getGson(): Gson = Gson()
}
