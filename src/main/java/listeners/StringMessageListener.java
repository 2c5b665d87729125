/*
 * Single-method callback that receives one non-null string message from its caller.
 */
package listeners;

import org.jetbrains.annotations.NotNull;

public interface StringMessageListener {
   void onMessage(@NotNull final String message);
}
