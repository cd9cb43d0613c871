package com.splunk.android.instrumentation.recording.wireframe.identifier

import com.splunk.android.instrumentation.recording.wireframe.model.Wireframe

/**
 * Interface for mapping any third party class to the [Wireframe.Frame.Scene.Window.View.Type]
 * when it is not already a subclass of [Fragment]
 */
interface FragmentTypeIdentifier {
    /**
     * Identifies the provided [Fragment] class and maps to the [Wireframe.Frame.Scene.Window.View.Type]
     *
     * @param fragmentClass - the class to map to the [Wireframe.Frame.Scene.Window.View.Type]
     *
     * @return the Type mapping the fragmentClass
     */
    fun identify(fragmentClass: Class<*>): Wireframe.Frame.Scene.Window.View.Type
}
