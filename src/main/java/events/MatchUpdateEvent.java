package events;

/**
 * Posted on the default EventBus when live match data should be reloaded (RefreshTimer); the
 * fixture, commentary, match list and league table screens reload on it.
 */
public final class MatchUpdateEvent {
}
