package app.feed;

public final class StatusObserver implements io.reactivex.p_2<Integer> {

    public final ContentRepository target;


    public StatusObserver(ContentRepository target) {
        this.target = target;
    }


    @Override
    public void a(w3.c_2 d) {
    }

    @Override
    public void b(Integer value) {
        // Each value is forwarded as is.
        ContentRepository.applyType(target, value);
    }

    @Override
    public void onError(Throwable e) {
        // Any error takes the same path as a received 4.
        ContentRepository.applyType(target, 4);
    }

    @Override
    public void onComplete() {

    }
}
