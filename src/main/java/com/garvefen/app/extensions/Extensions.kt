/*
 * Android helpers shared by screens. The binding delegate builds a fragment's binding from its
 * current view and drops it when that view is destroyed, so each new view gets a fresh binding.
 * The other functions extend Activity, Fragment, View, EditText, ImageView and String for
 * keyboard, input, feedback and display tasks.
 */
package com.garvefen.app.extensions

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.InputFilter
import android.text.format.DateUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The binding of the fragment's view, made on first use after onViewCreated and dropped when
 * the view is destroyed.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val bind: (View) -> T
) : ReadOnlyProperty<Fragment, T> {
    /**
     * Null before the first read and again after the view is destroyed.
     */
    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // A cached binding returns early, so each binding registers exactly one destroy observer.
        binding?.let { return it }
        // viewLifecycleOwner throws when the fragment has no view, so reading the property before
        // onCreateView or after onDestroyView fails.
        val viewLifecycle = fragment.viewLifecycleOwner.lifecycle
        // This observes the view's lifecycle, not the fragment's, so a fragment kept on the back
        // stack still lets go of its old views.
        viewLifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        return bind(fragment.requireView()).also { binding = it }
    }
}

fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T) = FragmentViewBindingDelegate(this, bind)

/** The same, finding the binding class's static bind(View) by reflection. */
inline fun <reified T : ViewBinding> Fragment.viewBinding() = viewBinding {
    // A null receiver works because bind is static. T must declare bind(View), or getMethod throws
    // NoSuchMethodException.
    T::class.java.getMethod("bind", View::class.java).invoke(null, it) as T
}

fun Fragment.snackBar(message: String) {
    // Without a view, nothing is shown.
    view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
}

fun Activity.snackBar(message: String) {
    Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show()
}

fun Activity.hideSoftKeyboard() {
    // The decor view stands in when nothing has focus, so there is always a window token to pass.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideSoftKeyboard(activity: Activity) = activity.hideSoftKeyboard()

/** Ignores clicks that come less than a second after the last one taken. */
fun View.setOnClickWithDebounce(action: () -> Unit) {
    // Each call keeps its own timestamp, so separate views, or a listener set again, have separate
    // timers.
    var lastClick: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // With clicks at 0, 400 and 1000 ms, the first and third run. elapsedRealtime is not
        // affected by changes to the wall clock.
        if (lastClick == null || now - lastClick!! >= 1000) {
            lastClick = now
            action()
        }
    }
}

fun EditText.disableSpaces() {
    // The filter is appended, so existing filters such as a length limit stay. Pasting "a b"
    // inserts "ab"; returning null keeps text that has no whitespace unchanged.
    filters = filters + InputFilter { source, start, end, _, _, _ ->
        val text = source.subSequence(start, end)
        if (text.any { it.isWhitespace() }) text.filterNot { it.isWhitespace() } else null
    }
}

fun ImageView.loadImageFromUrl(url: String?) {
    // Glide.with(this) ties the request to this view, so the load is dropped when the view is
    // detached.
    Glide.with(this).load(url).centerCrop().into(this)
}

/** A backend time, such as "2024-05-01T10:00:00.000Z", as "5 minutes ago"; unparsable text as it is. */
fun String.getTimeInAgo(): String {
    // A formatter is made per call because SimpleDateFormat is not thread-safe to share.
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    // The pattern treats Z as a literal letter, so UTC must be set explicitly.
    format.timeZone = TimeZone.getTimeZone("UTC")
    val time = try {
        format.parse(this)?.time
    } catch (e: Exception) {
        null
    } ?: return this
    // Minute resolution means spans shorter than a minute are not given in seconds.
    return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
}
