package app.callbacks

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.os.Bundle
import app.language2.LanguageAware

class KoinLifecycleCallbacks : Application.ActivityLifecycleCallbacks, LanguageAware {

    override val languageReceiver: BroadcastReceiver by lazy { createRecreateReceiver() }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    /**
     * Only creation matters here: the app language is applied to each activity once, before it starts.
     * Every other lifecycle hook is left empty.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Default implementation provided by LanguageAware
        activity.applyLanguageTo()
    }
}
