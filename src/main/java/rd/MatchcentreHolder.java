package rd;

import app.auth.EmitterSubscriber;
import app.feed.ResultRouter;
import app.push2.RxEventHandler;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import newsfeed.NewsListFragment;
import rx.observer.CallbackObserver;

/**
 * The news list of one category (argument "arg_path", the category's id), shown in
 * NewsCategoryActivity like the Latest tab shows all categories.
 */
public class MatchcentreHolder extends NewsListFragment {

    @Override
    public void loadNews() {
        showViews();
        String path = getArguments().getString("arg_path");
        CallbackObserver observer = new CallbackObserver<>(new RxEventHandler(this, 3),
                new ResultRouter(this, 3), Functions.EMPTY_ACTION);
        Observable.create(new EmitterSubscriber(repository, path, 3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        this.loadSubscription = observer;
        this.disposables.add(observer);
    }
}
