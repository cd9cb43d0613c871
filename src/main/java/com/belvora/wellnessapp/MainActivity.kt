/*
 * Hosts the Flutter app in an activity that embeds it as a fragment.
 */
package com.belvora.wellnessapp

import io.flutter.embedding.android.FlutterFragmentActivity

class MainActivity : FlutterFragmentActivity()
