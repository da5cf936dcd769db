package calladapter;

/**
 * Told when a background request has its answer.
 */
public interface TaskListener {
    void onFinished();
}
