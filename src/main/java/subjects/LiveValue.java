package subjects;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.ReplaySubject;

/**
 * The latest value of a stream, replayed to each new observer, also once the stream has ended (a
 * source that answers and completes before its caller subscribes still hands over its answer): an
 * RxJava subject under the names the repositories and screens use (setValue and post are onNext;
 * isActive is whether anyone observes it).
 */
public class LiveValue<T> extends Observable<T> implements Observer<T> {
    private final ReplaySubject<T> subject = ReplaySubject.createWithSize(1);

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }

    @Override
    public void onSubscribe(Disposable d) {
        subject.onSubscribe(d);
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onComplete() {
        subject.onComplete();
    }

    public void setValue(T value) {
        onNext(value);
    }

    public void post(T value) {
        onNext(value);
    }

    public T getValue() {
        return subject.getValue();
    }

    public boolean hasValue() {
        return subject.hasValue();
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    public boolean isActive() {
        return subject.hasObservers();
    }
}
