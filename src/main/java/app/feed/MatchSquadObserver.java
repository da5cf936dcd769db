/*
 * Builds the flat list of squad rows for a match from a stats feed and hands it to the lineup
 * observer's handler. Goals, cards and substitutions are first indexed by player id. Each lineup
 * then becomes a team block: a contestant row, then players with a Substitutes heading, then team
 * officials. Match officials follow all the teams. The list goes out through a LineupUpdate posted
 * to the observer host's handler, and an error posts a LineupError the same way.
 */
package app.feed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import feed.items.SquadItem;
import match.LineupError;
import match.LineupLoadObserver;
import match.LineupUpdate;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Card;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Goal;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.LineUp;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.MatchOfficial;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Player;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.StatsFeed;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Substitute;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.TeamOfficial;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class MatchSquadObserver implements Observer<StatsFeed> {
    /**
     * Holds the LineupLoadObserver given to the constructor; onNext and onError cast it back to
     * reach its host's handler.
     */
    public final PlayersSyncStarter.LineupCallback view;
    /**
     * Supplies the player cache used to decide whether a player has a bio.
     */
    public final PlayersSyncStarter presenter;

    public MatchSquadObserver(PlayersSyncStarter starter, LineupLoadObserver observer) {
        presenter = starter;
        view = observer;
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(StatsFeed stats) {
        // Stays empty when the feed has no match info or contestants, and an empty list is still
        // posted.
        ArrayList<Object> items = new ArrayList<>(0);
        HashMap<String, List<Goal>> goalsByPlayer = new HashMap<>(0);
        HashMap<String, List<Card>> cardsByPlayer = new HashMap<>(0);
        HashMap<String, Substitute> substitutions = new HashMap<>(0);
        // Maps contestant external id to contestant, so each lineup's contestantId can find its
        // team header.
        HashMap<String, Contestant> contestantsById = new HashMap<>(0);
        if (stats.getMatchInfo() != null && stats.getMatchInfo().getContestant() != null) {
            List<Contestant> contestants = stats.getMatchInfo().getContestant();
            for (int i = 0; i < contestants.size(); i++) {
                Contestant contestant = contestants.get(i);
                String position = contestant.getPosition();
                String externalId = contestant.getExternalId();
                // A contestant with a null external id is stored under the null key, which HashMap
                // allows.
                contestantsById.put(externalId, contestant);
                if (position != null && externalId != null) {
                    position.equals("home");
                }
            }
            if (stats.getLiveData() != null && stats.getLiveData().getGoal() != null) {
                List<Goal> goals = stats.getLiveData().getGoal();
                for (int i = 0; i < goals.size(); i++) {
                    Goal goal = goals.get(i);
                    String scorerId = goal.getScorerId();
                    // Groups goals by scorer: two goals by scorer p1 give goalsByPlayer an entry
                    // for p1 holding both goals, in feed order.
                    if (goalsByPlayer.containsKey(scorerId)) {
                        goalsByPlayer.get(scorerId).add(goal);
                    } else {
                        List<Goal> playerGoals = new ArrayList<>(0);
                        playerGoals.add(goal);
                        goalsByPlayer.put(scorerId, playerGoals);
                    }
                }
            }
            if (stats.getLiveData() != null && stats.getLiveData().getCard() != null) {
                List<Card> cards = stats.getLiveData().getCard();
                for (int i = 0; i < cards.size(); i++) {
                    Card card = cards.get(i);
                    String playerId = card.getPlayerId();
                    // Cards are grouped per player the same way as goals.
                    if (cardsByPlayer.containsKey(playerId)) {
                        cardsByPlayer.get(playerId).add(card);
                    } else {
                        List<Card> playerCards = new ArrayList<>(0);
                        playerCards.add(card);
                        cardsByPlayer.put(playerId, playerCards);
                    }
                }
            }
            if (stats.getLiveData() != null && stats.getLiveData().getSubstitute() != null) {
                List<Substitute> substitutes = stats.getLiveData().getSubstitute();
                for (int i = 0; i < substitutes.size(); i++) {
                    Substitute substitute = substitutes.get(i);
                    // Each substitution is stored under both the player going off and the one
                    // coming on, so both rows show it; a player in two substitutions keeps only
                    // the later one.
                    substitutions.put(substitute.getPlayerOffId(), substitute);
                    substitutions.put(substitute.getPlayerOnId(), substitute);
                }
            }
            if (stats.getLiveData() != null && stats.getLiveData().getLineUp() != null) {
                List<LineUp> lineUps = stats.getLiveData().getLineUp();
                for (int i = 0; i < lineUps.size(); i++) {
                    LineUp lineUp = lineUps.get(i);
                    // A lineup whose contestant is unknown gets no contestant row, and its players
                    // get an empty contestant id.
                    Contestant contestant = contestantsById.get(lineUp.getContestantId());
                    ArrayList<Object> teamItems = new ArrayList<>(0);
                    String externalId;
                    if (contestant != null) {
                        teamItems.add(new SquadItem.ContestantItem(contestant));
                        externalId = contestant.getExternalId();
                        if (externalId == null) {
                            externalId = "";
                        }
                    } else {
                        externalId = "";
                    }
                    List<Player> players = lineUp.getPlayer();
                    boolean substitutesHeaderAdded = false;
                    for (int j = 0; j < players.size(); j++) {
                        Player player = players.get(j);
                        String position = player.getPosition();
                        String playerId = player.getPlayerId();
                        // The bio flag is recomputed from the cache on every result and overwrites
                        // any earlier value on the player.
                        if (presenter.getCache().findPlayer(playerId) != null) {
                            player.setHasBio(true);
                        } else {
                            player.setHasBio(false);
                        }
                        player.setContestant_id(externalId);
                        // the substitutes header goes before the first substitute only
                        if (position.equals("Substitute") && !substitutesHeaderAdded) {
                            teamItems.add(new SquadItem.HeadingItem("Substitutes"));
                            substitutesHeaderAdded = true;
                        }
                        // Any of these lookups may be null when the player has no goals, cards or
                        // substitution; PlayerItem receives the nulls as they are.
                        List<Goal> playerGoals = goalsByPlayer.get(playerId);
                        List<Card> playerCards = cardsByPlayer.get(playerId);
                        Substitute substitute = substitutions.get(playerId);
                        teamItems.add(new SquadItem.PlayerItem(player, playerGoals, playerCards, substitute));
                    }
                    if (lineUp.getTeamOfficial() != null) {
                        List<TeamOfficial> teamOfficials = lineUp.getTeamOfficial();
                        for (int j = 0; j < teamOfficials.size(); j++) {
                            TeamOfficial official = teamOfficials.get(j);
                            // Team officials use OfficialsItem's first slot and match officials
                            // its second, with the other slot left null.
                            teamItems.add(new SquadItem.OfficialsItem(official, null));
                        }
                    }
                    // Each team's rows are appended in lineup order, so teams appear in the feed's
                    // order.
                    items.addAll(teamItems);
                }
            }
            if (stats.getLiveData() != null && stats.getLiveData().getMatchDetailsExtra() != null
                    && stats.getLiveData().getMatchDetailsExtra().getMatchOfficial() != null) {
                List<MatchOfficial> matchOfficials = stats.getLiveData().getMatchDetailsExtra().getMatchOfficial();
                // An empty list adds neither the heading nor any rows.
                if (matchOfficials.size() > 0) {
                    items.add(new SquadItem.HeadingItem("Match Officials"));
                }
                for (int i = 0; i < matchOfficials.size(); i++) {
                    MatchOfficial official = matchOfficials.get(i);
                    items.add(new SquadItem.OfficialsItem(null, official));
                }
            }
        }
        LineupLoadObserver observer = (LineupLoadObserver) view;
        // The list is handed over by posting to the host's handler, so the LineupUpdate runs on
        // that handler's thread rather than the one running onNext.
        observer.host.handler.post(new LineupUpdate(observer, items));
    }

    /**
     * Any error replaces the list with a LineupError posted through the same handler; no partial
     * rows are sent.
     */
    public void onError(Throwable e) {
        e.getMessage();
        ((LineupLoadObserver) view).host.handler.post(new LineupError());
    }

    public void onComplete() {
    }
}
