/*
 * Opens the language screen, taps one entry of its list and reads the stored choice back through
 * GetAppLanguageUseCase from the Koin graph. The first entry maps to English (GB) and the second
 * to French (CA).
 */
package com.lorlera.android.features.settings.presentation.activities

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.applanguage.GetAppLanguageUseCase
import ids.ViewIds
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp
import start.tap

/** The language screen lists the app languages and keeps the one picked, then closes. */
@RunWith(AppTestRunner::class)
class ChangeLanguageTest {
    private lateinit var app: SignedInApp

    @Before
    fun setUp() {
        app = SignedInApp()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun pickingALanguageSavesItAndCloses() {
        val screen = Robolectric.buildActivity(ChangeLanguageActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(ViewIds.viewIcon)
        // The list holds fifteen languages.
        assertEquals(15, list.adapter!!.itemCount)

        tap(list.findViewHolderForAdapterPosition(0)!!.itemView, 2000)
        // Idles the main looper so the work posted by the tap runs, which both saves the language
        // and finishes the screen.
        shadowOf(Looper.getMainLooper()).idle()

        // The use case is invoked as a function and returns the stored Locale.
        assertEquals(Locale("en", "GB"), GlobalContext.get().get<GetAppLanguageUseCase>()())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theCanadianEntryIsCanadianFrench() {
        val screen = Robolectric.buildActivity(ChangeLanguageActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(ViewIds.viewIcon)
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView, 2000)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Locale("fr", "CA"), GlobalContext.get().get<GetAppLanguageUseCase>()())
    }
}
