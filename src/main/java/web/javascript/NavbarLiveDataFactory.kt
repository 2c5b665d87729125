/*
 * Supplies a new empty MutableLiveData on each call, so it can serve directly as a lazy
 * initializer.
 */
package web.javascript

import androidx.lifecycle.MutableLiveData

object NavbarLiveDataFactory : () -> MutableLiveData<NavbarItem> {

    override fun invoke(): MutableLiveData<NavbarItem> {
        return MutableLiveData()
    }
}
