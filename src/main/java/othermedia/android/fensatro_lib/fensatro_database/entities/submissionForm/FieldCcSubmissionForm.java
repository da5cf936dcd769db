package othermedia.android.fensatro_lib.fensatro_database.entities.submissionForm;

/**
 * The submission form of a content reference ("field_cc_submission_form"). No field of it is
 * read, so it holds none.
 */
public class FieldCcSubmissionForm {
}
