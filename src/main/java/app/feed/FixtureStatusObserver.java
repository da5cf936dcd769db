/*
 * Turns each fixture feed into one integer status on the owning watcher's values by finding the
 * feed's current match among its matches. A postponed, abandoned or cancelled status publishes 4
 * at once; otherwise the match's time state, together with whether its UTC date-time falls on
 * today's local calendar day, selects 1, 2 or 3, and 4 covers every case where nothing else
 * applies. Errors also publish 4, while subscription and completion do nothing.
 */
package app.feed;

import androidx.annotation.NonNull;

import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;

import io.reactivex.disposables.Disposable;
import subjects.LiveValue;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchInfo;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchStatusBase;
import io.reactivex.Observer;

public final class FixtureStatusObserver implements Observer<FixtureListFeed> {
    @NonNull public final FixtureListWatcher owner;

    public FixtureStatusObserver(@NonNull FixtureListWatcher provider){
        owner = provider;
    }

    // Public ----------------------------------------------------------------------------------------------------------

    @Override
    public final void onSubscribe(Disposable d) {
        // Empty
    }

    @Override
     public final void onNext(FixtureListFeed data) {
        // 4 is the fallback value, published for a null feed, no matches, no current match,
        // missing live data, an unlisted time state or a stream error.
        final Integer noData = 4;
        LiveValue<Integer> result = owner.values;
        boolean handled = false;

        if (data != null) {
            final List<Match> matches = data.getMatches();
            if (matches != null && matches.size() > 0) {
                String currentId = data.getCurrentExternalId();
                // Null ids become empty strings so the equals comparison below never meets a null;
                // the match id is treated the same way.
                if(currentId == null) currentId = "";
                // Once set, stays set for any later match with the same id
                boolean today = false;
                for (int i = 0; i < matches.size(); i++) {
                    final Match match = matches.get(i);
                    final LiveData liveData = match.getLiveData();
                    final MatchInfo mi = match.getMatchInfo();

                    String miId = mi.getExternalId();
                    if(miId == null) miId = "";
                    // Every match with the current id is processed, so with duplicates the last
                    // one decides the published value, unless one returns early below.
                    if (miId.equals(currentId)) {
                        if (liveData != null) {
                            String status = liveData.getMatchStatus();
                            if (status != null) {
                                boolean valid = true;
                                switch (status) {
                                    case "Postponed":
                                    case "Abandoned":
                                    case "Cancelled":
                                        valid = false;
                                        break;
                                }
                                // A postponed, abandoned or cancelled match publishes 4 and ends
                                // the whole call, so later matches are not checked and the
                                // fallback at the end is skipped.
                                if (!valid) {
                                    result.setValue(noData);
                                    return;
                                }
                            }
                        }

                        final LocalDateTime matchDate = mi.getLocalDateTime_UTC();
                        if (matchDate != null) {
                            final LocalDateTime now = LocalDateTime.now();
                            // The stored time is UTC and is moved to the device zone before the
                            // calendar check, so 23:30 UTC counts as the next day in a UTC+2 zone,
                            // where it reads 01:30.
                            final LocalDateTime matchLocal = matchDate.atOffset(ZoneOffset.UTC)
                                    .atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
                            // Both day of year and year are compared, so the same day number in
                            // another year does not count as today.
                            if (now.getDayOfYear() == matchLocal.getDayOfYear() && now.getYear() == matchLocal.getYear()) {
                                today = true;
                            }
                        }

                        if (liveData == null) {
                            // No time status -> no data
                            result.setValue(noData);
                        } else {
                            final MatchStatusBase.TimeState state = liveData.getTimeState();
                            // FUTURE on today gives 1, PRESENT gives 2 on any date, PAST on today
                            // gives 3, and any other state gives 4.
                            switch (state) {
                                case FUTURE:
                                    if (today) {
                                        result.setValue(1);
                                        break;
                                    }
                                    // This continue resumes the for loop and skips handled = true,
                                    // so a future or past match not on today leaves the value
                                    // untouched; if nothing was handled, the end publishes 4.
                                    continue;
                                case PRESENT:
                                    result.setValue(2);
                                    break;
                                case PAST:
                                    if (today) {
                                        result.setValue(3);
                                        break;
                                    }
                                    continue;
                                default:
                                    result.setValue(noData);
                                    break;
                            }
                        }
                        handled = true;
                    }
                }
            }
        }
        // Reached when no match had the current id or every matching one was skipped by continue.
        if (!handled) {
            result.setValue(noData);
        }
    }

    /**
     * A failed stream is treated like a feed without data and publishes the same 4.
     */
    @Override
    public final void onError(Throwable e) {
        // We've got no data.
        owner.values.setValue(4);
    }

    @Override
    public final void onComplete() {
        // Empty
    }
}
