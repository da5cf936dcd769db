/*
 * Fills the quiz summary card from a list of correct count, question count and band strings, and
 * publishes results through shared Ref cells. The two counts are written into firstAnswer and
 * secondAnswer, and the score labels are set from them. A result band from FensatroHost.car picks
 * random lead and supplementary phrases. The answer bars get the delegate's answer list, and
 * resultHolder receives a share sentence. Anyone holding the same Ref objects can read these
 * values after invoke runs.
 */
package app.ui

import android.content.Context
import app.feed.FensatroHost
import app.quiz.QuizCarouselAdapter.SummaryHolder
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import uk.co.tribehive.fli.cardiff.R

class QuizBindingHandler(
    val firstAnswer: Ref.ObjectRef<String?>,
    val secondAnswer: Ref.ObjectRef<String?>,
    val binding: SummaryHolder,
    val quizModel: NumberWords,
    val contextRef: Ref.ObjectRef<Context>,
    val resultHolder: Ref.ObjectRef<String?>
) : (List<String>?) -> Unit {

    override fun invoke(quizBandArray: List<String>?) {
        // A null list leaves both cells null, and the !! below then throws. A list with fewer than
        // three items throws IndexOutOfBoundsException on get.
        firstAnswer.element = quizBandArray?.get(0)
        secondAnswer.element = quizBandArray?.get(1)
        val band = quizBandArray?.get(2)

        binding.score.text = "!${NumberWords.numberToWords(firstAnswer.element)}"
        binding.scoreBottom.text = firstAnswer.element
        binding.questionsCount.text = "/${NumberWords.numberToWords(secondAnswer.element)}!"
        binding.questionsCountBottom.text = "/${secondAnswer.element}"
        // toIntOrNull gives null instead of throwing for non-numeric text, so car may receive
        // nulls.
        val correctCount = firstAnswer.element!!.toIntOrNull()
        val questionCount = secondAnswer.element!!.toIntOrNull()

        val fensatroHost = quizModel.delegate
        val resultBand = FensatroHost.car(correctCount, questionCount)
        // Bands 0, 1 and 2 map to the band_1, band_2 and band_3 arrays; any other value reuses the
        // band_2 array.
        val supplementary = when (resultBand) {
            0 -> contextRef.element.resources.getStringArray(R.array.quiz_phrases_band_1_supplementary_line)
            1 -> contextRef.element.resources.getStringArray(R.array.quiz_phrases_band_2_supplementary_line)
            2 -> contextRef.element.resources.getStringArray(R.array.quiz_phrases_band_3_supplementary_line)
            else -> contextRef.element.resources.getStringArray(R.array.quiz_phrases_band_2_supplementary_line)
        }
        // Random.nextInt throws if the chosen array is empty, because the upper bound must be
        // greater than 0.
        val str = supplementary[Random.nextInt(0, supplementary.size)]
        binding.supplementaryText.text = str

        val lead = when (resultBand) {
            0 -> contextRef.element.resources.getStringArray(R.array.quiz_phrases_band_1_lead_line)
            1 -> contextRef.element.resources.getStringArray(R.array.quiz_phrases_band_2_lead_line)
            2 -> contextRef.element.resources.getStringArray(R.array.quiz_phrases_band_3_lead_line)
            else -> contextRef.element.resources.getStringArray(R.array.quiz_phrases_band_2_lead_line)
        }
        val str2 = lead[Random.nextInt(0, lead.size)]
        binding.leadText.text = str2

        val answers = fensatroHost.answers
        // This line uses toInt rather than toIntOrNull, so a non-numeric question count throws
        // NumberFormatException here.
        binding.answerBars?.setAnswerList(answers, secondAnswer.element!!.toInt(), null)

        resultHolder.element = "I answered ${firstAnswer.element} out of ${secondAnswer.element} correctly on the Harbourtown Quiz."

    }

}
