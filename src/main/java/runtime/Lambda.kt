/*
 * Base for lambda objects: it stores their arity, makes them serializable, and builds toString
 * through Reflection.renderLambdaToString.
 */
package runtime

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection.renderLambdaToString

public abstract class Lambda<out R>(override public val arity: Int) : FunctionBase<R>, Serializable {
    override fun toString(): String = renderLambdaToString(this)
}
