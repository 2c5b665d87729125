package session

import com.lorlera.android.core.migration.models.SessionInput
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import app.migration.MigratorToV4
import app.migration.Migrator

/**
 * Koin module that provides the session migrator, bound to [Migrator].
 */
fun createSessionModule(
    privatePreferencesName: String,
    analyticsPreferencesName: String,
    appInfoPreferencesName: String,
    sessionPreferencesName: String,
    usagePreferencesName: String,
    insertSession: (SessionInput) -> Unit,
    insertSessionId: (String, String) -> Unit,
    analyticsUtils: AnalyticsUtils,
): Module {
    return module {
        // factory builds a new MigratorToV4 on each request, and bind also registers it under
        // Migrator, so either type resolves.
        factory<MigratorToV4> {
            // preferences come from get(), so a loaded module must provide them or
            // resolution fails when this is injected.
            MigratorToV4(
                preferences = get(),
                privatePreferencesName = privatePreferencesName,
                analyticsPreferencesName = analyticsPreferencesName,
                appInfoPreferencesName = appInfoPreferencesName,
                sessionPreferencesName = sessionPreferencesName,
                usagePreferencesName = usagePreferencesName,
                insertSession = insertSession,
                insertSessionId = insertSessionId,
                analyticsUtils = analyticsUtils,
            )
        } bind Migrator::class
    }
}
