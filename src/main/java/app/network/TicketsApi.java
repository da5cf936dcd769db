package app.network;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * A ticket's wallet pass: the answer redirects to the pass's save link.
 */
public interface TicketsApi {

    @GET("api/v2/tickets/{ticket_id}/wallet")
    Observable<ResponseBody> getTickets(@Header("Authorization") String authorization, @Path("ticket_id") String ticketId);
}
