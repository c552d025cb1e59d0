/*
 * Holds a single TextView.
 */
package a2

import android.widget.TextView

class ViewState(val view: TextView)
