/*
 * Converts the polls of an emitted Match into ViewItem.ReplayItem rows and sends them to an
 * ObservableEmitter. Each PollData is first copied into a FieldCcContentReference. The shared
 * items list is then cleared and refilled from references of the regular poll type, and the list
 * is emitted only when it holds at least one row, before completion.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import feed.items.ViewItem;
import io.reactivex.functions.Consumer;
import othermedia.android.fensatro_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.poll.PollData;
import io.reactivex.ObservableEmitter;

/**
 * Turns a match's polls into poll items for a ObservableEmitter and always completes that
 * callback.
 */
public final class PollConsumer implements Consumer {
    public final ObservableEmitter callback;
    /**
     * A caller-owned list that is cleared and refilled on every accept and is itself the value
     * emitted, so the caller's list changes with each match.
     */
    public final List items;
    public final AppContainer matchPresenter;

    public PollConsumer(final ObservableEmitter pollCallback,
                        final ArrayList items,
                        final AppContainer wsCentreLazyCommentaryPresenter) {
        matchPresenter = wsCentreLazyCommentaryPresenter;
        this.items = items;
        callback = pollCallback;
    }

    @Override
    public void accept(final Object o) throws Exception {
        final Match match = (Match) o;
        // Each PollData is copied field by field into the FieldCcContentReference that
        // ViewItem.ReplayItem wraps.
        final List<FieldCcContentReference> references = new ArrayList<>(0);
        // A null match, missing match info or a null poll list leaves no references, so the
        // emitter only completes.
        if (match != null && match.getMatchInfo() != null && match.getMatchInfo().getPolls() != null) {
            final List<PollData> polls = match.getMatchInfo().getPolls();
            for (int i = 0; i < polls.size(); i++) {
                final PollData data = polls.get(i);
                final FieldCcContentReference reference = new FieldCcContentReference();
                reference.setChanged(data.getChanged());
                reference.setCreated(data.getCreated());
                reference.setFieldCcPollsChoices(data.getFieldCcPollsChoices());
                reference.setFieldCcPollsExpireTime(data.getFieldCcPollsExpireTime());
                reference.setFieldCcStatus(data.getFieldCcStatus());
                reference.setPollResults(data.getPollCCResults());
                reference.setFieldNewsDate(data.getFieldNewsDate());
                reference.setFixture_id_List(data.getFixture_id_List());
                reference.setNid(data.getNid());
                reference.setTitle(data.getTitle());
                reference.setType(data.getType());
                references.add(reference);
            }
        }
        // remove all the stale items before adding new ones
        items.clear();
        // keep only regular polls, skipping player polls
        for (int i = 0; i < references.size(); i++) {
            final FieldCcContentReference reference = references.get(i);
            if ((reference.getType() != null && reference.getType().equals("cc_player_poll")) ||
                    (reference.getType() == null)) {
                continue;
            }
            // Only the exact type cc_polls is added, so any other type is dropped as well.
            // Example: types cc_polls, cc_player_poll and null give one ReplayItem, then onNext
            // and onComplete.
            if (reference.getType() != null && reference.getType().equals("cc_polls")) {
                items.add(new ViewItem.ReplayItem(reference));
            }
        }
        // An empty result sends no onNext, only the completion.
        if (items.size() > 0) {
            ((ObservableEmitter) callback).onNext(items);
        }
        ((ObservableEmitter) callback).onComplete();
    }
}
