package com.splunk.android.instrumentation.recording.wireframe.model

import android.view.View

/**
 * Implementations return true to keep a View out of the wireframe; false lets it through.
 */
interface SensitivityDeterminer {
    /**
     * Determines if the provided View is sensitive and must be ignored.
     *
     * @param view - the View to check
     *
     * @return [true] if the View is sensitive and should be ignored, and [false] otherwise
     */
    fun isViewSensitive(view: View): Boolean
}
