/*
 * Property reference whose identity is its owner, name, signature and bound receiver. A top-level
 * reference stands in for its own reflected form, and toString shows the reflected property when
 * one exists.
 */
package runtime

import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KCallable
import kotlin.reflect.KProperty

/**
 * Base class for property references.
 */
public abstract class PropertyReference : CallableReference, KProperty<Any?> {

    constructor() : super() {
        // References built without arguments are never treated as top-level, so compute defers to
        // the base class.
        isTopLevel = false
    }

    // The lowest flag bit is passed on to the base class, the next one sets isTopLevel.
    constructor(receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int)
        : super(receiver, owner, name, signature, (flags and 1) == 1) {
        isTopLevel = (flags and 2) == 2
    }

    override fun compute(): KCallable<*> {
        // A top-level reference skips the base class lookup and returns itself.
        return if (isTopLevel) this else super.compute()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // The bound receiver takes part in equality but not in hashCode. Equal references still
        // share a hash code.
        if (other is PropertyReference) {
            return getOwner() == other.getOwner()
                    && name == other.name
                    && signature == other.signature
                    && getBoundReceiver() == other.getBoundReceiver()
        }
        if (other is KProperty<*>) {
            // Any other KProperty is compared against this reference's computed form.
            return other == this.compute()
        }
        return false
    }

    override fun hashCode(): Int {
        return (getOwner().hashCode() * 31 + name.hashCode()) * 31 + signature.hashCode()
    }

    override fun toString(): String {
        val reflected = this.compute()
        // When compute gives back this object itself, no reflected form exists and a fixed text is
        // shown.
        return if (reflected !== this)
            reflected.toString()
        else
            "property $name (Kotlin reflection is not available)"
    }

    private val isTopLevel: Boolean
}
