/*
 * Mutable request passed to the navigation callback. Every field has a default.
 */
package web.javascript

import java.io.File

class NavigationRequest(
    var type: String = "",
    var url: String? = null,
    var name: String? = null,
    var userAgent: String = "",
    var file: File? = null
)
