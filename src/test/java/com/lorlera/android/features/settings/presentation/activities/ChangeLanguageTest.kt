package com.lorlera.android.features.settings.presentation.activities

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.applanguage.GetAppLanguageUseCase
import app.applanguage.SaveAppLanguageUseCase
import app.data.dataModule
import app.locale.createLocaleModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.bravatec.android.lib.tracking.di.libTrackingModule
import ids.ViewIds
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The language screen lists the app languages and keeps the one picked, then closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangeLanguageTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun pickingALanguageSavesItAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(app)
            modules(
                libPreferencesModule, dataModule(), libTrackingModule(), settings.module,
                createLocaleModule(
                    { GlobalContext.get().get<SaveAppLanguageUseCase>()(it) },
                    { GlobalContext.get().get<GetAppLanguageUseCase>()() },
                    { _, id -> app.getString(id) },
                    { id -> app.getString(id) },
                ),
            )
        }
        val screen = Robolectric.buildActivity(ChangeLanguageActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(ViewIds.viewIcon)
        assertEquals(15, list.adapter!!.itemCount)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the safe-click interval
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(Locale("en", "GB"), GlobalContext.get().get<GetAppLanguageUseCase>()())
        assertTrue(screen.isFinishing)
    }
}
