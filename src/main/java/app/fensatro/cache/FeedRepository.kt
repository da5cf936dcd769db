package app.fensatro.cache

import android.annotation.SuppressLint
import android.content.Context
import network.api.ApiClient
import com.google.gson.Gson
import network.api2.FensaTroApi
import app.fensatro.cache.CalendarCache.Companion.toTournamentCalendar
import app.lazy.JsonObjectToken
import othermedia.android.fensatro_lib.fensatro_database.FensaTroDatabase
import othermedia.android.fensatro_lib.fensatro_database.entities.metaconfiguration.MetaconfigurationFeed
import app.ui.media.AppPreferences
import subjects.LiveValue
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import io.reactivex.Observable

/**
 * Loads the metaconfiguration feed from the local database and, when connected and due
 * for a refresh, from the network. Refresh timing is handled by [ExpiryCache].
 */
open class FeedRepository(context: Context) : ExpiryCache(context) {
    var feed: MetaconfigurationFeed? = null
    @JvmField
    var crestVersion: String? = null
    var ourTeamCodes = arrayOf<String>()

    val feedKey = "metaconfigurationFeed"

    val cache: CalendarCache?

    init {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a CalendarCache.
        if (CalendarCache.INSTANCE == null) {
            synchronized(CalendarCache::class.java) {
                if (CalendarCache.INSTANCE == null) {
                    CalendarCache.INSTANCE = CalendarCache(context)
                }
            }
        }
        cache = CalendarCache.INSTANCE
    }

    open val database: FensaTroDatabase?
        get() = throw NullPointerException()

    open val networkClient: ApiClient?
        get() = throw NullPointerException()

    fun fetchFromNetwork(): Observable<MetaconfigurationFeed>? {
        // Returns null unless both checks pass, clearing the refresh time for feedKey when
        // offline; the caller then has only the database source.
        if (app.fensatro.cache.Connectivity.isConnected(context) && tryRefresh(feedKey)) {
            val request = networkClient?.createService(null) as FensaTroApi
            val metaconfiguration = request.getMetaconfiguration().subscribeOn(Schedulers.io())
            // The feed is passed through unchanged after a thread is started with it; the emission
            // does not wait for that thread.
            return metaconfiguration.map {
                Thread(androidx.room.StoreRunnable(18, it, this)).start()
                it
            }
        }
        if (!app.fensatro.cache.Connectivity.isConnected(context)) clearRefreshTime(feedKey)
        return null
    }

    // database source first, then the network source when a refresh is due
    @SuppressLint("CheckResult")
    @Synchronized
    fun loadFeed(): LiveValue<MetaconfigurationFeed> {
        // Returned at once; every feed, completion and error from the sources is forwarded to it
        // by the observer below.
        val subject = LiveValue<MetaconfigurationFeed>()

        val sources = ArrayList<Observable<MetaconfigurationFeed>?>(0)
        sources.clear()
        // This entry is null when database is null, which is why the list allows null elements.
        sources.add(
            database?.metaconfigurationDao()?.loadFeed()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(Schedulers.computation())
                ?.toObservable()
        )
        fetchFromNetwork()?.let { sources.add(it) }

        Observable.concat(sources)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .subscribe(object : Observer<MetaconfigurationFeed> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(metaConfigurationFeed: MetaconfigurationFeed) {
                    val calendars = metaConfigurationFeed.tournamentCalendars
                    if (calendars != null) {
                        // Calendars without fieldCcExternalId are skipped, and a later calendar
                        // with the same id replaces the earlier one.
                        for (calendar in calendars) {
                            val externalId = calendar.fieldCcExternalId
                            if (externalId != null) {
                                val calendarCache = cache
                                if (calendarCache != null) {
                                    // Writes to calendars happen under calendarCache.calendarLock, so
                                    // other access to that map should hold the same lock.
                                    synchronized(calendarCache.calendarLock) {
                                        val tournamentCalendar = calendar.toTournamentCalendar()
                                        if (tournamentCalendar != null) {
                                            calendarCache.calendars[externalId] = tournamentCalendar
                                        }
                                    }
                                }
                            }
                        }
                    }

                    val appConfiguration = metaConfigurationFeed.appConfiguration
                    if (appConfiguration != null) {
                        // falls back to an empty object when serialisation fails
                        var json = "{}"
                        // If serialisation throws, "{}" is still stored under
                        // "AppConfigurationKey".
                        try {
                            json = Gson().toJson(appConfiguration, JsonObjectToken().type)
                        } catch (e: Exception) {
                        }
                        AppPreferences.putString2(context, "AppConfigurationKey", json)
                    }

                    FeedUpdateAction(this@FeedRepository).invoke(metaConfigurationFeed)
                    // Forwarded only after the calendar and preference updates, so subscribers see
                    // them already applied.
                    subject.onNext(metaConfigurationFeed)
                }

                override fun onComplete() {
                    subject.onComplete()
                }

                override fun onError(e: Throwable) {
                    subject.onError(e)
                }
            })

        return subject
    }
}
