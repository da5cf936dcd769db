package othermedia.android.fensatro_lib.fensatro_database.entities.quizzes.submissionForm;

/**
 * The submission form of a content reference ("submission_form"). No field of it is read, so it
 * holds none.
 */
public class SubmissionForm {
}
