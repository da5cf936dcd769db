/*
 * Parses each picked text as an Int into the shared reference; null is ignored, and non-numeric
 * text throws NumberFormatException.
 */
package app.ui

import kotlin.jvm.internal.Ref
import uk.co.cylavio.wba_widgets.numberPicker.NumberPickerView

class NumberPickerListener(val value: Ref.ObjectRef<Int?>) : NumberPickerView.NumberPickerListener {
    override fun onValueSelected(text: String?) {
        if (text != null) {
            value.element = text.toInt()
        }
    }
}
