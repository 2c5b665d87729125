// Stand-in for the listener type of the device maker's install-referrer library, which is not
// served here. The served AppsFlyer SDK has a class implementing it, and the JVM (unlike the
// device) refuses to load that class while the type is missing. The app calls none of its members.
package com.miui.referrer.api

interface GetAppsReferrerStateListener
