/*
 * Resolves a tournament icon URL for the device's screen density and a light or dark variant.
 * Subclasses supply the calendar cache and the version source. The constructor captures density
 * and night mode once, so an existing instance does not see later configuration changes.
 * getIconUrl looks up the tournament's calendar and returns an explicit per-scale icon URI when
 * one exists; otherwise buildIconUrl composes a URL from baseUrl, theme, scale and the tournament
 * identifier.
 */
package app.icons;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

import app.fensatro.cache.CalendarCache;
import app.fensatro.cache.FeedRepository;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Icon;

public abstract class TournamentIconResolver {
    
    public final String baseUrl;
    public final int densityDpi;
    public final boolean darkTheme;
    
    public TournamentIconResolver(Context context, String baseUrl) {
        this.baseUrl = baseUrl;
        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Any night-mode value other than UI_MODE_NIGHT_NO, including undefined, counts as dark.
        this.darkTheme = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO;
    }
    
    public abstract CalendarCache getCalendarCache();
    public abstract FeedRepository getVersionSource();
    
    @Nullable public final String getIconUrl(String tournamentId, boolean transparent, boolean preferTransparent) {
        // The dark variant is used when transparent is requested, or when transparency is only
        // preferred and the theme is dark. The two branches differ only in the icon getters and
        // the theme segment.
        if((preferTransparent && darkTheme) || transparent) {
            String scale;
            CalendarCache cache = getCalendarCache();
            if(cache == null) {
                return null;
            }
            TournamentCalendar tournamentCalendar;
            // The shared calendars map is read under the cache's lock. A missing cache or calendar
            // yields null.
            synchronized(cache.calendarLock) {
                tournamentCalendar = cache.calendars.get(tournamentId);
            }
            if(tournamentCalendar == null) {
                return null;
            }
            Icon icon = tournamentCalendar.getIcon();
            // Density tiers: 480 dpi and up take 3x, 320 to 479 take 2x, and anything lower takes
            // 1x; for example, 420 dpi resolves to 2x.
            if(densityDpi >= 480) {
                scale = "3x";
                if(icon != null) {
                    String iconUrl = icon.getUri3x_dark();
                    if(iconUrl != null) {
                        return iconUrl;
                    }
                }
            } else if(densityDpi >= 320) {
                scale = "2x";
                if(icon != null) {
                    String iconUrl = icon.getUri2x_dark();
                    if(iconUrl != null) {
                        return iconUrl;
                    }
                }
            } else {
                scale = "1x";
                if(icon != null) {
                    String iconUrl = icon.getUri1x_dark();
                    if(iconUrl != null) {
                        return iconUrl;
                    }
                }
            }
            // Reached when there is no icon or no URI for this scale; the built URL keeps the
            // chosen scale.
            return buildIconUrl("dark", scale, tournamentCalendar);
        } else {
            String scale;
            CalendarCache cache = getCalendarCache();
            if(cache == null) {
                return null;
            }
            TournamentCalendar tournamentCalendar;
            synchronized(cache.calendarLock) {
                tournamentCalendar = cache.calendars.get(tournamentId);
            }
            if(tournamentCalendar == null) {
                return null;
            }
            Icon icon = tournamentCalendar.getIcon();
            if(densityDpi >= 480) {
                scale = "3x";
                if(icon != null) {
                    String iconUrl = icon.getUri3x();
                    if(iconUrl != null) {
                        return iconUrl;
                    }
                }
            } else if(densityDpi >= 320) {
                scale = "2x";
                if(icon != null) {
                    String iconUrl = icon.getUri2x();
                    if(iconUrl != null) {
                        return iconUrl;
                    }
                }
            } else {
                scale = "1x";
                if(icon != null) {
                    String iconUrl = icon.getUri1x();
                    if(iconUrl != null) {
                        return iconUrl;
                    }
                }
            }
            return buildIconUrl("light", scale, tournamentCalendar);
        }
    }
    
    public final String buildIconUrl(String theme, String scale, TournamentCalendar tournamentCalendar) {
        FeedRepository versionSource = getVersionSource();
        // Without a version source, the query carries the text null, because string concatenation
        // renders a null reference that way.
        String version = versionSource != null ? versionSource.crestVersion : null;
        String identifierType = "id/";
        // The tournament id is preferred under the id/ segment. Only when it is null is the
        // external id used under external/, and that may itself be null.
        String identifier = tournamentCalendar.getTid();
        if(identifier == null) {
            identifierType = "external/";
            identifier = tournamentCalendar.getExternalId();
        }
        return baseUrl +
                "icons/tournament/stacked/" +
                theme + "/" +
                scale + "/" +
                identifierType + identifier +
                ".png?version=" + version +
                "&fallback=0";
    }
}
