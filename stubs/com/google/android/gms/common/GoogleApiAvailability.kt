// Stand-in for Google Play services availability (not served here): it answers what a test or try sets,
// SUCCESS unless told otherwise.
package com.google.android.gms.common

import android.content.Context

object ConnectionResult {
    const val SUCCESS = 0
    const val SERVICE_MISSING = 1
}

object GoogleApiAvailabilityLight {
    const val GOOGLE_PLAY_SERVICES_VERSION_CODE = 12451000
}

class GoogleApiAvailability private constructor() {
    /**
     * Ignores both arguments and returns result; Play services checks the installed version.
     */
    fun isGooglePlayServicesAvailable(context: Context, minVersion: Int): Int = result

    companion object {
        @JvmStatic
        var result = ConnectionResult.SUCCESS

        private val instance = GoogleApiAvailability()

        @JvmStatic
        fun getInstance() = instance
    }
}
