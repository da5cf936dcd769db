/*
 * Builds a WebView that shows a news item's main HTML text and passes it to an RxJava stream. The
 * constructor only stores the placeholder view, the content entity, a title and a URL. When
 * subscribe runs, it checks that the main text, its format and its value are all present and that
 * the format is one of three HTML kinds; otherwise it completes with no items. For valid content
 * it fills a fixed page template, sets up a WebView with JavaScript, a client from the placeholder
 * view, the app user agent and a touch listener, loads the page against the API base URL, then
 * emits the view and completes.
 */
package app.ui;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.config.ApiConfig;



import ui.ViewUtils;

import util.UserAgents;

import othermedia.android.fensatro_lib.fensatro_database.entities.news.FieldContent;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

/**
 * Because a WebView is created and configured inside subscribe, the stream has to be subscribed on
 * the Android main thread.
 */
public final class HtmlContentSubscriber implements ObservableOnSubscribe {

    /**
     * Must be non-null: subscribe reads its Context and its inner client class without a check.
     */
    public final NewsPlaceholderView newsView;

    /**
     * May be null; subscribe then completes without emitting anything.
     */
    public final FieldContent content;

    /**
     * Passed unchanged to the ContentWebViewClient; nothing else here reads it.
     */
    public final String title;

    /**
     * Also only handed to the ContentWebViewClient, together with the title.
     */
    public final String url;
	
	/**
	 * Stores the arguments without checking them, so a null content is accepted here and handled
	 * later by subscribe.
	 */
	public HtmlContentSubscriber(NewsPlaceholderView newsView, FieldContent content, String title, String url) {
        this.newsView = newsView;
        this.content = content;
        this.title = title;
        this.url = url;
    }

    /**
     * Emits at most one WebView. An empty completion signals that nothing can be shown: the main
     * text, format or value is missing, or the format is unsupported.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
	
        final int marginLeftRight;
		final FieldContent ctx;
		String format;
        String mainContent;
        // Holds the finished HTML page once the main text has been put into the template.
        final String widthResponsiveWebView;
		
        final NewsPlaceholderView newsView = this.newsView;
		// The WebView is built with the same Context the placeholder view holds.
		final Context context = newsView.context;
		

        final FieldContent content = this.content;

        // Each getter is guarded in turn, so a null at any level (content, main text, format,
        // value) ends the stream with onComplete rather than a NullPointerException.
        if(!(content != null && content.getFieldMainText() != null && content.getFieldMainText().getFormat() != null && content.getFieldMainText().getValue() != null)) {
			emitter.onComplete();
            return;
        } else {

            // Re-reads the fields the guard above has just checked as non-null.
            ctx = this.content;
			format = ctx.getFieldMainText().getFormat();
			mainContent = ctx.getFieldMainText().getValue();
		}
		
		// An empty string would fail the format check below and complete the stream empty.
		if(format == null) {
			format = "";
		}
				
        // Only these three exact format names are rendered. Any other value, for example
        // "plain_text" or "Full_HTML", takes the else branch and completes empty, because the
        // match is case-sensitive.
        if(format.equals("basic_html") || format.equals("full_html") || format.equals("restricted_html")) {
		} else {
            emitter.onComplete();
            return;
        }

        // Full page template. The CSS styles headings, links, images scaled to full width,
        // bordered tables, centred quote blocks, shimmer placeholders and accordion panels, and
        // narrows the centred main column to 545px or 608px on wider screens. The inline script
        // toggles each accordion panel's height and opacity on tap, and wraps every table in a div
        // that scrolls sideways. The main text replaces the {{MAIN-CONTENT}} marker verbatim.
        // String.replace swaps every marker present in the template and does not rescan the
        // inserted text.
        widthResponsiveWebView = ("<!DOCTYPE HTML>\n" +
                "<html>\n" +
                "\n" +
                "<head>\n" +
                "    <meta charset=\"utf-8\">\n" +
                "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n" +
                "    <title>News</title>\n" +
                "    <style>\n" +
                "        body {\n" +
                "            margin: 0;\n" +
                "            font: Roboto-Regular;\n" +
                "            color: #2A2E31;\n" +
                "            -webkit-touch-callout: none\n" +
                "        }\n" +
                "        \n" +
                "        h1,\n" +
                "        h2,\n" +
                "        h3,\n" +
                "        h4,\n" +
                "        h5,\n" +
                "        h6 {\n" +
                "            font: Roboto-Bold;\n" +
                "        }\n" +
                "        \n" +
                "        a {\n" +
                "            text-decoration: none;\n" +
                "            color: #D8172E\n" +
                "        }\n" +
                "        \n" +
                "        img {\n" +
                "            width: 100%;\n" +
                "            height: auto\n" +
                "        }\n" +
                "        \n" +
                "        table {\n" +
                "            border-collapse: collapse;\n" +
                "        }\n" +
                "        \n" +
                "        table,\n" +
                "        th,\n" +
                "        td {\n" +
                "            border: 1px solid #2A2E31;\n" +
                "            margin-bottom: 16px;\n" +
                "        }\n" +
                "        \n" +
                "        th,\n" +
                "        td {\n" +
                "            padding: 8px;\n" +
                "        }\n" +
                "        \n" +
                "        .main-content {\n" +
                "            font: Roboto-Regular;\n" +
                "            padding: 0 16px 0 16px;\n" +
                "            -webkit-margin-before: 0;\n" +
                "            line-height: 150%\n" +
                "        }\n" +
                "        \n" +
                "        .placeholder {\n" +
                "            display: block;\n" +
                "            width: 100%;\n" +
                "            height: 8px;\n" +
                "            margin-bottom: 16px;\n" +
                "            background: linear-gradient(290deg, #ECECEC, #ECECEC 45%, #D6D6D6, #ECECEC 55%, #ECECEC);\n" +
                "            background-size: 300% 300%;\n" +
                "            background-attachment: fixed;\n" +
                "            -webkit-animation: Loading 2s infinite\n" +
                "        }\n" +
                "        \n" +
                "        .placeholder.short {\n" +
                "            width: 70%;\n" +
                "            margin-bottom: 30px\n" +
                "        }\n" +
                "        \n" +
                "        .main-content>.placeholder:first-child {\n" +
                "            margin-top: 24px\n" +
                "        }\n" +
                "        \n" +
                "        .table-scroll {\n" +
                "            overflow-x: auto;\n" +
                "        }\n" +
                "        \n" +
                "        .carbon_app_element {\n" +
                "            margin: 16px 0\n" +
                "        }\n" +
                "        \n" +
                "        .carbon_app_embed_container {\n" +
                "            position: relative;\n" +
                "            width: 100%;\n" +
                "            height: 0;\n" +
                "            padding-top: 56.25%;\n" +
                "            /* 16:9 aspect ratio */\n" +
                "        }\n" +
                "        \n" +
                "        .carbon_app_embed {\n" +
                "            position: absolute;\n" +
                "            top: 0;\n" +
                "            left: 0;\n" +
                "            bottom: 0;\n" +
                "            right: 0;\n" +
                "            width: 100%;\n" +
                "            height: 100%\n" +
                "        }\n" +
                "        \n" +
                "        .carbon_accordion {\n" +
                "            color: #2A2E31;\n" +
                "            background: #F4F4F4;\n" +
                "            font-size: 18px;\n" +
                "            font-weight: bold;\n" +
                "            padding: 16px;\n" +
                "            width: 100%;\n" +
                "            text-align: left;\n" +
                "            border: none;\n" +
                "            outline: none;\n" +
                "            transition: 0.3s;\n" +
                "        }\n" +
                "        \n" +
                "        .carbon_accordion.active {\n" +
                "            background: #E8EEFF;\n" +
                "        }\n" +
                "        \n" +
                "        .carbon_accordion:after {\n" +
                "            content: '\\002B';\n" +
                "            float: right;\n" +
                "            margin-left: 16px;\n" +
                "        }\n" +
                "        \n" +
                "        .carbon_accordion.active:after {\n" +
                "            content: \"\\2212\";\n" +
                "        }\n" +
                "        \n" +
                "        .carbon_accordion_panel {\n" +
                "            padding: 0 16px;\n" +
                "            max-height: 0;\n" +
                "            opacity: 0;\n" +
                "            overflow: hidden;\n" +
                "            transition: max-height 0.3s ease-in-out, opacity 0.3s ease-in-out;\n" +
                "        }\n" +
                "        \n" +
                "        @-webkit-keyframes Loading {\n" +
                "            0% {\n" +
                "                background-position: 100%\n" +
                "            }\n" +
                "            100% {\n" +
                "                background-position: 0%\n" +
                "            }\n" +
                "        }\n" +
                "        \n" +
                "        @media only screen and (min-width: 573px) and (max-width: 710px) {\n" +
                "            .main-content {\n" +
                "                width: 545px;\n" +
                "                margin: 0 auto\n" +
                "            }\n" +
                "        }\n" +
                "        \n" +
                "        @media only screen and (min-width: 711px) {\n" +
                "            .main-content {\n" +
                "                width: 608px;\n" +
                "                margin: 0 auto\n" +
                "            }\n" +
                "        }\n" +
                "        \n" +
                "        @media (inverted-colors) {\n" +
                "            img,\n" +
                "            video {\n" +
                "                filter: invert(100)\n" +
                "            }\n" +
                "        }\n" +
                "        \n" +
                "        blockquote {\n" +
                "            box-sizing: border-box;\n" +
                "            padding: 0;\n" +
                "            width: 100vw;\n" +
                "            transform: translate(-50%);\n" +
                "            left: 50%;\n" +
                "            position: relative;\n" +
                "            margin: 40px 0;\n" +
                "            text-align: center;\n" +
                "            font-family: Roboto-Regular;\n" +
                "            font-size: 26px;\n" +
                "            font-weight: 300;\n" +
                "            line-height: 1.5\n" +
                "        }\n" +
                "        \n" +
                "        blockquote p {\n" +
                "            position: relative;\n" +
                "            margin: 0 auto;\n" +
                "            padding: 32px 16px;\n" +
                "            box-sizing: border-box\n" +
                "        }\n" +
                "        \n" +
                "        blockquote p::before,\n" +
                "        blockquote p::after {\n" +
                "            content: \"\";\n" +
                "            display: block;\n" +
                "            width: 70px;\n" +
                "            left: calc(50% - 35px);\n" +
                "            height: 1px;\n" +
                "            background: #D8172E;\n" +
                "            position: absolute\n" +
                "        }\n" +
                "        \n" +
                "        blockquote p::before {\n" +
                "            top: 0\n" +
                "        }\n" +
                "        \n" +
                "        blockquote p::after {\n" +
                "            bottom: 0\n" +
                "        }\n" +
                "        \n" +
                "        @media only screen and (min-width: 573px) and (max-width: 710px) {\n" +
                "            blockquote p {\n" +
                "                width: 545px;\n" +
                "                margin: 0 auto\n" +
                "            }\n" +
                "        }\n" +
                "        \n" +
                "        @media only screen and (min-width: 573px) {\n" +
                "            blockquote p::before,\n" +
                "            blockquote p::after {\n" +
                "                left: 0;\n" +
                "                width: 100%\n" +
                "            }\n" +
                "            blockquote::before {\n" +
                "                left: calc(50% - 273px)\n" +
                "            }\n" +
                "            blockquote::after {\n" +
                "                right: calc(50% - 273px)\n" +
                "            }\n" +
                "        }\n" +
                "        \n" +
                "        @media only screen and (min-width: 711px) {\n" +
                "            blockquote p {\n" +
                "                width: 608px;\n" +
                "                margin: 0 auto;\n" +
                "                padding: 40px 56px\n" +
                "            }\n" +
                "            blockquote::before {\n" +
                "                left: calc(50% - 304px)\n" +
                "            }\n" +
                "            blockquote::after {\n" +
                "                right: calc(50% - 304px)\n" +
                "            }\n" +
                "        }\n" +
                "        \n" +
                "        {\n" +
                "            {\n" +
                "                ADDITIONAL-STYLE\n" +
                "            }\n" +
                "        }\n" +
                "    </style>\n" +
                "</head>\n" +
                "\n" +
                "<body>\n" +
                "    <div class=\"main-content\">{{MAIN-CONTENT}}</div>\n" +
                "    <script type=\"text/javascript\">\n" +
                "        var acc = document.getElementsByClassName(\"carbon_accordion\");\n" +
                "        var i;\n" +
                "        for (i = 0; i < acc.length; i++) {\n" +
                "            acc[i].addEventListener(\"click\", function() {\n" +
                "                this.classList.toggle(\"active\");\n" +
                "                var panel = this.nextElementSibling;\n" +
                "                if (panel.style.maxHeight) {\n" +
                "                    panel.style.maxHeight = null;\n" +
                "                } else {\n" +
                "                    panel.style.maxHeight = panel.scrollHeight + \"px\";\n" +
                "                }\n" +
                "                if (panel.style.opacity) {\n" +
                "                    panel.style.opacity = null;\n" +
                "                } else {\n" +
                "                    panel.style.opacity = \"1\";\n" +
                "                }\n" +
                "            });\n" +
                "        }\n" +
                "\n" +
                "        function wrap(el, wrapper) {\n" +
                "            el.parentNode.insertBefore(wrapper, el);\n" +
                "            wrapper.appendChild(el);\n" +
                "            wrapper.classList.add('table-scroll');\n" +
                "        }\n" +
                "        document.querySelectorAll('table').forEach(table => wrap(table, document.createElement('div')));\n" +
                "    </script>\n" +
                "</body>\n" +
                "\n" +
                "</html>").replace("{{MAIN-CONTENT}}", mainContent);

        final WebView webView;
        LinearLayout.LayoutParams html;
		
        WebSettings hS;
		
        // The WebView is created in code rather than inflated, so all sizing and settings below
        // are applied here.
        webView = new WebView(context);

        // The float from ViewUtils.dpToPx is truncated by the int cast, e.g. 10.5 becomes 10.
        marginLeftRight = (int)ViewUtils.dpToPx(8.0f);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the view takes the full parent width, and
        // its height follows the loaded page.
        html = new LinearLayout.LayoutParams(-1, -2);

        // The same margin is used on both sides, so the page stays centred within the parent.
        html.leftMargin = marginLeftRight;
        html.rightMargin = marginLeftRight;

        webView.setLayoutParams(html);
        // The settings object is fetched once and changed in place; the changes apply to this
        // WebView.
        hS = webView.getSettings();

        // The template's script needs JavaScript. Without it, accordion panels stay at max-height
        // 0 and tables are not wrapped in the scrolling div.
        hS.setJavaScriptEnabled(true);
        // ContentWebViewClient is an inner class of NewsPlaceholderView, so it needs that instance
        // as its outer object; it receives this item's title and URL.
        webView.setWebViewClient(newsView.new ContentWebViewClient(this.title, this.url));
        // The user agent comes from UserAgents for this Context instead of the WebView default.
        hS.setUserAgentString(UserAgents.getUserAgent(context));

        // Marks the WebView as not being one of its window's scroll containers.
        webView.setScrollContainer(false);
        // Every touch on the WebView is first offered to a SwipeTouchListener.
        webView.setOnTouchListener(new SwipeTouchListener());

        // The API base URL serves as the page origin, so relative links and image paths in the
        // main text resolve against it. The page is given as text/html in UTF-8, with no history
        // URL.
        webView.loadDataWithBaseURL(ApiConfig.INSTANCE.getBaseUrl(), widthResponsiveWebView, "text/html", "UTF-8", null);

        // Loading is asynchronous, so the observer receives the view while its page may still be
        // rendering.
        emitter.onNext(webView);

        // Completion follows the single item, so on this path the stream ends after exactly one
        // WebView.
        emitter.onComplete();
    }


}
