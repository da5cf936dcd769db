package app.quiz;

/**
 * The quiz carousel's page, as TouchConsumer reads it.
 */
final class QuizState {
    static int position;
}
