package app.sso;

import java.io.IOException;

import network.api.ResponseCallback;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import util.UserAgents;

/**
 * Interceptor that sets the SSO headers on every request and hands
 * each response to the listener, if there is one.
 */
public final class HeadersInterceptor implements Interceptor {
	public final SsoClient config;
	public final ResponseCallback listener;

	public HeadersInterceptor(final SsoClient config, final ResponseCallback listener) {
		this.config = config;
		this.listener = listener;
	}

	@Override
	public final Response intercept(final Chain chain)
			throws IOException {
		Request request = chain.request();
		String userAgent;
		final Request.Builder builder = request.newBuilder();
		builder.header("Accept", "application/json");
		builder.header("Content-Type", "application/x-www-form-urlencoded");
		builder.header("Tenant", this.config.clientId);
		builder.header("Origin", this.config.host);
		// Without a context, a fixed agent string is sent; otherwise the app's one User-Agent.
		if (config.context == null) {
			userAgent = "Android-Agent-OM";
		} else {
			userAgent = UserAgents.getUserAgent(config.context);
		}
		builder.header("User-Agent", userAgent);
		request = builder.build();
		final Response result = chain.proceed(request);
		// The listener sees each response that proceed returns before the caller does; if proceed
		// throws, it is not called. A null listener is allowed.
		if (this.listener != null)
			this.listener.onResponse(result);
		return result;
	}
}
