/*
 * Builds a Kaltura PlayKit media config that plays one entry from a single HLS source. The
 * constructor does all the work: it keeps the inputs, creates the entry with its id and optional
 * name, builds a playManifest URL, and stores the entry in holder.
 */
package app.player;

import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.PKMediaSource;

import com.kaltura.playkit.PKMediaConfig;
import com.kaltura.playkit.PKMediaFormat;
import model.MediaType;

public final class MediaEntryBuilder {


    public final String baseUrl;
    public final int partnerId;
    public final String entryId;
    public final String ks;
    public final PKMediaConfig holder;

    public MediaEntryBuilder(
            String baseUrl,
            int partnerId,
            String entryId,
            String ks,
            String entryName,
            MediaType media_type

    ) {
        this.baseUrl = baseUrl;
        this.partnerId = partnerId;
        this.entryId = entryId;
        this.ks = ks;

        this.holder = new PKMediaConfig();

        PKMediaEntry entry = new PKMediaEntry();
        entry.setId(entryId);
        if (entryName != null) entry.setName(entryName);

        var source = new PKMediaSource();
        source.setId(entryId);
        // For example, baseUrl "B", partnerId 123 and entryId "abc" give
        // "B/p/123/sp/12300/playManifest/entryId/abc/format/applehttp/protocol/https/a.m3u8"; the
        // second partner segment is the id followed by "00".
        String url =
                baseUrl
                        + "/p/"
                        + partnerId
                        + "/sp/"
                        + partnerId
                        + "00/playManifest/entryId/"
                        + entryId
                        + "/format/applehttp/protocol/https/a.m3u8";

        // The session token is added as a query parameter only when it is present.
        if (ks != null) url = url + "?ks=" + ks;
        source.setUrl(url);
      source.setMediaFormat(PKMediaFormat.hls);

        entry.setSources(java.util.Collections.singletonList(source));

        // Live and Live_Audio become DvrLive, and every other type becomes Vod. A null media_type
        // makes the switch throw NullPointerException.
        entry.setMediaType(
                switch (media_type) {
                    case Live_Audio, Live -> PKMediaEntry.MediaEntryType.DvrLive;
                    default -> PKMediaEntry.MediaEntryType.Vod;
                });

        // holder is only complete once this runs, at the end of the constructor.
        this.holder.setMediaEntry(entry);
    }

}
