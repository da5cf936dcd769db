package app.feed;

import androidx.annotation.NonNull;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import app.news.CarouselFeed;
import subjects.LiveValue;
import io.reactivex.Observer;

/** Appends every emitted list to one list and publishes that list on completion */
public final class ListAppendObserver implements Observer<List> {

    public final List items;
    public final LiveValue subject;

    public ListAppendObserver(@NonNull final ArrayList list, @NonNull final LiveValue controller) {
        items = list;
        subject = controller;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Empty
    }

    /**
     * Null or empty lists are ignored. A list whose first element is a CarouselFeed is kept only
     * if that element reports HTTP 200.
     */
    @Override
    public final void onNext(List data) {
        if (data != null && data.size() > 0) {
            if(data.get(0) instanceof CarouselFeed){
                // With data, check for a success flag.
                int status = ((CarouselFeed) data.get(0)).getStatusCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    // If we have succeeded then insert at index 2
                    // of the feed if we have sufficient elements already.
                    if(items.size() > 2){
                        // With three or more items the carousel goes in at index 2, e.g. [a,b,c]
                        // becomes [a,b,carousel,c]; otherwise it is appended.
                        items.addAll(2, data);
                    } else items.addAll(data);
                }
            } else {
                items.addAll(data);
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        subject.onError(error);
    }

    /**
     * Publishes the same list object passed to the constructor, then completes.
     */
    @Override
    public final void onComplete() {
        subject.setValue(items);
        subject.onComplete();
    }
}
