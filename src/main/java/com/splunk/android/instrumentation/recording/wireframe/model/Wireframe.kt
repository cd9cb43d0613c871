/*
 * Nests the wireframe model's types; the only member here is FRAGMENT, reached as
 * Wireframe.Frame.Scene.Window.View.Type.FRAGMENT.
 */
package com.splunk.android.instrumentation.recording.wireframe.model

/**
 * The wireframe of a screen: a frame holds scenes, a scene windows, a window views.
 */
class Wireframe {
    class Frame {
        class Scene {
            class Window {
                class View {
                    enum class Type {
                        FRAGMENT
                    }
                }
            }
        }
    }
}
