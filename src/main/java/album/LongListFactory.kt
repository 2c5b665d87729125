/*
 * Supplies a new empty mutable list of Long on each invocation.
 */
package album

private object LongListFactory: () -> MutableList<Long> {

    override fun invoke() = mutableListOf<Long>()

}
