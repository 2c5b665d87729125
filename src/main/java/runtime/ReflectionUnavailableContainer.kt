package runtime

internal class ReflectionUnavailableContainer(
    private val jClass: Class<*>,
    @Suppress("UNUSED_PARAMETER") private val moduleName: String
) : ClassBasedDeclarationContainer {
    override fun getJClass(): Class<*> {
        return jClass
    }

    /**
     * Only jClass decides equality and hash; moduleName is ignored, so containers for the same
     * class match.
     */
    override fun equals(other: Any?): Boolean =
        other is ReflectionUnavailableContainer && jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    override fun toString(): String =
        "$jClass (Kotlin reflection is not available)"

}
