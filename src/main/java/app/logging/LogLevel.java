/*
 * Enumerates log severities, with ordinals rising from DEBUG through NONE.
 */
package app.logging;

public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE
}
