/*
 * Adds each View emitted by an RxJava stream to a LinearLayout. After every emission, and on error
 * or completion, it also posts a HideLoadingRunnable onto the carousel fragment's view. The
 * callback is only ever assigned from the FeedCallbackHolder constructor argument, so the casts
 * back to FeedCallbackHolder succeed whenever it is non-null.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import io.reactivex.Observer;

import news.carousel.listeners.FeedCallbackHolder;
import news.carousel.listeners.HideLoadingRunnable;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class ViewAddingObserver implements Observer {

    public final LinearLayout container;
    public final NewsPlaceholderView.NewsPreviewCallback callback;

    public ViewAddingObserver(LinearLayout container, FeedCallbackHolder callback) {
        this.container = container;
        this.callback = callback;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Do nothing
    }

    @Override
    public final void onNext(Object o) {
        // The observer is raw, so any emitted item that is not a View fails this cast with
        // ClassCastException.
        final View v = (View) o;
        container.addView(v);
        if (callback != null) {
            FeedCallbackHolder holder = (FeedCallbackHolder) callback;
            // Posting puts the runnable on the view's message queue instead of running it inside
            // this callback. One runnable is posted per emitted View.
            holder.carousel.fragment.getView().post(new HideLoadingRunnable(holder));
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Errors and completion post the same runnable, so the loading state is hidden even when
        // the stream fails or ends without emitting.
        if (callback != null) {
            FeedCallbackHolder holder = (FeedCallbackHolder) callback;
            holder.carousel.fragment.getView().post(new HideLoadingRunnable(holder));
        }
    }

    @Override
    public final void onComplete() {
        if (callback != null) {
            FeedCallbackHolder holder = (FeedCallbackHolder) callback;
            holder.carousel.fragment.getView().post(new HideLoadingRunnable(holder));
        }
    }
}
