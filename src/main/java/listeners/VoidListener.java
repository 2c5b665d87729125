/*
 * Single-method callback with no arguments, called through its onDismiss method.
 */
package listeners;

public interface VoidListener {
   void onDismiss();
}
