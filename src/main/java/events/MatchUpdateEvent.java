package events;

/** EventBus event: match data changed; subscribers reload what they show. */
public final class MatchUpdateEvent {
}
