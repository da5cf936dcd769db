package app.preview;

import android.content.Context;

/**
 * Base of the builders that make an article's body views.
 */
public class BasePreviewView {

    public BasePreviewView(Context context) {
    }
}
