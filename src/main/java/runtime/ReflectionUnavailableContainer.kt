/*
 * Declaration container for a Java class when kotlin-reflect is absent: asking for members throws,
 * and identity rests on jClass alone.
 */
package runtime

import kotlin.jvm.KotlinReflectionNotSupportedError
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KCallable

internal class ReflectionUnavailableContainer(
    override val jClass: Class<*>,
    @Suppress("UNUSED_PARAMETER") private val moduleName: String
) : ClassBasedDeclarationContainer {
    /** Members need kotlin-reflect, which is not on the class path. */
    override val members: Collection<KCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    /**
     * moduleName is ignored, so containers for the same class are equal whatever their module
     * name. This matches hashCode, which also uses only jClass.
     */
    override fun equals(other: Any?): Boolean =
        other is ReflectionUnavailableContainer && jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    override fun toString(): String =
        "$jClass (Kotlin reflection is not available)"

}
