/*
 * Holds a ResultCallback, given at construction, in a public final field.
 */
package app.callbacks;

import java.util.List;

public class ContentPresenter {
    public final ResultCallback callback;

    public ContentPresenter(ResultCallback callback) {
        this.callback = callback;
    }

    public void refresh() {
        throw null;
    }

    public List<String> getItems() {
        throw null;
    }
}
