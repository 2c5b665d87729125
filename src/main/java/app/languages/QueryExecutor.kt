/*
 * Returns a whole list of the requested class in one synchronous, non-suspending call.
 */
package app.languages

import kotlin.reflect.KClass

interface QueryExecutor {

    fun <T : Any> queryAll(type: KClass<T>): List<T>
}
