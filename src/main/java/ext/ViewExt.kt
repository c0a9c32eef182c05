/*
 * Kotlin extensions that set a view's visibility to VISIBLE or GONE.
 */
package ext

import android.view.View

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}

/** Hides the view and gives up its space. */
fun View.gone() {
    visibility = View.GONE
}
