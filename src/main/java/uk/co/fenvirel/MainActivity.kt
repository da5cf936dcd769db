/*
 * Hosts the app's tab screens in a single content container and routes clicks from those screens
 * to other activities through intents. The bottom bar's navigationListener, a deep-link URI and
 * notification extras all end in the same show methods, which reuse a fragment found by its tag or
 * create one, then add or replace it and push a back-stack entry. onCreate must run first, since
 * it assigns fragmentManager, activity, analytics, streamHelper and adManager, which the handlers
 * and show methods read later. In onCreate the default tab is shown first, then the link path is
 * handled, then consent is requested and an interstitial is loaded, and the notification action is
 * handled last. exitPressed is the only state shared between calls of onBackPressed and its timer.
 */
package uk.co.fenvirel

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import browser.BrowserLauncher
import app.fensatro.cache.PlayerCache
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import consent.ConsentHolder
import app.feed.MatchSelector
import app.feed.SessionService
import feed.items.ItemGroup
import feed.items.ViewItem
import feed.items.MatchEvent
import feed.items.NewsItem
import feed.items.ScreenItem
import feed.items.PersonListItem
import feed.items.SectionItem
import app.ui.media.AnalyticsTracker
import app.ui.media.AppPreferences
import app.more.MoreFragment
import timeline.QuizItem
import newsfeed.NewsListFragment
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import othermedia.android.fensatro_lib.fensatro_database.entities.fixtures.Match
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Fensatro_Item
import othermedia.android.fensatro_lib.fensatro_database.entities.news.Item
import othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections.ItemDatum
import othermedia.android.clubcastbase.BaseMainActivity
import app.prediction.PlayersRepository
import app.ui.AdBannerLoader
import app.ui.InterstitialAdCallback
import app.ui.LoginEntryHelper
import uk.co.fenvirel.bluebirds.BlueBirdsListFragment
import uk.co.fenvirel.fixtures.FixturesListFragment
import uk.co.fenvirel.leagueTable.league_carousel.LeagueCarouselActivity
import uk.co.fenvirel.matchcentre.LineupListActivity
import uk.co.fenvirel.matchcentre.MatchcentreActivity
import uk.co.fenvirel.matches.MatchesActivity
import uk.co.fenvirel.matches.MatchesListFragment
import uk.co.fenvirel.news.news_carousel.NewsCarouselActivity
import uk.co.fenvirel.news.news_category.NewsCategoryActivity
import uk.co.fenvirel.quiz.QuizActivity
import uk.co.fenvirel.team.ProfileActivity
import uk.co.fenvirel.team.TeamTabListFragment
import uk.co.fenvirel.video.BaseVideoListFragment
import uk.co.fenvirel.video.VideoCategoryActivity
import uk.co.fenvirel.video.VideoListAdsFragment
import uk.co.tribehive.fli.cardiff.R
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers

class MainActivity : BaseMainActivity(),
  NewsListFragment.OnItemClickListener,
  NewsListFragment.OnActionListener,
  FixturesListFragment.OnFixtureInteractionListener,
  TeamTabListFragment.TeamTabListFragmentInteractionListener,
  TeamTabListFragment.TeamTabListCarouselFragmentInteractionListener,
  BlueBirdsListFragment.ItemClickListener,
  BaseVideoListFragment.VideoListListener,
  MoreFragment.MoreInteractionListener,
  MatchesListFragment.MatchesListInteractionListener {

  lateinit var bottomNavigation: BottomNavigationView
  /**
   * Runs on every tab selection: it first may show the interstitial that adManager holds, then
   * swaps in that tab's screen and logs it. Returning true marks the item as selected in the bar,
   * while false leaves the current selection in place.
   */
  val navigationListener =
    BottomNavigationView.OnNavigationItemSelectedListener { item ->

      // The interstitial is shown at most once every 24 hours.
      adManager?.let { adBannerLoader ->
        var shouldLoadAd = true
        // Any stored value other than the marker string is read as UTC epoch seconds of the last
        // showing. For example, stored 1000 gives a limit of 1000 + 86400 = 87400, so a time of
        // 90000 shows the ad and 50000 skips it.
        val lastTime = AppPreferences.getString2(adBannerLoader.context, "lastIntertitial_shown")
        if (lastTime != "none_1@") {
          if (LocalDateTime.ofEpochSecond(lastTime.toLong(), 0, ZoneOffset.UTC)
              .plusHours(24)
              .isBefore(LocalDateTime.ofEpochSecond(LocalDateTime.now().toEpochSecond(ZoneOffset.UTC), 0, ZoneOffset.UTC))
          ) {
            shouldLoadAd = true
          } else {
            shouldLoadAd = false
          }
        }

        // The timestamp is written only after an ad has actually been shown, so having no loaded
        // ad does not start a new 24-hour wait.
        if (shouldLoadAd) {
          val ad = adBannerLoader.interstitialAd
          if (ad != null) {
            ad.show(this)
            AppPreferences.putString2(
              adBannerLoader.context,
              "lastIntertitial_shown",
              LocalDateTime.now().toEpochSecond(ZoneOffset.UTC).toString()
            )

            AnalyticsTracker.getInstance(adBannerLoader.context).logEvent("Interstitial_Ad_Presented")
          }
        }
      }

      // Each tab branch swaps the content screen before logging its own view event.
      when (item.itemId) {
        R.id.navigation_news -> {
          showLatestNews()
          analytics.logEvent("Tab_Viewed_Latest")
        }

        R.id.navigation_bluebirds -> {
          showBluebirds()
          analytics.logEvent("Tab_Viewed_Bluebirds")
        }

        R.id.navigation_fixtures -> {
          showFixtures()
          analytics.logEvent("Tab_Viewed_Fixtures")
        }

        // Follows the same pattern as the show methods, inline here: the tag "video_list" lets a
        // later selection reuse the fragment while the manager still holds it.
        R.id.navigation_club_tv -> {
          val currentFragment =
              supportFragmentManager.findFragmentById(R.id.cardiff_main_content)
          val arguments = Bundle()
          supportActionBar!!.setTitle("Club TV")
          var videoFragment =
              fragmentManager.findFragmentByTag("video_list") as VideoListAdsFragment?
          if (videoFragment == null) {
            videoFragment = VideoListAdsFragment()
            videoFragment.setArguments(Bundle())
          }

          val transaction: FragmentTransaction
          // add is used only while the container is empty, and replace is used otherwise, so the
          // container holds a single tab screen.
          transaction =
              if (currentFragment == null) supportFragmentManager.beginTransaction()
                  .add(R.id.cardiff_main_content, videoFragment, "video_list")
              else supportFragmentManager.beginTransaction()
                  .replace(R.id.cardiff_main_content, videoFragment, "video_list")
          // Every tab switch pushes a back-stack entry. commitAllowingStateLoss does not throw
          // after state is saved, but that change can be lost when the activity is restored.
          transaction.addToBackStack(null).commitAllowingStateLoss()

          analytics.logEvent("Tab_Viewed_Club_TV")
        }

        R.id.navigation_more -> {
          analytics.logEvent("Tab_Viewed_More")
          showMore()
        }

        else -> return@OnNavigationItemSelectedListener false
      }
      true
    }
  /**
   * Set by a first back press and cleared by the timer that press starts, so a second press inside
   * that window closes the activity.
   */
  var exitPressed: Boolean = false
  /**
   * Null until onCreate builds it, so an interstitial can only be shown after onCreate has run.
   */
  var adManager: AdBannerLoader? = null
  /**
   * Holds supportFragmentManager once onCreate has run. The show methods look fragments up by tag
   * through this field.
   */
  private lateinit var fragmentManager: FragmentManager
  lateinit var analytics: AnalyticsTracker
  lateinit var streamHelper: LoginEntryHelper
  /**
   * Points to this activity and is assigned in onCreate. Handlers that build intents or helpers
   * from it need onCreate to have run first.
   */
  lateinit var activity: MainActivity

  /**
   * Only an Item with a non-empty path alias and a category id opens the news carousel. Other
   * kinds of item, or items missing any of these, are ignored.
   */
  override fun onItemClicked(item: Fensatro_Item?) {
    val match = item
    if (match is Item) {
      val newsItem = match as Item
      if (newsItem.path != null && newsItem.path.alias != null && !newsItem.path.alias.isEmpty() && newsItem.category_id != null) {
        openNewsCarousel(newsItem.path.alias, newsItem.category_id)
      }
    }
  }

  override fun onCarouselItemSelected(item: SectionItem.SectionHeaderItem) {
    if (item != null) {
      // Type 1 opens the league carousel, and every other type maps to 9, which does nothing. For
      // example, type 3 becomes 9 and is dropped.
      val type = if (item.type == 1) 1 else 9
      when (type) {
        1 -> {
          val externalId = item.title
          if (externalId != null) {
            val intent = Intent(this, LeagueCarouselActivity::class.java)
            // The item's title is passed as the tournament id.
            intent.putExtra("tournament_id", externalId)
            startActivity(intent)
          }
        }

        9 -> Unit
      }
    }
  }

  override fun onPlayerSelected(point: PersonListItem) {
    // Only type 5 opens a profile, and it casts the point to PersonItem, so type 5 must always
    // carry that subtype. Type 1 and any other type start nothing.
    when (point.type) {
      1 -> {
        val simplePoint: PersonListItem = point
      }

      5 -> {
        val personPoint: PersonListItem.PersonItem = point as PersonListItem.PersonItem

        val intent = Intent(this, ProfileActivity::class.java)
        intent.putExtra("person_id", personPoint.person.fieldCcExternalId)
        startActivity(intent)
      }
    }
  }

  /**
   * Dispatches on the item's type code. Each branch casts to the subtype paired with that code, so
   * a code and its class have to stay in step, and unlisted codes do nothing.
   */
  override fun onItemClick(screenItem: ScreenItem) {
    val type = screenItem.type
    Log.d("aaa", "type" + type)
    when (type) {
      1 -> {
        val newsScreenItem = screenItem as ScreenItem.NewsItem
        val news = newsScreenItem.news
        val newsType = news.getType()
        // Only generic news (type 1) opens the carousel, and then only when it has an alias and a
        // category id.
        if (newsType == 1) {
          val generic: Item? = (news as NewsItem.GenericItem).item as Item?
          if (generic != null) {
            if (generic != null && generic.path != null && generic.path.alias != null && !generic.path.alias.isEmpty() && generic.category_id != null) {
              openNewsCarousel(generic.path.alias, generic.category_id)
            }
          }
        }
      }

      119 -> {
        val quizItem: QuizItem = screenItem as QuizItem
        if (quizItem.content != null && quizItem.content.nid != null) {
          // The quiz node id is sent as a string, with "Latest" as the source screen.
          val quiz = quizItem.content.nid.toString()

          val intent = Intent(this, QuizActivity::class.java)
          intent.putExtra("arg_quiz_id", quiz)
          intent.putExtra("arg_source_activity", "Latest")
          startActivity(intent)
        }
      }

      // Codes 2 to 5 each take the match from their event and open the match centre with its
      // external id under "match_id". A missing event, match, match info or id starts nothing.
      2 -> {
        val event: MatchEvent.FinalWhistleEvent = (screenItem as ScreenItem.CommentaryItem).event
        if (event.match != null && event.match.matchInfo != null) {
          val match: Match = event.match
          if (match.matchInfo.externalId != null) {
            val matchId = match.matchInfo.externalId
            startMatchCentre(matchId, false)
          }
        }
      }

      3 -> {
        val goalItem: ScreenItem.GoalItem = screenItem as ScreenItem.GoalItem
        val event: MatchEvent.GoalEvent = goalItem.event ?: return
        val match: Match? = event.match
        if (match != null && match.matchInfo != null) {
          if (match.matchInfo.externalId != null) {
            val matchId = match.matchInfo.externalId
            startMatchCentre(matchId, false)
          }
        }
      }

      4 -> {
        val event: MatchEvent.SubstitutionEvent = (screenItem as ScreenItem.MatchItem).event ?: return
        val match: Match? = event.match
        if (match != null && match.matchInfo != null) {
          if (match.matchInfo.externalId != null) {
            val matchId = match.matchInfo.externalId
            startMatchCentre(matchId, false)
          }
        }
      }

      5 -> {
        val event: MatchEvent.KickoffEvent = (screenItem as ScreenItem.CalendarItem).event ?: return
        val match: Match? = event.match
        if (match != null && match.matchInfo != null) {
          if (match.matchInfo.externalId != null) {
            val matchId = match.matchInfo.externalId
            startMatchCentre(matchId, false)
          }
        }
      }

      10 -> {
        val teamScreenItem = screenItem as ScreenItem.TeamItem
        val team: ViewItem.MediaItem? = teamScreenItem.team
        if (team != null) {
          // The team's title is sent as "match_id", and a null title becomes an empty string.
          var teamId = team.title
          if (teamId == null) {
            teamId = ""
          }
          val intent = Intent(activity, LineupListActivity::class.java)
          intent.putExtra("match_id", teamId)
          startActivity(intent)
        }
      }
    }
  }

  /**
   * A null id passes through to startMatchCentre, which then starts nothing.
   */
  override fun onFixtureSelected(matchId: String?) {
    startMatchCentre(matchId, false)
  }

  override fun onVideoIdClicked(category_id: String?) {
    val intent = Intent(this, VideoCategoryActivity::class.java)
    intent.putExtra("video_category_id", category_id)
    startActivity(intent)
  }

  /**
   * The category id is sent under "news_path", and may be null.
   */
  override fun onAction(categoryId: String?) {
    val intent = Intent(this, NewsCategoryActivity::class.java)
    intent.putExtra("news_path", categoryId)
    startActivity(intent)
  }

  /**
   * Only a type 1 announcement whose media data has an entry id is handed to streamHelper, and any
   * other group is ignored.
   */
  override fun onVideoEvent(itemGroup: ItemGroup) {
    if ((itemGroup.type) == 1) {
      val announcement: ItemGroup.AnnouncementItem = itemGroup as ItemGroup.AnnouncementItem
      val datum: ItemDatum = announcement.datum
      if (datum.mediaData != null && datum.mediaData.entryId != null) {
        val entryId: String = datum.mediaData.entryId
        streamHelper.openEntry(entryId)
      }
    }
  }

  override fun onRetry() {
    startActivity(Intent(activity, MatchesActivity::class.java))
  }

  /**
   * Exits only on a second press within 2.5 seconds. A press at 0 s shows the snackbar and a press
   * at 1 s finishes, but a press at 3 s finds the flag cleared at 2.5 s and shows the snackbar
   * again. super is never called, so back presses do not pop the tab back stack.
   */
  override fun onBackPressed() {
    // Each press starts its own timer, and only onFinish matters: it clears the flag.
    object : CountDownTimer(2500, 1000) {
      override fun onTick(millisUntilFinished: Long) {
      }

      override fun onFinish() {
        exitPressed = false
      }
    }.start()
    if (exitPressed) {
      finish()
    } else {
      exitPressed = true
      val snackbar = Snackbar.make(
        findViewById(R.id.cardiff_main_content), getString(R.string.snackbar_exit_message),
        Snackbar.LENGTH_SHORT
      )
      snackbar.show()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.cardiff_activity_main)
    // Must be set before any handler or deep-link step that reads activity.
    activity = this
    analytics = AnalyticsTracker.getInstance(this)
    val toolbar: Toolbar = findViewById(R.id.toolbar)
    setSupportActionBar(toolbar)
    toolbar.setTitle("Bluebirds")
    bottomNavigation = findViewById(R.id.navigation)
    bottomNavigation.setOnNavigationItemSelectedListener(navigationListener)

    fragmentManager = this.supportFragmentManager
    // Initialised before any screen is shown.
    SessionService.initialize(this)
    streamHelper = LoginEntryHelper(this)

    val intent = getIntent()

    // The notification extras are read here but acted on only at the end of onCreate, after the
    // link and the ad setup.
    val value: String? = intent.getStringExtra("action_from _notification")
    val data: String? = intent.getStringExtra("value_from_notification")
    // Runs only on a fresh start. On recreation the fragment manager restores the screen that was
    // shown before.
    if (savedInstanceState == null) {
      showBluebirds()
      // Carried out now, so a list that a link or a notification shows below replaces it.
      fragmentManager.executePendingTransactions()
      // The bar marks the tab shown (it marks its first item, Latest, by itself).
      bottomNavigation.menu.findItem(R.id.navigation_bluebirds).isChecked = true
    }
    val intent1 = getIntent()
    val action = intent1.action
    val uri: Uri? = intent1.data
    // A link path is matched exactly against the constants first. Other paths are then checked by
    // substring, in the order news, player, then fixture view, and anything left opens in the
    // browser.
    if (uri != null) {
      val handoffValue: String
      when (uri.path) {
        PATH_FIXTURE_LIST -> {
          showFixtures()
          analytics.logEvent("Handoff Action - Fixtures List Opened")
        }

        PATH_NEWS -> {
          showLatestNews()
          analytics.logEvent("Handoff Action - News List Opened")
        }

        // Each fixed players path shows the team screen with the id taken from that path. showTeam
        // applies the id only when it creates a new team fragment.
        PATH_PLAYERS_594 -> {
          val result = "594"
          showTeam(result)
          val params = Bundle()
          params.putString("Team ID", result)
          analytics.logEvent("Handoff Action - Players List Opened", params)
        }

        PATH_PLAYERS_716 -> {
          val result = "716"
          showTeam(result)
          val params = Bundle()
          params.putString("Team ID", result)
          analytics.logEvent("Handoff Action - Players List Opened", params)
        }

        PATH_PLAYERS_717 -> {
          val result = "717"
          showTeam(result)
          val params = Bundle()
          params.putString("Team ID", result)
          analytics.logEvent("Handoff Action - Players List Opened", params)
        }

        PATH_PLAYERS_718 -> {
          val result = "718"
          showTeam(result)
          val params = Bundle()
          params.putString("Team ID", result)
          analytics.logEvent("Handoff Action - Players List Opened", params)
        }

        PATH_TABLE -> {
          // The league table opens with an empty tournament id.
          handoffValue = ""
          val intent1 = Intent(this, LeagueCarouselActivity::class.java)
          intent1.putExtra("tournament_id", handoffValue)
          startActivity(intent1)
          val params = Bundle()
          params.putString("Team ID", handoffValue)
          analytics.logEvent("Handoff Action - League Table Opened", params)
        }

        else -> {
          // For example, "/news/some-story" has the segments "news" and "some-story", which gives
          // "/news/some-story" as the carousel path with no category.
          if (uri.path!!.contains(PATH_NEWS + '/') == true) {
            val pathSegments = uri.pathSegments
            if (pathSegments.size > 1) {
              handoffValue = "$PATH_NEWS/${pathSegments.get(1)}"
              openNewsCarousel(handoffValue, "")
              var params = Bundle()
              params.putString("Path", handoffValue)
              analytics.logEvent("Handoff Action - News Article Opened", params)
            }
          } else if (uri.path!!.contains(PATH_PLAYER + '/') == true) {
            val segments = uri.pathSegments
            if (segments.size > 1) {
              val playerId = segments.get(1)
              val idx: PlayerCache = PlayersRepository.getInstance(activity)
              val id =
                synchronized(idx.aliasLock) { idx.aliasToId.get(playerId) }

              if (id != null && id.isNotEmpty() == true) {
                val intent = Intent(this, ProfileActivity::class.java)
                intent.putExtra("person_id", id)
                startActivity(intent)
                val params = Bundle()
                params.putString("Player ID", playerId)
                analytics.logEvent("Handoff Action - Player Profile Opened", params)
              } else {
                BrowserLauncher(activity).openUrl(uri.toString())

                val params = Bundle()
                params.putString("Url", uri.toString())
                analytics.logEvent("Handoff Action - Open Link", params)
              }
            }
          } else if (uri.path!!.contains(PATH_FIXTURE_VIEW + '/') == true) {
            val segments = uri.pathSegments
            // For example, "/fixture/view/123" has three segments, so "123" becomes the match id.
            // A path with only two segments does nothing.
            if (segments.size > 2) {
              handoffValue = segments.get(2)
              // true puts the id under "fensatro_match_id" instead of "match_id".
              startMatchCentre(handoffValue, true)
              val params = Bundle()
              params.putString("Match ID", handoffValue)
              analytics.logEvent("Handoff Action - Match Centre Opened", params)
            }
          } else {
            // Any path not matched above is opened as a web link, and the full URI is logged.
            BrowserLauncher(activity).openUrl(uri.toString())

            val params = Bundle()
            params.putString("Url", uri.toString())
            analytics.logEvent("Handoff Action - Open Link", params)
          }
        }
      }
    }

    // The user is marked as not under the age of consent.
    val builder =
      ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
    var request: ConsentRequestParameters? = null

    request = builder.build()
    val consentInformation = UserMessagingPlatform.getConsentInformation(this)
    // The consent information is kept in ConsentHolder so other code can read it.
    ConsentHolder.consentInformation = consentInformation
    // The update runs asynchronously, so the rest of onCreate, including the ad load, goes on
    // without waiting. On success the form is loaded and shown only when required, and errors on
    // either path are only logged.
    consentInformation.requestConsentInfoUpdate(
      this, request,
      ConsentInformation.OnConsentInfoUpdateSuccessListener {
        UserMessagingPlatform
          .loadAndShowConsentFormIfRequired(
            this
          ) { loadAndShowError: FormError? ->
            if (loadAndShowError != null) {
              // Consent gathering failed.
              Log.w(
                "pm",
                String.format(
                  "%s: %s",
                  loadAndShowError.getErrorCode(),
                  loadAndShowError.getMessage()
                )
              )
            }
          }
      },
      ConsentInformation.OnConsentInfoUpdateFailureListener { requestConsentError: FormError? ->
        // Consent gathering failed.
        Log.w(
          "pm",
          String.format(
            "%s: %s",
            requestConsentError!!.getErrorCode(),
            requestConsentError.getMessage()
          )
        )
      })

    // A new loader is built on each onCreate. An interstitial is requested only when the loader
    // holds none, and the result goes to InterstitialAdCallback, which receives the loader.
    adManager = AdBannerLoader(this)
    if (adManager!!.interstitialAd == null) {
      val adRequest = AdRequest.Builder().build()
      InterstitialAd.load(
        adManager!!.context,
        "/YOUR_NETWORK_CODE/app_interstitial",
        adRequest,
        InterstitialAdCallback(adManager!!)
      )
    }
    // Handles the notification action last, so it can replace the tab or open a screen over the
    // one chosen above. Unknown actions do nothing.
    if (value != null) {
      var params: Bundle
      when (value) {
        "open_blue_birds" -> {
          // setSelectedItemId marks the tab in the bar and dispatches to navigationListener, which
          // may show the interstitial before the tab is shown here.
          bottomNavigation.setSelectedItemId(R.id.navigation_bluebirds)
          val params = Bundle()
          params.putString("Tab", "bluebirds")
          analytics.logEvent("Notification_Action___Tab_Opened", params)
          showBluebirds()
        }

        "open_news_list" -> {
          bottomNavigation.setSelectedItemId(R.id.navigation_news)
          showLatestNews()
          params = Bundle()
          params.putString("Tab", "latest")
          analytics.logEvent("Notification_Action___Tab_Opened", params)
        }

        "open_team" -> {
          params = Bundle()
          params.putString("Tab", "team")
          analytics.logEvent("Notification_Action___Tab_Opened", params)
          bottomNavigation.setSelectedItemId(R.id.navigation_more)
          showMore()
        }

        "open_tournaments" -> {
          params = Bundle()
          params.putString("Tab", "fixtures")
          analytics.logEvent("Notification_Action___Tab_Opened", params)
          bottomNavigation.setSelectedItemId(R.id.navigation_fixtures)
          showFixtures()
        }

        "open_news" -> {
          // Returning here only skips the rest of onCreate, which has no further steps.
          if (data == null) {
            return
          }
          openNewsCarousel(data, "")
          params = Bundle()
          params.putString("Path", data)
          analytics.logEvent("Notification_Action___News_Article_Opened", params)
        }

        "open_match_center" -> if (data != null && !data.isEmpty()) {
          params = Bundle()
          params.putString("Match_ID", data)
          analytics.logEvent("Notification_Action___Match_Centre_Opened", params)
          // true waits for the fixture list and then sends the id under "fensatro_match_id".
          openMatchCentre(data, true)
        }

        "open_match_center_external" -> if (data != null && !data.isEmpty()) {
          params = Bundle()
          params.putString("Opta_Match_ID", data)
          analytics.logEvent("Notification_Action___Match_Centre_Opened", params)
          // false sends the id under "match_id" once the fixture list has arrived.
          openMatchCentre(data, false)
        }

        "open_url" -> if (data != null && !data.isEmpty() && data.startsWith(
            "https",
            0
          )
        ) try {
          params = Bundle()
          params.putString("Url", data)
          analytics.logEvent("Notification_Action___URL_Opened", params)
          startActivity(Intent("android.intent.action.VIEW", Uri.parse(data)))
        } catch (e: ActivityNotFoundException) {
          e.printStackTrace()
        }
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id = item.itemId

    // Only the settings item is handled here, and every other item goes to the base class.
    if (id == R.id.action_settings) {
      startActivity(Intent(this, SettingsActivity::class.java))
      return true
    }

    return super.onOptionsItemSelected(item)
  }

  /**
   * The Bluebirds screen is reused by its tag "bluebirds" and otherwise created with empty
   * arguments. It is then added or swapped into the container and put on the back stack, in the
   * same way as the other tabs.
   */
  fun showBluebirds() {
    val currentFragment =
        supportFragmentManager.findFragmentById(R.id.cardiff_main_content)
    val arguments = Bundle()
    supportActionBar!!.setTitle("Bluebirds")
    var newsListFragment =
        fragmentManager.findFragmentByTag("bluebirds") as BlueBirdsListFragment?
    if (newsListFragment == null) {
      newsListFragment = BlueBirdsListFragment()
      newsListFragment.setArguments(Bundle())
    }
    val transaction: FragmentTransaction
    transaction =
        if (currentFragment == null) supportFragmentManager.beginTransaction()
            .add(R.id.cardiff_main_content, newsListFragment, "bluebirds") else supportFragmentManager.beginTransaction()
            .replace(R.id.cardiff_main_content, newsListFragment, "bluebirds")
    transaction.addToBackStack(null).commitAllowingStateLoss()
  }

  fun showFixtures() {
    val currentFragment =
        supportFragmentManager.findFragmentById(R.id.cardiff_main_content)
    val arguments = Bundle()
    supportActionBar!!.setTitle("Fixtures")
    // The fixtures fragment is looked up by tag through fragmentManager. Its transaction is also
    // built from fragmentManager, which onCreate sets to supportFragmentManager.
    var fixturesFragment =
        fragmentManager.findFragmentByTag("FixturesListFragment") as FixturesListFragment?
    if (fixturesFragment == null) {
      fixturesFragment = FixturesListFragment()
      fixturesFragment.setArguments(Bundle())
    }
    val transaction: FragmentTransaction
    transaction =
        if (currentFragment == null) fragmentManager.beginTransaction()
            .add(R.id.cardiff_main_content, fixturesFragment, "FixturesListFragment") else fragmentManager.beginTransaction()
            .replace(R.id.cardiff_main_content, fixturesFragment, "FixturesListFragment")
    transaction.addToBackStack(null).commitAllowingStateLoss()
  }

  /**
   * Opens the match centre only after the selector emits a non-null fixture list. The wait runs on
   * the io scheduler and the result is handled on the main thread, while a null list or an error
   * starts nothing.
   */
  @SuppressLint("CheckResult")
  fun openMatchCentre(matchId: String, fensatro: Boolean) {
    val selector = MatchSelector.getInstance(this)
    // Only the first fixture list is waited for, so later refreshes don't open the match again.
    val fixturesObservable = selector.matchesSubject.take(1).subscribeOn(Schedulers.io())
    fixturesObservable.observeOn(AndroidSchedulers.mainThread())
      .subscribe(Consumer<Any?> { `object` ->
        val fixtureList: List<Match>? =
          `object` as List<Match>?
        if (null != fixtureList) {
          startMatchCentre(matchId, fensatro)
        }
      }, ErrorConsumer())
  }

  fun startMatchCentre(matchId: String?, fensatro: Boolean) {
    val intent = Intent(this, MatchcentreActivity::class.java)
    // A null id starts nothing. fensatro selects which extra key carries the id.
    if (null != matchId) {
      intent.putExtra(
        if (fensatro) "fensatro_match_id" else "match_id",
        matchId
      )
      startActivity(intent)
    }
  }

  fun showMore() {
    val currentFragment =
        supportFragmentManager.findFragmentById(R.id.cardiff_main_content)
    val arguments = Bundle()
    supportActionBar!!.setTitle("More")
    // The More screen follows the same rules: it is reused by the tag "more", otherwise created,
    // and always pushed onto the back stack.
    var moreFragment = fragmentManager.findFragmentByTag("more") as MoreFragment?
    if (moreFragment == null) {
      moreFragment = MoreFragment()
      moreFragment.setArguments(Bundle())
    }
    val transaction: FragmentTransaction
    transaction = if (currentFragment == null) supportFragmentManager.beginTransaction()
        .add(
          R.id.cardiff_main_content, moreFragment,
          "more"
        )
    else supportFragmentManager.beginTransaction()
        .replace(
          R.id.cardiff_main_content,
          moreFragment, "more"
        )
    transaction.addToBackStack(null).commitAllowingStateLoss()
  }

  /**
   * A null path starts nothing. A null category id is sent as an empty string.
   */
  fun openNewsCarousel(path: String?, categoryId: String?) {
    if (path != null) {
      val categoryItemId: String = categoryId ?: ""
      val intent = Intent(this, NewsCarouselActivity::class.java)
      intent.putExtra("news_category_id", categoryItemId)
      intent.putExtra("news_path", path)
      startActivity(intent)
    }
  }

  fun showLatestNews() {
    val currentFragment =
        supportFragmentManager.findFragmentById(R.id.cardiff_main_content)
    val arguments = Bundle()
    supportActionBar!!.setTitle("Latest")
    // The news list is reused by the tag "NewsListFragment". This is the screen the bottom bar's
    // news tab shows.
    var newsListFragment =
        fragmentManager.findFragmentByTag("NewsListFragment") as NewsListFragment?
    if (newsListFragment == null) {
      newsListFragment = NewsListFragment()
      newsListFragment.setArguments(Bundle())
    }
    val transaction: FragmentTransaction
    transaction =
        if (currentFragment == null) supportFragmentManager.beginTransaction()
            .add(R.id.cardiff_main_content, newsListFragment, "NewsListFragment") else supportFragmentManager.beginTransaction()
            .replace(R.id.cardiff_main_content, newsListFragment, "NewsListFragment")
    transaction.addToBackStack(null).commitAllowingStateLoss()
  }

  /**
   * team is written into the arguments only when a new fragment is created. A team fragment still
   * held under "team_fragment" keeps the team id it was created with.
   */
  fun showTeam(team: String) {
    val currentFragment =
        supportFragmentManager.findFragmentById(R.id.cardiff_main_content)
    val arguments = Bundle()
    supportActionBar!!.setTitle("Team")
    var teamFragment =
        fragmentManager.findFragmentByTag("team_fragment") as TeamTabListFragment?
    if (teamFragment == null) {
      teamFragment = TeamTabListFragment()
      val bundle = Bundle()
      bundle.putString("current_team_id", team)
      teamFragment.setArguments(bundle)
    }
    val transaction =
        supportFragmentManager.beginTransaction()
    val transaction1: FragmentTransaction
    transaction1 = if (currentFragment == null) transaction.add(
      R.id.cardiff_main_content,
      teamFragment, "team_fragment"
    )
    else transaction.replace(
      R.id.cardiff_main_content, teamFragment,
      "team_fragment"
    )
    transaction1.addToBackStack(null).commitAllowingStateLoss()
  }

  // Errors while loading the matches are ignored.
  class ErrorConsumer : Consumer<Throwable> {
    /**
     * accept discards every throwable it receives, so a failed match load in openMatchCentre
     * simply starts nothing.
     */
    override fun accept(throwable: Throwable) {}
  }

  /**
   * Link paths read by onCreate. The first seven are compared for equality with the whole path,
   * while the news, fixture-view and player values are searched for with a trailing slash.
   */
  companion object {
    private const val PATH_FIXTURE_LIST = "/fixture/list/594"
    private const val PATH_NEWS = "/news"
    private const val PATH_PLAYERS_594 = "/players/594"
    private const val PATH_PLAYERS_716 = "/players/716"
    private const val PATH_PLAYERS_717 = "/players/717"
    private const val PATH_PLAYERS_718 = "/players/718"
    private const val PATH_TABLE = "/table/594"
    private const val PATH_FIXTURE_VIEW = "/fixture/view"
    private const val PATH_PLAYER = "/player"
  }
}
