package othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A contestant's crest URLs, light and dark, as the feed sends them. */
public class Crest {
    @SerializedName("uri_1x")
    @Expose
    private String uri1x;
    @SerializedName("uri_1x-dark")
    @Expose
    private String uri1xDark;

    public String getUri1x() {
        return uri1x;
    }

    public String getUri1xDark() {
        return uri1xDark;
    }

    public void setUri1x(String uri1x) {
        this.uri1x = uri1x;
    }

    public void setUri1xDark(String uri1xDark) {
        this.uri1xDark = uri1xDark;
    }
}
