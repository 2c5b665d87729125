/*
 * Empty subclass of LazyJvmBaseParent that adds no members; LazyKt extends it.
 */
package app.kotlin.core;

public class LazyJvmBase extends LazyJvmBaseParent {
}
