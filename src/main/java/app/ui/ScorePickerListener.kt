/*
 * Copies each number chosen on a picker into a shared holder that other code reads later.
 */
package app.ui

import uk.co.cylavio.wba_widgets.numberPicker.NumberPickerView

class ScorePickerListener (
    private val scoreRef: kotlin.jvm.internal.Ref.ObjectRef<Int?>
) : NumberPickerView.NumberPickerListener {
    override fun onValueSelected(num: String?) {
        if (num != null) {
            // A null selection keeps the earlier value.
            scoreRef.element = num.toInt()
        }
    }
}
