package app.feed;

public final class FallbackListConsumer implements y3.d_2 {

    public final MatchInfoConsumer owner;


    public FallbackListConsumer(MatchInfoConsumer owner) {
        this.owner = owner;
    }


    @Override
    public void accept(Object o) throws Exception {
        // Ignores the incoming value and resends owner's results list as it currently stands.
        owner.owner.matchSubject.b(owner.results);
    }
}
