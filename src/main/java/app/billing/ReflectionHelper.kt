/*
 * Wraps reflection lookups and calls so that each returns null rather than throwing. An expected
 * miss (class or method not found) returns null quietly, while any other throwable goes to
 * CrashGuard.reportCrash before null is returned. Once CrashGuard tracks this object, every call
 * returns null at once. Callers therefore cannot tell that state from a real miss and must treat
 * null simply as unavailable.
 */
package app.billing

import android.content.Context
import app.crash.CrashGuard
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReflectionHelper {
    @JvmStatic
    fun findClass(className: String): Class<*>? {
        if (CrashGuard.isTracked(ReflectionHelper::class.java)) return null
        return try {
            Class.forName(className)
        } catch (t: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, ReflectionHelper::class.java)
            null
        }
    }

    /**
     * Unlike findClass, this resolves through the given context's class loader, and
     * ClassLoader.loadClass does not initialize the class.
     */
    @JvmStatic
    fun loadClass(
        context: Context,
        className: String
    ): Class<*>? {
        if (CrashGuard.isTracked(ReflectionHelper::class.java)) return null
        return try {
            context.classLoader.loadClass(className)
        } catch (t: ClassNotFoundException) {
            null
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, ReflectionHelper::class.java)
            null
        }
    }

    /**
     * Finds a method declared directly on clazz, including private ones, but not inherited ones;
     * parameter types must match exactly.
     */
    @JvmStatic
    fun findDeclaredMethod(
        clazz: Class<*>,
        methodName: String,
        vararg args: Class<*>
    ): Method? {
        if (CrashGuard.isTracked(ReflectionHelper::class.java)) return null
        return try {
            clazz.getDeclaredMethod(methodName, *args)
        } catch (t: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, ReflectionHelper::class.java)
            null
        }
    }

    /**
     * Finds a public method, including inherited ones, whose parameter types match exactly.
     */
    @JvmStatic
    fun findPublicMethod(
        clazz: Class<*>,
        methodName: String,
        vararg args: Class<*>
    ): Method? {
        if (CrashGuard.isTracked(ReflectionHelper::class.java)) return null
        return try {
            clazz.getMethod(methodName, *args)
        } catch (t: NoSuchMethodException) {
            null
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, ReflectionHelper::class.java)
            null
        }
    }

    /**
     * Calls method on target, which is null for static methods, and returns its result; the result
     * is null for void methods and when the call fails.
     */
    @JvmStatic
    fun invokeMethod(
        clazz: Class<*>,
        method: Method,
        target: Any?,
        vararg args: Any
    ): Any? {
        if (CrashGuard.isTracked(ReflectionHelper::class.java)) return null
        return try {
            // cast throws ClassCastException if target is not a clazz instance; the outer catch
            // reports that, unlike access errors and exceptions thrown by the invoked method,
            // which are swallowed below without a report.
            val instance = target?.let { clazz.cast(it) }
            try {
                method.invoke(instance, *args)
            } catch (t: IllegalAccessException) {
                null
            } catch (t: InvocationTargetException) {
                null
            }
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, ReflectionHelper::class.java)
            null
        }
    }
}
