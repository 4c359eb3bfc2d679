package com.code.app

import org.robolectric.RobolectricTestRunner

/** Runs the start test under Robolectric with the manifest's application (MainApplication). */
class StartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass)
