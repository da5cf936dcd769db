/*
 * A UserSession that also keeps the shared AuthTokenProvider and ServiceRepository, creating each
 * on first use with double-checked locking on its own class.
 */
package app.feed;

import android.content.Context;

import app.auth.UserSession;
import app.prediction.ServiceRepository;

public final class TicketsRepository extends UserSession {

    public static TicketsRepository instance;

    public final ServiceRepository repository;

    public final AuthTokenProvider cache;


    public TicketsRepository(Context context) {
        super(context);
        if (AuthTokenProvider.instance == null) {
            synchronized (AuthTokenProvider.class) {
                if (AuthTokenProvider.instance == null) {
                    AuthTokenProvider.instance = new AuthTokenProvider(context);
                }
            }
        }
        cache = AuthTokenProvider.instance;
        // Each singleton locks on its own class, so creating one does not block creation of the
        // other.
        if (ServiceRepository.instance == null) {
            synchronized (ServiceRepository.class) {
                if (ServiceRepository.instance == null) {
                    ServiceRepository.instance = new ServiceRepository(context);
                }
            }
        }
        repository = ServiceRepository.instance;
    }
}
