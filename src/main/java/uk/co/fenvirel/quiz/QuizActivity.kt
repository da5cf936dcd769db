/*
 * Hosts one QuizFragment under a toolbar with an up button, handing it the quiz id from the
 * launching intent's "arg_quiz_id" extra; the home button closes the screen.
 */
package uk.co.fenvirel.quiz

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.quiz.QuizFragment

class QuizActivity : AppCompatActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(uk.co.tribehive.fli.cardiff.R.layout.activity_quiz)


		setSupportActionBar(findViewById(uk.co.tribehive.fli.cardiff.R.id.toolbar))
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		supportActionBar!!.setHomeButtonEnabled(true)
		supportActionBar!!.setDisplayShowTitleEnabled(true)

		val codeSource = intent.getStringExtra("arg_source_activity")
		val codeQuiz = intent.getStringExtra("arg_quiz_id")

		// The fragment is added only on first creation, because after a configuration change the
		// fragment manager restores the existing fragment.
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction()
				.replace(com.google.android.material.R.id.container, QuizFragment().apply {
					// codeQuiz!! throws if the intent lacks the quiz id, so every launcher must
					// supply it, as QuizzesActivity does.
					arguments = Bundle().apply { putString("arg_quiz_id", codeQuiz!!) }
				})
				.commitNow()
		}
	}

	override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
		if (menuItem.getItemId() === android.R.id.home) {
			finish()
		}
		return super.onOptionsItemSelected(menuItem)
	}
}
