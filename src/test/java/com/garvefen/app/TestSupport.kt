/*
 * Gives every test a running backend and a Robolectric harness for the app. Backend starts its
 * process on first use, keeps everything the process prints, and makes JSON calls to it. AppTest
 * launches MainActivity, finds the current fragment and its views, clicks and types, and polls for
 * destinations and snackbars. After each test the activity is torn down and Koin is stopped.
 */
package com.garvefen.app

import Garvefen.R
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.garvefen.app.data.local.AppPreferences
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The backend stand-in (stubs/backend.py), started once on the port that the app's setting names. */
object Backend {
    const val URL = "http://127.0.0.1:8765/"
    /**
     * A reader thread fills this list while tests read it, hence the thread-safe list.
     */
    val output = CopyOnWriteArrayList<String>()
    private val http = OkHttpClient()

    /**
     * Runs once per JVM. It merges stderr into stdout and waits for a first line mentioning
     * listening, failing with everything printed otherwise. A daemon thread then appends each
     * later line to output, and a shutdown hook destroys the process.
     */
    private val process: Process by lazy {
        val process = ProcessBuilder("python3", File("stubs/backend.py").absolutePath, "--port", "8765")
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val lines = process.inputStream.bufferedReader()
        val first = lines.readLine()
        if (first == null || !first.contains("listening")) error("Backend did not start: $first ${lines.readText()}")
        Thread { lines.forEachLine { output += it } }.apply { isDaemon = true }.start()
        process
    }

    fun start() {
        // Touching process forces the one start; later calls only check that the process is still
        // alive.
        check(process.isAlive)
    }

    /** The last reset code that the backend "e-mailed" to email. */
    fun resetCode(email: String) = output.last { it.contains("E-MAIL to $email:") }.substringAfterLast(" ")

    /**
     * Sends a GET, or a POST when a JSON body is given, and adds a Bearer header when a token is
     * given. The body is parsed as a JSON object whatever the HTTP status, and use closes the
     * response.
     */
    fun call(path: String, body: JSONObject? = null, token: String? = null): JSONObject {
        val request = Request.Builder().url(URL + path)
        body?.let { request.post(it.toString().toRequestBody("application/json".toMediaType())) }
        token?.let { request.header("Authorization", "Bearer $it") }
        return http.newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
    }

    /**
     * The default password secret is the one later direct logins rely on.
     */
    fun register(email: String, password: String = "secret") =
        call("api/v1/auth/register", JSONObject(mapOf("email" to email, "password" to password)))

    fun login(email: String, password: String) =
        call("api/v1/auth/login", JSONObject(mapOf("email" to email, "password" to password)))
}

/**
 * Seeded from the clock so that addresses also differ between runs. Each uniqueEmail call takes
 * the next value: for example, name new with counter 1000 gives new1000 followed by the domain.
 */
private var counter = System.nanoTime()

fun uniqueEmail(name: String = "user") = "$name${counter++}@example.com"

@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    /**
     * Resolved from Koin on every access, so it always uses the current test's context.
     */
    val pref: AppPreferences get() = get(AppPreferences::class.java)
    val nav: NavController get() = activity.findNavController(R.id.nav_host_fragment)

    @Before
    fun startBackend() = Backend.start()

    @After
    fun stopApp() {
        // controller exists only if the test called launch. Stopping Koin keeps its global context
        // from carrying into the next test.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        stopKoin()
    }

    fun launch(): MainActivity {
        // setup() takes the activity through create, start, resume and visible; idle then runs
        // whatever those steps posted.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return activity
    }

    /** Logs a new backend user in as if it had logged in before, and returns its login answer. */
    fun saveLoggedInUser(email: String = uniqueEmail()): JSONObject {
        val user = Backend.register(email)
        // Stores the register answer's id and token with the fixed names Ada and Lovelace, so the
        // next launch reads the user as logged in.
        pref.saveUser(user.getInt("user_id"), user.getString("token"), "user", email, "", "Ada", "Lovelace")
        return user
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the app run, and its requests reach the backend, until condition holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Polls up to 200 times with a 25 ms sleep each time, so about 5 s of sleeping before it
        // fails. idle runs main-thread tasks, and the sleep gives network threads and the backend
        // time to answer.
        repeat(200) {
            idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("Timed out waiting for $what")
    }

    /**
     * The failure names the destination by its resource entry name, for example destination
     * homeFragment.
     */
    fun waitForDestination(id: Int) = waitFor("destination ${activity.resources.getResourceEntryName(id)}") {
        nav.currentDestination?.id == id
    }

    fun waitForSnackbar(text: String) = waitFor("snackbar \"$text\"") { text in snackbarTexts() }

    /**
     * The nav host's primary navigation fragment is the destination on screen; !! throws if none
     * is showing.
     */
    fun fragment(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    fun <T : View> view(id: Int): T = fragment().requireView().findViewById(id)

    fun click(id: Int) {
        view<View>(id).performClick()
        // Advances the paused main looper's clock by two seconds, so posted and delayed tasks due
        // in that span run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
    }

    fun type(id: Int, text: String) {
        // Sets the text directly, with no focus or key events; text watchers still see the change.
        view<TextView>(id).text = text
    }

    fun snackbarTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // Walks the whole decor view tree and keeps the text of every Material snackbar text
            // view, so only snackbars in the activity's window are found.
            if (view.id == com.google.android.material.R.id.snackbar_text) texts += (view as TextView).text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return texts
    }
}
