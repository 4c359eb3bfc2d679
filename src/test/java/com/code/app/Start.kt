package com.code.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/**
 * The program's start under Robolectric: the manifest's application (MainApplication) is created
 * by Robolectric, then MainActivity is launched (with an ACTION_SEND text when one is given), the
 * main looper runs until idle, the texts on the screen are printed and the screen is drawn into
 * target/start.png.
 */
object Start {
    const val APPLICATION = "com.code.app.MainApplication"
    const val ACTIVITY = "com.code.app.view.main.MainActivity"

    class Screen(val activity: Activity, val texts: List<String>, val png: File)

    fun run(sharedText: String?): Screen {
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(ACTIVITY) as Class<Activity>
        val intent = Intent(RuntimeEnvironment.getApplication(), activityClass)
        if (sharedText != null) {
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, sharedText)
        } else {
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
        }
        // A device's shared storage is mounted (Robolectric's default says removed; the list's empty text hides then).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // Also the tasks posted for later, such as the theme and language recheck 500 ms after a resume.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        println("Start: ${RuntimeEnvironment.getApplication().javaClass.name} -> ${activity.javaClass.name}")
        texts.forEach { println("  text: $it") }
        return Screen(activity, texts, draw(root, "start"))
    }

    /** Draws [root] (a window's decor view) into target/<name>.png, as the screen shows it now. */
    fun draw(root: View, name: String): File {
        val png = File("target/$name.png")
        png.parentFile?.mkdirs()
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screen drawn: ${png.absolutePath} (${bitmap.width}x${bitmap.height})")
        return png
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
