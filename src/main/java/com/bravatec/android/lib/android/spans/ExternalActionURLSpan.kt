/*
 * A URLSpan whose click hands its url to a callback supplied by the caller. It can be built from a
 * url string or from a Parcel.
 */
package com.bravatec.android.lib.android.spans

import android.os.Parcel
import android.text.style.URLSpan
import android.view.View

class ExternalActionURLSpan :
    URLSpan {
    private val onClick: (url: String) -> Unit

    constructor(onUrlClick: (url: String) -> Unit, url: String) : super(url) {
        onClick = onUrlClick
    }

    constructor(onUrlClick: (url: String) -> Unit, parcel: Parcel) : super(parcel) {
        this.onClick = onUrlClick
    }

    override fun onClick(widget: View) {
        onClick.invoke(url)
    }
}
