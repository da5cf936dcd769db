/*
 * Provides an RxJava subscribe body that does one of two jobs, chosen by which constructor built
 * it: a tickets request for a TicketRepository, or a WebView showing an article quote for a
 * NewsPlaceholderView. Each constructor stores its owner and payload as Any? and fixes kind, and
 * subscribe casts them back by kind, so kind and owner type must stay paired. The tickets path
 * builds a fresh OkHttp client and Retrofit API on every call, hands responses to a
 * TicketsEmitterCallback holding e through a network interceptor, and sends errors to e through
 * ErrorForwarder. The quote path fills an HTML template, loads it into a new WebView and emits
 * that view.
 */
package app.prediction

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import app.callbacks.ConsumerAdapter
import app.callbacks.ErrorConsumerAdapter
import app.config.ApiConfig
import app.feed.EmitterCompletion
import app.network.gson.GsonConverterFactory
import app.network.ResponseInterceptor
import app.network.TicketsApi
import app.network.TicketsClient
import app.ui.MoveTouchListener
import app.ui.NewsPlaceholderView
import network.api.AuthHeaderInterceptor
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ui.ViewUtils
import util.UserAgents
import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldContent
import java.util.concurrent.TimeUnit
import rx.observer.CallbackObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter
import io.reactivex.Observable

/**
 * An ObservableOnSubscribe whose subscribe does all the work, so each call repeats the
 * connectivity check and the request or view creation; no result is kept between calls.
 */
class ContentSubscriber : ObservableOnSubscribe<String> {
    /**
     * Holds the tickets query String for kind 0 and a nullable FieldContent for kind 1; subscribe
     * casts it back by kind.
     */
    val payload: Any?
    val owner: Any?
    val contentId: String
    /**
     * For kind 0 it goes to getTickets together with the query, and for kind 1 to
     * ContentWebViewClient; it may be null in both cases.
     */
    val tId: String?
    val kind: Int

    /**
     * Quote constructor: fixes kind to 1, and content may be null, in which case subscribe only
     * completes.
     */
    constructor(view: NewsPlaceholderView, content: FieldContent?, cId: String, tId: String?) {
        owner = view
        payload = content
        contentId = cId
        this.tId = tId
        kind = 1
    }

    /**
     * Tickets constructor: fixes kind to 0 and keeps q as the payload that becomes the tickets
     * query.
     */
    constructor(f: TicketRepository, cId: String, tId: String?, q: String) {
        owner = f
        payload = q
        contentId = cId
        this.tId = tId
        kind = 0
    }

    /**
     * Copies the fields into locals before branching, and the casts below rely on the constructor
     * pairing, so a tickets-built instance always has kind 0 and never reaches the quote branch.
     */
    override fun subscribe(e: ObservableEmitter<String>) {
        val cId = contentId
        val tId = this.tId
        val q = payload
        val f = owner
        // kind 0 loads the tickets feed, any other kind builds the quote web view
        when (kind) {
            0 -> {
                // Smart-casts f for the rest of the branch so its context and tryRefresh can be
                // used; the tickets constructor guarantees this type.
                f as TicketRepository
                val q = q as String
                val context = f.context
                // When offline, tryRefresh is never consulted, so the refresh gate is left
                // untouched and e receives an error instead of a completion.
                if (app.fensatro.cache.Connectivity.isConnected(context)) {
                    // The refresh gate keyed by cId decides whether the request runs at all; a
                    // refused refresh completes e with no request.
                    if (f.tryRefresh(cId)) {
                        // A new TicketsClient on each call supplies the basic-auth username and
                        // password, the Gson instance and the base URL used below.
                        val client = TicketsClient(context)
                        val headerCallback = NoopCallback()
                        val emitterCallback = TicketsEmitterCallback(e)
                        // Credentials.basic encodes username and password as a standard Basic
                        // authorization value, which AuthHeaderInterceptor receives together with
                        // the client.
                        val credentials = Credentials.basic(client.username, client.password)
                        val builder = OkHttpClient.Builder()
                        builder.followRedirects(true)
                        // As an OkHttp network interceptor it runs for each network exchange,
                        // including each redirect followed because of the setting above, and it
                        // holds e through TicketsEmitterCallback.
                        builder.networkInterceptors().add(ResponseInterceptor(emitterCallback))
                        // As an application interceptor it runs once per call, ahead of the
                        // network interceptors.
                        builder.interceptors().add(AuthHeaderInterceptor(client, credentials, headerCallback))
                        val unit = TimeUnit.SECONDS
                        // Read and connect timeouts are 40 seconds each, and the write timeout
                        // keeps OkHttp's default.
                        builder.readTimeout(40L, unit)
                        builder.connectTimeout(40L, unit)
                        val httpClient = builder.build()
                        val retrofitBuilder = Retrofit.Builder()
                        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(client.createGson()))
                        retrofitBuilder.baseUrl(client.baseUrl)
                        retrofitBuilder.client(httpClient)
                        // The RxJava2 call adapter lets getTickets return an Observable that is
                        // subscribed below, instead of a Call.
                        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        val api = retrofitBuilder.build().create(TicketsApi::class.java)
                        // If getTickets returns null, nothing is subscribed and this method sends
                        // no event to e.
                        val request: Observable<ResponseBody>? = api.getTickets(tId, q)
                        if (request != null) {
                            // The request runs on the io scheduler and its callbacks come back on
                            // the Android main thread. The item consumer wraps ResponseIgnorer,
                            // whose invoke is empty, so the body itself is not passed on here.
                            // Errors go through ErrorForwarder, which checks disposal first, and
                            // completion goes to EmitterCompletion.
                            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                                CallbackObserver(
                                    ConsumerAdapter(23, ResponseIgnorer),
                                    ErrorConsumerAdapter(26, ErrorForwarder(e)),
                                    EmitterCompletion(e, 2)
                                )
                            )
                        }
                    } else {
                        e.onComplete()
                    }
                } else {
                    // Uses the same disposal guard as ErrorForwarder, so an already disposed
                    // subscriber gets nothing, and this path never calls onComplete.
                    if (!e.isDisposed) {
                        e.onError(Throwable("not_connected"))
                    }
                }
            }
            else -> {
                // Smart-casts f to the placeholder view, which supplies the context and the inner
                // ContentWebViewClient.
                f as NewsPlaceholderView
                // Null content or a null quote skips the web view and completes e instead.
                val content = q as FieldContent?
                if (content != null && content.fieldQuoteText != null) {
                    // The quote is HTML-encoded before insertion, so Tom & "Jerry" <3 becomes Tom
                    // &amp; &quot;Jerry&quot; &lt;3 and shows as text, not markup. Replacement
                    // text is not rescanned, so a quote containing {{MAIN-CONTENT}} stays literal.
                    val main = "<!DOCTYPE HTML>\n<html>\n\n<head>\n    <meta charset=\"utf-8\">\n    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n    <title>News</title>\n    <style>\n        body {\n            margin: 0;\n            font: Roboto-Regular;\n            color: #2A2E31;\n            -webkit-touch-callout: none\n        }\n        \n        h1,\n        h2,\n        h3,\n        h4,\n        h5,\n        h6 {\n            font: Roboto-Bold;\n        }\n        \n        a {\n            text-decoration: none;\n            color: #D8172E\n        }\n        \n        img {\n            width: 100%;\n            height: auto\n        }\n        \n        table {\n            border-collapse: collapse;\n        }\n        \n        table,\n        th,\n        td {\n            border: 1px solid #2A2E31;\n            margin-bottom: 16px;\n        }\n        \n        th,\n        td {\n            padding: 8px;\n        }\n        \n        .main-content {\n            font: Roboto-Regular;\n            padding: 0 16px 0 16px;\n            -webkit-margin-before: 0;\n            line-height: 150%\n        }\n        \n        .placeholder {\n            display: block;\n            width: 100%;\n            height: 8px;\n            margin-bottom: 16px;\n            background: linear-gradient(290deg, #ECECEC, #ECECEC 45%, #D6D6D6, #ECECEC 55%, #ECECEC);\n            background-size: 300% 300%;\n            background-attachment: fixed;\n            -webkit-animation: Loading 2s infinite\n        }\n        \n        .placeholder.short {\n            width: 70%;\n            margin-bottom: 30px\n        }\n        \n        .main-content>.placeholder:first-child {\n            margin-top: 24px\n        }\n        \n        .table-scroll {\n            overflow-x: auto;\n        }\n        \n        .carbon_app_element {\n            margin: 16px 0\n        }\n        \n        .carbon_app_embed_container {\n            position: relative;\n            width: 100%;\n            height: 0;\n            padding-top: 56.25%;\n            /* 16:9 aspect ratio */\n        }\n        \n        .carbon_app_embed {\n            position: absolute;\n            top: 0;\n            left: 0;\n            bottom: 0;\n            right: 0;\n            width: 100%;\n            height: 100%\n        }\n        \n        .carbon_accordion {\n            color: #2A2E31;\n            background: #F4F4F4;\n            font-size: 18px;\n            font-weight: bold;\n            padding: 16px;\n            width: 100%;\n            text-align: left;\n            border: none;\n            outline: none;\n            transition: 0.3s;\n        }\n        \n        .carbon_accordion.active {\n            background: #E8EEFF;\n        }\n        \n        .carbon_accordion:after {\n            content: '\\002B';\n            float: right;\n            margin-left: 16px;\n        }\n        \n        .carbon_accordion.active:after {\n            content: \"\\2212\";\n        }\n        \n        .carbon_accordion_panel {\n            padding: 0 16px;\n            max-height: 0;\n            opacity: 0;\n            overflow: hidden;\n            transition: max-height 0.3s ease-in-out, opacity 0.3s ease-in-out;\n        }\n        \n        @-webkit-keyframes Loading {\n            0% {\n                background-position: 100%\n            }\n            100% {\n                background-position: 0%\n            }\n        }\n        \n        @media only screen and (min-width: 573px) and (max-width: 710px) {\n            .main-content {\n                width: 545px;\n                margin: 0 auto\n            }\n        }\n        \n        @media only screen and (min-width: 711px) {\n            .main-content {\n                width: 608px;\n                margin: 0 auto\n            }\n        }\n        \n        @media (inverted-colors) {\n            img,\n            video {\n                filter: invert(100)\n            }\n        }\n        \n        blockquote {\n            box-sizing: border-box;\n            padding: 0;\n            width: 100vw;\n            transform: translate(-50%);\n            left: 50%;\n            position: relative;\n            margin: 40px 0;\n            text-align: center;\n            font-family: Roboto-Regular;\n            font-size: 26px;\n            font-weight: 300;\n            line-height: 1.5\n        }\n        \n        blockquote p {\n            position: relative;\n            margin: 0 auto;\n            padding: 32px 16px;\n            box-sizing: border-box\n        }\n        \n        blockquote p::before,\n        blockquote p::after {\n            content: \"\";\n            display: block;\n            width: 70px;\n            left: calc(50% - 35px);\n            height: 1px;\n            background: #D8172E;\n            position: absolute\n        }\n        \n        blockquote p::before {\n            top: 0\n        }\n        \n        blockquote p::after {\n            bottom: 0\n        }\n        \n        @media only screen and (min-width: 573px) and (max-width: 710px) {\n            blockquote p {\n                width: 545px;\n                margin: 0 auto\n            }\n        }\n        \n        @media only screen and (min-width: 573px) {\n            blockquote p::before,\n            blockquote p::after {\n                left: 0;\n                width: 100%\n            }\n            blockquote::before {\n                left: calc(50% - 273px)\n            }\n            blockquote::after {\n                right: calc(50% - 273px)\n            }\n        }\n        \n        @media only screen and (min-width: 711px) {\n            blockquote p {\n                width: 608px;\n                margin: 0 auto;\n                padding: 40px 56px\n            }\n            blockquote::before {\n                left: calc(50% - 304px)\n            }\n            blockquote::after {\n                right: calc(50% - 304px)\n            }\n        }\n        \n        {\n            {\n                ADDITIONAL-STYLE\n            }\n        }\n    </style>\n</head>\n\n<body>\n    <div class=\"main-content\">{{MAIN-CONTENT}}</div>\n    <script type=\"text/javascript\">\n        var acc = document.getElementsByClassName(\"carbon_accordion\");\n        var i;\n        for (i = 0; i < acc.length; i++) {\n            acc[i].addEventListener(\"click\", function() {\n                this.classList.toggle(\"active\");\n                var panel = this.nextElementSibling;\n                if (panel.style.maxHeight) {\n                    panel.style.maxHeight = null;\n                } else {\n                    panel.style.maxHeight = panel.scrollHeight + \"px\";\n                }\n                if (panel.style.opacity) {\n                    panel.style.opacity = null;\n                } else {\n                    panel.style.opacity = \"1\";\n                }\n            });\n        }\n\n        function wrap(el, wrapper) {\n            el.parentNode.insertBefore(wrapper, el);\n            wrapper.appendChild(el);\n            wrapper.classList.add('table-scroll');\n        }\n        document.querySelectorAll('table').forEach(table => wrap(table, document.createElement('div')));\n    </script>\n</body>\n\n</html>"
                        .replace("{{MAIN-CONTENT}}", "<blockquote>replace_quote</blockquote>".replace("replace_quote", TextUtils.htmlEncode(content.fieldQuoteText)))

                    val context = f.context
                    // A WebView has to be created and used on the Android UI thread, and nothing
                    // in this branch switches threads, so the subscription itself must happen
                    // there.
                    val wv = WebView(context)
                    // generateViewId returns an id that does not clash with resource-generated
                    // ids, so the new view can be told apart once added to a layout.
                    wv.id = View.generateViewId()
                    // The ViewUtils.dpToPx result is truncated by toInt, so 16.5 pixels would
                    // become a 16-pixel margin.
                    val space = ViewUtils.dpToPx(8.0f).toInt()
                    // Full parent width and wrap-content height assume the WebView is placed in a
                    // LinearLayout, because these are LinearLayout params.
                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Margins are applied on the left and right only, with zero at the top and
                    // bottom.
                    lp.setMargins(space, 0, space, 0)
                    wv.layoutParams = lp
                    val ws = wv.settings
                    // JavaScript must be on for the template's script, which toggles the accordion
                    // panels and wraps every table in a horizontally scrolling div.
                    ws.javaScriptEnabled = true
                    // ContentWebViewClient is an inner class of the placeholder view and receives
                    // this content's cId and tId.
                    wv.setWebViewClient(f.ContentWebViewClient(cId, tId))
                    // With this off, the view does not count as a scrollable container in its
                    // window, which Android uses to decide whether the window resizes or pans for
                    // the soft keyboard.
                    wv.isScrollContainer = false
                    ws.userAgentString = UserAgents.getUserAgent(context)
                    wv.setOnTouchListener(MoveTouchListener())
                    // The HTML is loaded with the API base URL as its base, so relative links and
                    // resources in the page resolve against that server, and the history URL is
                    // null.
                    wv.loadDataWithBaseURL(ApiConfig.current.baseUrl(), main, "text/html", "UTF-8", null)
                    // The quote's web view is its one item, as the article's other body tasks emit theirs.
                    (e as ObservableEmitter<Any>).onNext(wv)
                    // The emitter completes right after the view is emitted, while the WebView
                    // keeps loading the page on its own.
                    e.onComplete()
                } else {
                    e.onComplete()
                }
            }
        }
    }
}
