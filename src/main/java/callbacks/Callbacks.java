package callbacks;

/**
 * Callbacks that hand on one result.
 */
public abstract class Callbacks {
    public interface StringCallback {
        void onResult(String result);
    }
}
