package app.auth;

public class ResultHolder {
    /**
     * This field is final, so every reader observes the same holder instance.
     */
    public final observable.LiveValue<Integer> values = new observable.LiveValue<Integer>();
}
