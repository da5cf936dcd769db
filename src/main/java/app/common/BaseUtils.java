package app.common;

/**
 * Base of the match card helpers (MatchStatusIcons, MatchCardStyles); they pass no owner.
 */
public class BaseUtils {
    protected BaseUtils(Object owner) {
    }
}
