/*
 * Shorthands that set a View's visibility to visible, gone or invisible.
 */
package view.extensions

import android.view.View

fun View.show() {
  this.visibility = View.VISIBLE
}

fun View.gone() {
  this.visibility = View.GONE
}

fun View.invisible() {
  this.visibility = View.INVISIBLE
}
