/*
 * Repository, kept as a lazily created singleton, that asks the SSO service to inspect a bearer
 * token and maps each response through an InspectTokenPersister holding this repository. It also
 * builds a Basic header from a fixed client credential pair. The context given at construction is
 * kept for creating SsoClient instances, and the CardiffDatabase handle is opened from it.
 */
package app.prediction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import app.fensatro.cache.ExpiryCache;
import app.sso.SsoClient;

import uk.co.cylavio.cardiff_database.CardiffDatabase;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests auth token data from the SSO service.
 */

public final class AuthTokenRepository extends ExpiryCache {
    public static AuthTokenRepository instance;

    public final Context context;
    public final CardiffDatabase database;

    public AuthTokenRepository(Context context) {
        super(context);
        this.context = context;
        database = CardiffDatabase.getDatabase(context);
    }

    /**
     * Builds the client Basic authorization header from the client credentials.
     */
    public static String clientAuthHeader() {
        // The id:secret pair is Base64 encoded with NO_WRAP so the header value has no line break.
        return "Basic " + Base64.encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET"
                .getBytes(), Base64.NO_WRAP);
    }

    /**
     * The first caller's context builds the instance; later calls return it and ignore their
     * context.
     */
    public static AuthTokenRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthTokenRepository.class) {
                if (instance == null) {
                    instance = new AuthTokenRepository(context);
                }
            }
        }

        return instance;
    }

    /**
     * Requests the token data for the given bearer token.
     *
     * @return the mapped response observable.
     */
    @SuppressLint("CheckResult")
    public final Observable loadAuthorized(String apiKey) {
        // request the data
        SsoClient client = new SsoClient(context);
        final String header = "Bearer " + apiKey;
        // The call runs on the io scheduler and results arrive on computation.
        final Observable result = client
                .createApi(null)
                .inspectToken(header)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());

        InspectTokenPersister inspectTokenPersister = new InspectTokenPersister(this, 1);

        return result.map(inspectTokenPersister);
    }
}
