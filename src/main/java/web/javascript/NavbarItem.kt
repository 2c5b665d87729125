/*
 * Navbar entry posted to observers, copied field for field from navbar events.
 */
package web.javascript

class NavbarItem(
    val method: String,
    val param: String,
    val icon: String
)
