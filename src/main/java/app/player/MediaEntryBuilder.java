package app.player;

import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.PKMediaSource;

import e2.k_2;
import e2.l;
import model.MediaType;

public final class MediaEntryBuilder {


    public final String baseUrl;
    public final int partnerId;
    public final String entryId;
    public final String ks;
    public final k_2 holder;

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

        this.holder = new k_2();

        PKMediaEntry entry = new PKMediaEntry();
        entry.a = entryId;
        // A null entryName leaves the entry's name field as the entry created it.
        if (entryName != null) entry.c = entryName;

        var source = new PKMediaSource();
        source.a = entryId;
        // With partnerId 123 the path reads
        // /p/123/sp/12300/playManifest/entryId/<entryId>/format/applehttp/protocol/https/a.m3u8,
        // so the sp segment is the partner id followed by two zeros.
        source.c =
                baseUrl
                        + "/p/"
                        + partnerId
                        + "/sp/"
                        + partnerId
                        + "00/playManifest/entryId/"
                        + entryId
                        + "/format/applehttp/protocol/https/a.m3u8";

        // ks becomes the only query parameter; with a null ks the URL has no query.
        if (ks != null) source.c = source.c + "?ks=" + ks;
      source.d = l.hls;

        entry.d = a7.b.O(source);

        // Live and Live_Audio map to DvrLive; every other media type plays as Vod.
        entry.f =
                switch (media_type) {
                    case Live_Audio, Live -> PKMediaEntry.b.DvrLive;
                    default -> PKMediaEntry.b.Vod;
                };

        this.holder.b = entry;
    }

}
