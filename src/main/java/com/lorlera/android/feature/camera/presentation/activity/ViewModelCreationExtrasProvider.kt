/*
 * Builds fresh CreationExtras holding only the view model key, which is taken from the producer on
 * every call.
 */
package com.lorlera.android.feature.camera.presentation.activity

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

internal class ViewModelCreationExtrasProvider(
  private val extrasProducer: () -> String,
) : () -> CreationExtras {
  override fun invoke(): CreationExtras = MutableCreationExtras().apply {
    val value = extrasProducer()
    // ViewModelProvider passes the instance key to factories under VIEW_MODEL_KEY; no other
    // extras, such as the application, are set here.
    this[ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY] = value
  }
}
