/*
 * Shows one news article inside a carousel as a Fragment whose public fields hold its views and
 * helpers for the listener and observer classes that receive the fragment. onCreate reads the
 * article path and the next article's path from the arguments. onCreateView inflates the layout,
 * looks up and tints the views, wires the click, pre-draw and app-bar offset listeners, loads a
 * placeholder HTML page into the web view and requests an ad banner. onResume, which runs after
 * onCreateView and relies on the repository it set, fetches the article for NewsFeedObserver and,
 * when a next path exists, fetches that article for TitleObserver, with both results delivered on
 * the main thread.
 */
package uk.co.fenvirel.news.news_carousel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;


import app.icons.FieldImageUrls;

import app.ui.AdBannerLoader;
import app.prediction.ArticleTracker;
import app.ui.DragTouchListener;
import app.ui.NewsPlaceholderView;

import ui.ViewUtils;

import java.util.ArrayList;

import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;
import othermedia.android.clubcast_lib.fensatro_widgets.NoScrollWebView;

import news.carousel.listeners.AppBarOffsetListener;
import news.carousel.listeners.BackClickListener;
import news.carousel.listeners.NewsFeedObserver;
import news.carousel.listeners.PreDrawListener;
import news.carousel.listeners.SettingsClickListener;
import news.carousel.listeners.ShareClickListener;
import news.carousel.listeners.TitleObserver;

import uk.co.tribehive.fli.cardiff.R;

import app.prediction.NewsRepository;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

/**
 * Holds no article data itself; the article content arrives through the observers subscribed in
 * onResume, which are constructed with this fragment.
 */
public class NewsArticleFragment extends Fragment {

    /**
     * Used as the base URL in loadDataWithBaseURL, so relative references inside the loaded HTML
     * resolve against the app's bundled fonts folder under android_asset.
     */
    private static final String FONT_LOCATION = "file:///android_asset/fonts/";

    public static final int NO_VALUE = 0;

    /**
     * Created in onCreateView as an ArticleActionListener wrapping this fragment and handed to
     * articleLoader; it stays null until then.
     */
    public NewsCarouselActivity.NewsActionListener listener;
    public NewsPlaceholderView articleLoader;

    /**
     * Taken from the inflated root view in onCreateView, so it is null before the view exists.
     */
    public Context context;
    /**
     * Created with the no-argument constructor in onCreateView, so it is bound to the looper of
     * the thread that ran it, the UI thread for fragment callbacks.
     */
    public Handler handler;

    /**
     * These view references are looked up once in onCreateView and are public, so any class
     * holding this fragment, such as the listeners constructed with it, can reach them.
     */
    public AppBarLayout appBar;
    public View headerContainer;
    public ImageView headerImage;
    public ImageView playButton;
    public View topBar;
    public View settingsContainer;
    public View shareContainer;
    public View backContainer;
    public View topBarBackground;
    public ImageView settingsButton;
    public ImageView shareButton;
    public ImageView backButton;
    public View contentView;
    public LabelView titleLabel;
    public LabelView timeLabel;
    public LabelView categoryLabel;
    public View previewView;
    public LabelView previewTitle;
    public NoScrollWebView webView;
    public LinearLayout contentContainer;
    public View cardView;
    public FrameLayout adsContainer;

    /**
     * Resolved from the white colour resource and used to tint the settings, share and back
     * buttons.
     */
    public int whiteColor;
    /**
     * Pixel size of the top bar height dimension, converted from the resource by
     * getDimensionPixelSize.
     */
    public int topBarHeight;

    public AdBannerLoader adManager;

    public FieldImageUrls analyticsHelper;

    /**
     * Empty by default; onCreate replaces it with the "news_path" argument and onResume passes it
     * to fetchNews.
     */
    public String newsPath = "";
    /**
     * Set in onCreate; true only when the next path is neither empty nor the "none_1@" marker.
     */
    public boolean hasNextArticle = false;
    public String nextNewsPath = "";

    public boolean autoLoad = true;
    public boolean shouldRefresh = true;
    public int position;
    public NewsRepository articleRepository;
    public NewsCarouselActivity.NewsItemListener carouselCallback;
    public ArticleTracker articleTracker;

    /**
     * Physical width in pixels from the display metrics, read in onCreateView and passed to the
     * placeholder view.
     */
    public int screenWidth;

    /**
     * Expects arguments containing "news_path" and "next_news_path"; the next path must be
     * non-null because equals is called on it directly.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        newsPath = this.getArguments().getString("news_path");
        this.getArguments().getInt("position");
        nextNewsPath = this.getArguments().getString("next_news_path");
        // Worked cases: "" gives false, "none_1@" gives false, and any other non-empty path gives
        // true.
        hasNextArticle = !nextNewsPath.equals("none_1@") && !nextNewsPath.isEmpty();
    }

    /**
     * The ViewGroup parameter is the parent container handed to inflate, and the Bundle parameter
     * is the saved state, which is not read.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup bundle, Bundle viewGroup) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_news_article, bundle, false);

        context = rootView.getContext();

        handler = new Handler();

        articleTracker = new ArticleTracker(context);
        adManager = new AdBannerLoader(context);
        // Obtained through getInstance, and the same object is used as the lock around fetchNews
        // in onResume.
        articleRepository = NewsRepository.getInstance(context);

        analyticsHelper = new FieldImageUrls();

        listener = new ArticleActionListener(this);

        this.screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The placeholder view is sized to the full screen width and reports through the same
        // listener as the rest of the fragment.
        articleLoader = new NewsPlaceholderView(context, this.screenWidth, this.listener);

        ContextCompat.getColor(context, R.color.cardiff_blue);
        whiteColor = ContextCompat.getColor(context, R.color.white);

        topBarHeight = getResources().getDimensionPixelSize(R.dimen.top_bar_height);

        new ArrayList<>(0);

        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        headerContainer = rootView.findViewById(R.id.container_header);
        headerImage = (ImageView) rootView.findViewById(R.id.iw_header_main_image);
        playButton = (ImageView) rootView.findViewById(R.id.iw_playbutton);

        // The four top-bar containers and buttons are searched within topBar rather than the whole
        // root view.
        topBar = rootView.findViewById(R.id.view_main_topbar);
        settingsContainer = topBar.findViewById(R.id.container_settings);
        shareContainer = topBar.findViewById(R.id.container_share);
        backContainer = topBar.findViewById(R.id.container_back);
        topBarBackground = topBar.findViewById(R.id.top_bar_background);
        settingsButton = (ImageView) topBar.findViewById(R.id.iw_button_settings);
        shareButton = (ImageView) topBar.findViewById(R.id.iw_button_share);
        backButton = (ImageView) topBar.findViewById(R.id.iw_button_back);

        // Tinting all three top-bar icons white makes them match regardless of the drawables' own
        // colours.
        ViewUtils.setTint(settingsButton, whiteColor);
        ViewUtils.setTint(shareButton, whiteColor);
        ViewUtils.setTint(backButton, whiteColor);

        contentView = rootView.findViewById(R.id.content_news_article);
        titleLabel = (LabelView) contentView.findViewById(R.id.lv_title);
        timeLabel = (LabelView) contentView.findViewById(R.id.lv_time);
        categoryLabel = (LabelView) contentView.findViewById(R.id.lv_category);
        previewView = (View) rootView.findViewById(R.id.view_news_bottom_preview);
        previewTitle = previewView.findViewById(R.id.preview_title);
        // The bottom preview of the next article starts invisible; it is hidden again further
        // down, and nothing in this class shows it.
        previewView.setVisibility(View.INVISIBLE);

        webView = (NoScrollWebView) rootView.findViewById(R.id.webview_loaderspinner);
        contentContainer = contentView.findViewById(R.id.container_content);

        adsContainer = contentView.findViewById(R.id.container_ads_manager);
        cardView = contentView.findViewById(R.id.card);

        settingsContainer.setOnClickListener(new SettingsClickListener(this));

        shareContainer.setOnClickListener(new ShareClickListener(this));

        backContainer.setOnClickListener(new BackClickListener(this));

        // Shows animated placeholder lines in the web view until the article is loaded
        String html = "<!DOCTYPE HTML>\n<html>\n\n<head>\n    <meta charset=\"utf-8\">\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n    <title>News</title>\n    <style>\n        body {\n            margin: 0;\n            font: Roboto-Regular;\n            color: #2A2E31;\n            -webkit-touch-callout: none\n        }\n        \n        h1,\n        h2,\n        h3,\n        h4,\n        h5,\n        h6 {\n            font: Roboto-Bold;\n        }\n        \n        a {\n            text-decoration: none;\n            color: #D8172E\n        }\n        \n        img {\n            width: 100%;\n            height: auto\n        }\n        \n        table {\n            border-collapse: collapse;\n        }\n        \n        table,\n        th,\n        td {\n            border: 1px solid #2A2E31;\n            margin-bottom: 16px;\n        }\n        \n        th,\n        td {\n            padding: 8px;\n        }\n        \n        .main-content {\n            font: Roboto-Regular;\n            padding: 0 16px 0 16px;\n            -webkit-margin-before: 0;\n            line-height: 150%\n        }\n        \n        .placeholder {\n            display: block;\n            width: 100%;\n            height: 8px;\n            margin-bottom: 16px;\n            background: linear-gradient(290deg, #ECECEC, #ECECEC 45%, #D6D6D6, #ECECEC 55%, #ECECEC);\n            background-size: 300% 300%;\n            background-attachment: fixed;\n            -webkit-animation: Loading 2s infinite\n        }\n        \n        .placeholder.short {\n            width: 70%;\n            margin-bottom: 30px\n        }\n        \n        .main-content>.placeholder:first-child {\n            margin-top: 24px\n        }\n        \n        .table-scroll {\n            overflow-x: auto;\n        }\n        \n        .carbon_app_element {\n            margin: 16px 0\n        }\n        \n        .carbon_app_embed_container {\n            position: relative;\n            width: 100%;\n            height: 0;\n            padding-top: 56.25%;\n            /* 16:9 aspect ratio */\n        }\n        \n        .carbon_app_embed {\n            position: absolute;\n            top: 0;\n            left: 0;\n            bottom: 0;\n            right: 0;\n            width: 100%;\n            height: 100%\n        }\n        \n        .carbon_accordion {\n            color: #2A2E31;\n            background: #F4F4F4;\n            font-size: 18px;\n            font-weight: bold;\n            padding: 16px;\n            width: 100%;\n            text-align: left;\n            border: none;\n            outline: none;\n            transition: 0.3s;\n        }\n        \n        .carbon_accordion.active {\n            background: #E8EEFF;\n        }\n        \n        .carbon_accordion:after {\n            content: '\\002B';\n            float: right;\n            margin-left: 16px;\n        }\n        \n        .carbon_accordion.active:after {\n            content: \"\\2212\";\n        }\n        \n        .carbon_accordion_panel {\n            padding: 0 16px;\n            max-height: 0;\n            opacity: 0;\n            overflow: hidden;\n            transition: max-height 0.3s ease-in-out, opacity 0.3s ease-in-out;\n        }\n        \n        @-webkit-keyframes Loading {\n            0% {\n                background-position: 100%\n            }\n            100% {\n                background-position: 0%\n            }\n        }\n        \n        @media only screen and (min-width: 573px) and (max-width: 710px) {\n            .main-content {\n                width: 545px;\n                margin: 0 auto\n            }\n        }\n        \n        @media only screen and (min-width: 711px) {\n            .main-content {\n                width: 608px;\n                margin: 0 auto\n            }\n        }\n        \n        @media (inverted-colors) {\n            img,\n            video {\n                filter: invert(100)\n            }\n        }\n        \n        blockquote {\n            box-sizing: border-box;\n            padding: 0;\n            width: 100vw;\n            transform: translate(-50%);\n            left: 50%;\n            position: relative;\n            margin: 40px 0;\n            text-align: center;\n            font-family: Roboto-Regular;\n            font-size: 26px;\n            font-weight: 300;\n            line-height: 1.5\n        }\n        \n        blockquote p {\n            position: relative;\n            margin: 0 auto;\n            padding: 32px 16px;\n            box-sizing: border-box\n        }\n        \n        blockquote p::before,\n        blockquote p::after {\n            content: \"\";\n            display: block;\n            width: 70px;\n            left: calc(50% - 35px);\n            height: 1px;\n            background: #D8172E;\n            position: absolute\n        }\n        \n        blockquote p::before {\n            top: 0\n        }\n        \n        blockquote p::after {\n            bottom: 0\n        }\n        \n        @media only screen and (min-width: 573px) and (max-width: 710px) {\n            blockquote p {\n                width: 545px;\n                margin: 0 auto\n            }\n        }\n        \n        @media only screen and (min-width: 573px) {\n            blockquote p::before,\n            blockquote p::after {\n                left: 0;\n                width: 100%\n            }\n            blockquote::before {\n                left: calc(50% - 273px)\n            }\n            blockquote::after {\n                right: calc(50% - 273px)\n            }\n        }\n        \n        @media only screen and (min-width: 711px) {\n            blockquote p {\n                width: 608px;\n                margin: 0 auto;\n                padding: 40px 56px\n            }\n            blockquote::before {\n                left: calc(50% - 304px)\n            }\n            blockquote::after {\n                right: calc(50% - 304px)\n            }\n        }\n        \n        {\n            {\n                ADDITIONAL-STYLE\n            }\n        }\n    </style>\n</head>\n\n<body>\n    <div class=\"main-content\">{{MAIN-CONTENT}}</div>\n    <script type=\"text/javascript\">\n        var acc = document.getElementsByClassName(\"carbon_accordion\");\n        var i;\n        for (i = 0; i < acc.length; i++) {\n            acc[i].addEventListener(\"click\", function() {\n                this.classList.toggle(\"active\");\n                var panel = this.nextElementSibling;\n                if (panel.style.maxHeight) {\n                    panel.style.maxHeight = null;\n                } else {\n                    panel.style.maxHeight = panel.scrollHeight + \"px\";\n                }\n                if (panel.style.opacity) {\n                    panel.style.opacity = null;\n                } else {\n                    panel.style.opacity = \"1\";\n                }\n            });\n        }\n\n        function wrap(el, wrapper) {\n            el.parentNode.insertBefore(wrapper, el);\n            wrapper.appendChild(el);\n            wrapper.classList.add('table-scroll');\n        }\n        document.querySelectorAll('table').forEach(table => wrap(table, document.createElement('div')));\n    </script>\n</body>\n\n</html>"
                .replace("{{MAIN-CONTENT}}",
                "<div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div><div class=\"placeholder\"></div><div class=\"placeholder\"></div><div class=\"placeholder short\"></div>");
        // The page built above had its {{MAIN-CONTENT}} marker replaced with 21 placeholder bars,
        // 6 of them the shorter 70% width, each animated by the CSS Loading keyframes.
        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the page's inline script, which toggles accordion panels and
        // wraps each table in a horizontally scrollable div.
        settings.setJavaScriptEnabled(true);
        // A plain WebChromeClient is installed so the web view has a Chrome client for page-level
        // events instead of none.
        webView.setWebChromeClient(new WebChromeClient());
        // The web view is marked as not being a scroll container.
        webView.setScrollContainer(false);
        // LOAD_NO_CACHE makes resource loads skip the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setOnTouchListener(new DragTouchListener());
        // The null last argument means no history URL is recorded for this generated page.
        webView.loadDataWithBaseURL(FONT_LOCATION, html, "text/html", "UTF-8", null);

        previewView.setVisibility(View.INVISIBLE);

        // Ten density-independent pixels converted to screen pixels, handed to the pre-draw
        // listener as an offset.
        final float dy = ViewUtils.dpToPx(10);

        // The pre-draw listener runs before each draw of the preview's view tree, when the
        // preview's size is known.
        ViewTreeObserver vto = previewView.getViewTreeObserver();
        vto.addOnPreDrawListener(new PreDrawListener(this, dy));

        // Tapping the bottom preview goes through NextArticleClickListener, which also receives
        // this fragment.
        previewView.setOnClickListener(new NextArticleClickListener(this));

        // The offset listener is called whenever the app bar scrolls, with the fragment available
        // to it.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        // The banner call is static and receives the card and the ad container, separate from the
        // adManager instance created above.
        AdBannerLoader.loadBanner(context, cardView, adsContainer, "/AD_MANAGER_NETWORK_CODE/app_news_article");

        return rootView;
    }

    /**
     * Runs on every resume, so each return to this page subscribes a fresh fetch for the article
     * and, if present, the next article.
     */
    public void onResume() {
        super.onResume();

        Observable newsPageItemObserver;

        // Locking on the repository object serialises fetchNews calls made this way, such as those
        // from several carousel pages resuming together.
        synchronized (articleRepository) {
            newsPageItemObserver = articleRepository.fetchNews(newsPath);
        }

        // subscribeOn puts the fetch work on the IO pool, and observeOn moves emissions onto the
        // computation pool.
        Observable scheduledObservable = newsPageItemObserver
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());

        // distinctUntilChanged uses equals to drop an emission equal to the one before it, so an
        // identical result delivered twice reaches NewsFeedObserver once; the final observeOn
        // gives the observer the main thread for view updates.
        scheduledObservable.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(new NewsFeedObserver(this));


        // Repeats the hasNextArticle test and adds a null check; for "none_1@" or "" no second
        // fetch is made.
        if(nextNewsPath != null && !nextNewsPath.isEmpty() && !nextNewsPath.equals("none_1@")) {
            Observable nextPageItemObserver;

            synchronized (articleRepository) {
                nextPageItemObserver = articleRepository.fetchNews(nextNewsPath);
            }

            Observable nextScheduledObservable = nextPageItemObserver
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation());

            // Unlike the main article stream, this one has no distinctUntilChanged, so every
            // emission of the next article reaches TitleObserver.
            nextScheduledObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TitleObserver(this));
        }
    }

    /**
     * Only defers to the superclass; no subscriptions are released here.
     */
    public void onPause() {
        super.onPause();
    }

    /**
     * Only defers to the superclass.
     */
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called because onCreate enabled the options menu with setHasOptionsMenu.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action, which stops further handling of
            // it.
            return true;
        }

        // Any other item is passed to the superclass, which reports it as not handled.
        return super.onOptionsItemSelected(menuItem);
    }

}
