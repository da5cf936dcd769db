/*
 * Ends a score prediction request: both outcomes hide the predictor's spinner, success dismisses
 * the dialog in dialogRef, and errors show a short toast.
 */
package app.ui

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import app.feed.MatchPredictionRepository
import uk.co.cylavio.wba_widgets.WbaScorePredictorView

class ScorePredictorListener(
    val predictorView: WbaScorePredictorView,
    val dialogRef: Ref.ObjectRef<AlertDialog?>,
    val parentHolder : PredictionDialogHelper
    ) : MatchPredictionRepository.PredictionListener {

    override fun onSuccess() {
        predictorView.setVisibilityLoadSpinner(false)
        // If dialogRef holds no dialog yet, nothing is dismissed.
        dialogRef.element?.dismiss()
    }

    override fun onError() {
        predictorView.setVisibilityLoadSpinner(false)
        Toast.makeText(parentHolder.context, "Error, please try later...", Toast.LENGTH_SHORT).show()
    }

}
