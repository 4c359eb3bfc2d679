/*
 * Runs the link input flow end to end on the started app: a link is scraped or sent to a site's
 * API, its files are listed in the input dialog and then downloaded. Sites are served by a mock
 * web server on the loopback address, and the preference keys read by the API clients are pointed
 * at it. The scraper's WebView runs no script under Robolectric, so the test finds it by walking
 * the pending request's object graph and calls its script interface by reflection with the results
 * a page would send. The third test covers a site that needs sign-in: the sign-in screen opens, a
 * cookie is set, and the pending request goes on.
 */
package com.code.app.view.download

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.code.app.R
import com.code.app.Start
import com.code.app.StartRunner
import com.code.app.downloader.model.FileInfo
import com.code.data.net.ApiClients
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.code.domain.app.model.ContentSelector
import com.code.domain.app.model.RequireLoginInfo
import config.AppConfigHolder
import java.io.File

/** The link input jobs from the start: a shared link is scraped, listed and downloaded. */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // StartTest's sandbox: the native library loads once per JVM
class LinkInputJobsTest {
    /**
     * Drains the main looper before each check and retries every 20 ms; after 20 seconds the test
     * fails with the awaited step's name.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("Timed out waiting for $what")
    }

    /**
     * The scraper's WebView, found from the link's pending request (its stream holds the scrape).
     * Robolectric's WebView runs no page script, so the test hands in what the site's script finds.
     */
    private fun findWebView(root: Any): WebView? {
        // Identity keys, not equals, mark what was visited, so cycles end and equal but distinct
        // objects are still walked.
        val seen = java.util.IdentityHashMap<Any, Boolean>()
        // Breadth first from the pending request: the nearest WebView found is returned.
        val queue = ArrayDeque<Any>().apply { add(root) }
        while (queue.isNotEmpty()) {
            val o = queue.removeFirst()
            // Contexts and classes are skipped, so the walk does not spread into the whole
            // application or static state.
            if (seen.put(o, true) != null || o is android.content.Context || o is Class<*>) continue
            if (o is WebView) return o
            // Containers are unwrapped by their contents, since platform classes' own fields are
            // not read below.
            when (o) {
                is java.util.concurrent.atomic.AtomicReference<*> -> o.get()?.let(queue::add)
                is Iterable<*> -> o.filterNotNull().forEach(queue::add)
                is Array<*> -> o.filterNotNull().forEach(queue::add)
            }
            var c: Class<*>? = o.javaClass
            // Reads every non-static, non-primitive field of the object's class and its
            // superclasses, stopping at java. and android. classes.
            while (c != null && !c.name.startsWith("java.") && !c.name.startsWith("android.")) {
                c.declaredFields.filter { !it.type.isPrimitive && !java.lang.reflect.Modifier.isStatic(it.modifiers) }
                    .forEach { f -> f.isAccessible = true; f.get(o)?.let(queue::add) }
                c = c.superclass
            }
        }
        // Null when no WebView is reachable yet; the caller's wait tries again.
        return null
    }

    @Test
    fun aSharedLinkIsScrapedListedAndDownloadedIntoTheChosenFolder() {
        // 3000 bytes of known content, compared byte for byte once each file is saved.
        val video = ByteArray(3000) { (it % 251).toByte() }
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // The post page holds one video tag, the three media paths return the same bytes, and
            // any other path gets 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/post/1" -> MockResponse().setBody("<html><body><video src=\"/v.mp4\"></video></body></html>")
                "/v.mp4", "/w.mp4", "/x.mp4" -> MockResponse().setHeader("Content-Type", "video/mp4").setBody(Buffer().write(video))
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val folder = File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "chosen")
            // Sets the default folder and turns on the folder question, so confirming brings up
            // the save sheet.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_default_download_dir), folder.path)
                .putBoolean(app.getString(R.string.pref_key_ask_download_folder), true).commit()
            // A web URL by Patterns.WEB_URL: the loopback address, not the name "localhost".
            val loopback = java.net.InetAddress.getLoopbackAddress().hostAddress!!
            // The link and media addresses use the loopback address as host, per the existing note
            // on web URLs.
            val link = server.url("/post/1").newBuilder().host(loopback).build().toString()
            val media = server.url("/v.mp4").newBuilder().host(loopback).build().toString()

            val screen = Start.run(link)
            val fragment = (screen.activity as FragmentActivity).supportFragmentManager
                .findFragmentById(R.id.main_container) as DownloadListFragment
            val presenter = fragment.inputPresenter.get()
            val view = presenter.inputView!!
            // The scrape in progress is kept in pendingRequests under the link itself.
            val request = presenter.socialInteractor.get().pendingRequests[link]!!
            var webView: WebView? = null
            // The WebView is created while the scrape starts, so it is searched for until it
            // appears.
            waitFor("the scraper's page") { findWebView(request)?.also { webView = it } != null }
            assertEquals(link, shadowOf(webView).lastLoadedUrl)
            // The object the page's script would call, registered under DATAPARSER.
            val page = shadowOf(webView).getJavascriptInterface("DATAPARSER")
            val onResult = page.javaClass.getMethod("onResult", String::class.java, String::class.java)
            // The second file has no title, the third one has: each is saved under the name its row shows.
            onResult.invoke(page, """[{"url":"$media","title":"clip.one","isVideo":true},{"url":"${media.replace("v.mp4", "w.mp4")}","isVideo":true},{"url":"${media.replace("v.mp4", "x.mp4")}","title":"my.holiday","isVideo":true}]""", "COMMIT_VISIBLE")
            // An empty result with FINISHED_LOAD ends the scrape after the three files sent
            // before.
            onResult.invoke(page, "[]", "FINISHED_LOAD")

            waitFor("the page's files to be listed") { view.adapter.items.size == 3 }
            assertEquals(media, (view.adapter.items[0] as FileInfo).url)
            // The file count line shows the count 3.
            assertEquals(app.resources.getString(R.string.input_file_count, 3), view.tvFileInfo.text.toString())
            Start.draw(presenter.dialog!!.window!!.decorView, "link_input")
            // A name typed into the first row's name field.
            view.fileListView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.EditText>(R.id.etFilename).setText("kept.mp4")
            // The third row's name as shown, read so the saved file can be looked for under it.
            val shown = view.fileListView.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.widget.EditText>(R.id.etFilename).text.toString()

            // Confirm; asked where to save, the site's folder inside the default one is chosen.
            presenter.dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val sheet = ShadowDialog.getLatestDialog()
            val owner = app.getString(R.string.save_to_owner_folder)
            // The owner-folder entry is found by its text and must be the only match.
            val row = ArrayList<View>().also { sheet.window!!.decorView.findViewsWithText(it, owner, View.FIND_VIEWS_WITH_TEXT) }.single()
            // Clicks the nearest ancestor with a click listener, as the row's own text view takes
            // none.
            generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            for (name in listOf("kept.mp4", "w.mp4", shown)) {
                // The site's folder is named by the host, so files land in chosen/<loopback
                // address>/<name>.
                val written = File(File(folder, loopback), name)
                // Each file is done once its length reaches 3000 bytes.
                waitFor("${written.path} to be downloaded") { written.length() == video.size.toLong() }
                assertArrayEquals(video, written.readBytes())
            }
            val file = view.adapter.items[0] as FileInfo

            // The sheet's "Choose another folder" on the same files: the folder picked becomes the
            // default one and gets them (beside a file of the same name); a grant under it is released.
            val tree = "content://com.android.externalstorage.documents/tree/primary%3ADownload%2Fother"
            val inner = android.net.Uri.parse("$tree%2Fold")
            // 3 combines the read and write grant flags.
            app.contentResolver.takePersistableUriPermission(inner, 3)
            val other = File(android.os.Environment.getExternalStorageDirectory(), "Download/other")
            // A file with the same name already sits in the folder to be picked.
            val same = File(other, file.fileName).apply { parentFile!!.mkdirs(); writeText("old") }
            // The handler is run on the first file alone, bringing up the folder picker.
            DownloadActionHandler(presenter, screen.activity as FragmentActivity, arrayListOf(file)).invoke(null)
            val picker = shadowOf(screen.activity).nextStartedActivityForResult
            shadowOf(screen.activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.parse(tree)))
            // The clash is resolved by adding (1) before the extension, so a.mp4 would be saved as
            // a(1).mp4.
            waitFor("the other folder's copy") { File(other, "${same.nameWithoutExtension}(1).${same.extension}").length() == video.size.toLong() }
            // The existing file is left as it was.
            assertEquals("old", same.readText())
            // The picked folder becomes the default download folder.
            assertEquals(other.path, PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.key_default_download_dir), null))
            // The grant under the picked tree is released in the background, so its removal is
            // waited for.
            waitFor("the inner grant to go") { app.contentResolver.persistedUriPermissions.none { it.uri == inner } }
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun instagramAndTwitchLinksGoToTheApisTheSettingsName() {
        val server = MockWebServer()
        // MockWebServer answers queued responses in order, so the links below must be run in the
        // same order: the post lookup, the token, the clip lookup, the video lookup.
        server.enqueue(MockResponse().setBody("""{"graphql":{"shortcode_media":{"shortcode":"Zz9Yy8","is_video":true,"video_url":"https://v.example/v.mp4"}}}"""))
        server.enqueue(MockResponse().setBody("""{"access_token":"tok","expires_in":3600,"token_type":"bearer"}"""))
        server.enqueue(MockResponse().setBody("""{"data":[{"id":"FunnyClip77","title":"Big play","thumbnail_url":"https://clips.example/AT-cm%7C1-preview-480x272.jpg"}]}"""))
        server.enqueue(MockResponse().setBody("""{"data":[{"id":"123","title":"Long run","duration":"1h2m3s","thumbnail_url":"https://clips.example/AT-v%7C2-preview-480x272.jpg"}]}"""))
        server.start()
        try {
            // A fresh config, so the sign-in test's static config does not apply here.
            AppConfigHolder.config = com.code.domain.app.model.AppConfig() // no sign-in asked (the sign-in test's config is static)
            val base = server.url("/").toString()
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(ApiClients.KEY_INSTAGRAM, base)
                .putString(ApiClients.KEY_TWITCH_AUTH, base).putString(ApiClients.KEY_TWITCH, base).commit()
            val rows = listOf("https://www.instagram.com/p/Zz9Yy8/", "https://clips.twitch.tv/FunnyClip77", "https://www.twitch.tv/videos/123").map { link ->
                val fragment = (Start.run(link).activity as FragmentActivity).supportFragmentManager
                    .findFragmentById(R.id.main_container) as DownloadListFragment
                val view = fragment.inputPresenter.get().inputView!!
                // Each link is started on its own screen; the API reply fills one row.
                waitFor("the files of $link") { view.adapter.items.isNotEmpty() }
                view.adapter.items.single() as FileInfo
            }
            assertEquals("https://v.example/v.mp4", rows[0].url)
            // A clip is one row, named by the Twitch fix-up; a video also gets its duration.
            assertEquals(listOf("https://clips.example/AT-cm%7C1.mp4", "Big play"), listOf(rows[1].url, rows[1].title))
            // 1h2m3s is 3600 + 120 + 3 = 3723 seconds, kept as 3,723,000 ms.
            assertEquals(listOf("Long run", 3723_000L), listOf(rows[2].title, rows[2].duration))
            assertEquals("/p/Zz9Yy8/?__a=1", server.takeRequest().path)
            // A token is fetched before the first lookup.
            assertTrue(server.takeRequest().path!!.startsWith("/oauth2/token?"))
            val lookup = server.takeRequest()
            assertEquals("/helix/clips?id=FunnyClip77", lookup.path)
            // The lookup carries the fetched token as a bearer header.
            assertEquals("Bearer tok", lookup.getHeader("Authorization"))
            assertEquals("/helix/videos?id=123", server.takeRequest().path)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun aSiteThatNeedsSignInOpensTheSignInScreenAndGoesOnOnceSignedIn() {
        val server = MockWebServer()
        // The server serves no responses; it only gives the sign-in page an address.
        server.start()
        try {
            val screen = Start.run(null)
            val activity = screen.activity as FragmentActivity
            val app = RuntimeEnvironment.getApplication()
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_container) as DownloadListFragment
            // The app's config (input): the site is scraped signed in, its sign-in page is on loopback.
            val signInPage = server.url("/login").toString()
            // The site's entry asks for sign-in and opens the sign-in page on loopback;
            // rqLgnCSgdIPat is the cookie prefix the sign-in waits for.
            AppConfigHolder.config.ins = ContentSelector().apply {
                rlgnInfo = RequireLoginInfo().apply {
                    rqLgnDtaWw = true
                    rqLgnUrl = signInPage
                    rqLgnCDs = arrayListOf("https://www.instagram.com/")
                    rqLgnCSgdIPat = "sessionid="
                }
            }
            // Removing every cookie makes sure no session is left from an earlier run.
            CookieManager.getInstance().removeAllCookies(null)
            val link = "https://www.instagram.com/p/AbC12/"
            // Pasted into the link field, then the Download button.
            fragment.binding.etUrl.setText(link)
            fragment.binding.btnDownload.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The first tap brings the notice; once its Continue is tapped, the next tap goes on.
            val notice = ShadowDialog.getLatestDialog() as AlertDialog
            // The first dialog is the notice, not the input dialog.
            assertFalse(DownloadInputPresenter.dialogShowing)
            notice.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            fragment.binding.btnDownload.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val presenter = fragment.inputPresenter.get()
            val prompt = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(prompt.isShowing)
            // No scrape has started before sign-in.
            assertNull(presenter.socialInteractor.get().pendingRequests[link])
            // The error line names the site needing sign-in.
            assertEquals(app.getString(R.string.login_required, "instagram"), presenter.inputView!!.tvErrorMessage.text.toString())
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val signIn = activity.supportFragmentManager.findFragmentByTag("WebSignInFragment") as WebSignInFragment
            val webView = signIn.binding.webView as WebView
            assertEquals(signInPage, shadowOf(webView).lastLoadedUrl)
            // The input dialog is hidden while the sign-in screen shows.
            assertFalse(presenter.dialog!!.isShowing)

            // The site sets its sign-in cookie; the page that follows ends the sign-in.
            CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=abc")
            // The cookie starts with the prefix set above, and the next committed page ends the
            // sign-in.
            shadowOf(webView).webViewClient.onPageCommitVisible(webView, "https://www.instagram.com/")
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(activity.supportFragmentManager.findFragmentByTag("WebSignInFragment"))
            // The sign-in cookie is stored in the sign-in screen's preferences under the site's
            // host.
            assertEquals("sessionid=abc", signIn.preferences.getString("www.instagram.com", null))
            assertTrue(presenter.dialog!!.isShowing)
            // Once signed in, the dialog shows again and the scrape is pending.
            assertNotNull(presenter.socialInteractor.get().pendingRequests[link])
        } finally {
            server.shutdown()
        }
    }
}
