package com.bravatec.android.lib.http_client.exceptions

/**
 * Thrown when a response carries the header "deprecation: true".
 */
class Deprecated : Exception()
