package com.bravatec.android.lib.android.classes

import android.view.MenuItem

/** Lockable group of menu items. */
class LockableMenu(val menuChildren: Sequence<MenuItem>) : LockableItem()
