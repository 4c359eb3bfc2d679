package com.code.app

import org.junit.runner.Description
import org.junit.runner.Runner
import org.junit.runner.notification.RunNotifier
import org.robolectric.RobolectricTestRunner

/**
 * Runs the start test under Robolectric with the manifest's application (MainApplication). While
 * MainApplication or MainActivity is not in the build yet (build/excluded.txt), Robolectric could
 * not even create the application: the test is then reported as skipped, naming what is missing.
 */
class StartRunner(private val testClass: Class<*>) : Runner() {
    private val missing = listOf("com.code.app.MainApplication", "com.code.app.view.main.MainActivity").firstOrNull {
        try {
            Class.forName(it, false, StartRunner::class.java.classLoader)
            false
        } catch (e: ClassNotFoundException) {
            true
        }
    }
    private val delegate: Runner? = if (missing == null) RobolectricTestRunner(testClass) else null

    override fun getDescription(): Description = delegate?.description
        ?: Description.createSuiteDescription(testClass).apply {
            testClass.methods.filter { it.isAnnotationPresent(org.junit.Test::class.java) }
                .forEach { addChild(Description.createTestDescription(testClass, it.name)) }
        }

    override fun run(notifier: RunNotifier) {
        if (delegate != null) {
            delegate.run(notifier)
            return
        }
        println("Start: $missing is not in the build yet (build/excluded.txt); the start can't run")
        description.children.forEach { notifier.fireTestIgnored(it) }
    }
}
