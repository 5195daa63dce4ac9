package com.belderia.smarttouch

import android.util.Log

/**
 * Records a step back from a screen; the screens themselves do the navigating.
 */
object BackNavigation {
    @JvmStatic
    fun onBack() {
        Log.v("BACK", "Back pressed")
    }
}
