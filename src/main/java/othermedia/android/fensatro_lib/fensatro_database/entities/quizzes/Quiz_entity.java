/*
 * Holds a quiz for the quiz screen. All five fields are set together through the only constructor,
 * and only the question list is read back through a getter.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.quizzes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcQuestion;
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldHero;
import othermedia.android.fensatro_lib.fensatro_database.entities.sponsors.Sponsor;

/**
 * A quiz as the quiz screen plays it, built from a "cc_quiz" content reference and keyed by its
 * nid.
 */
public class Quiz_entity {

    /**
     * The Java field is id but the JSON key is "nid", so Gson reads and writes it under "nid". It
     * is kept as text.
     */
    @SerializedName("nid")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("field_hero")
    @Expose
    private FieldHero fieldHero;

    @SerializedName("field_cc_questions")
    @Expose
    private List<FieldCcQuestion> field_cc_questions;

    @SerializedName("field_cc_quiz_sponsor")
    @Expose
    private Sponsor fieldCcQuizSponsor;

    /**
     * Stores each argument as given, with no null checks. A null question list is handed back
     * unchanged by getField_cc_questions.
     */
    public Quiz_entity(String id, String title, FieldHero fieldHero,
            List<FieldCcQuestion> field_cc_questions, Sponsor fieldCcQuizSponsor) {
        this.id = id;
        this.title = title;
        this.fieldHero = fieldHero;
        this.field_cc_questions = field_cc_questions;
        this.fieldCcQuizSponsor = fieldCcQuizSponsor;
    }

    /**
     * Returns the stored list itself, so a caller that changes the list changes this quiz.
     */
    public List<FieldCcQuestion> getField_cc_questions() {
        return field_cc_questions;
    }
}
