/*
 * Holds an item's descriptive metadata read from JSON: title, entitlements, tags, content, body, a
 * legacy date string, video duration and two category fields. The category fields pass through
 * Category_adapter, which turns either a string or an array into one string. getCategory then
 * picks the first usable value among those fields, section_name and the content list. equals and
 * hashCode use six fields and leave out all three category sources, so objects that differ only in
 * category are equal.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections;

import androidx.room.Ignore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class MetaData {

    @SerializedName("SysEntryEntitlements")
    @Expose
    private List<String> sysEntryEntitlements = null;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("category")
	@JsonAdapter(Category_adapter.class)
    @Expose
    private String category_tmp;
    @SerializedName("categories")
	@JsonAdapter(Category_adapter.class)
    @Expose
    private String categories;

    /**
     * Has no Gson annotations and takes no part in equals or hashCode.
     */
    private String section_name;

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    @SerializedName("tags")
    @Expose
    private List<String> tags = null;

    @SerializedName("content")
    @Expose
    private List<String> content = null;
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("legacydate")
    @Expose
    private String legacydate;
    @SerializedName("VideoDuration")
    @Expose
    private Integer videoDuration;

    public List<String> getSysEntryEntitlements() {
        return sysEntryEntitlements;
    }

    public void setSysEntryEntitlements(List<String> sysEntryEntitlements) {
        this.sysEntryEntitlements = sysEntryEntitlements;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

	/**
	 * Empty strings count as absent, which matters because the adapter yields "" for an empty
	 * array. With category "" and categories "News", the result is "News"; if all four sources are
	 * null or empty, the result is null.
	 */
	@Ignore
	public String getCategory() {
		// first non-empty of: category, categories, section name, first content entry
		if (getCategory_tmp() != null && !getCategory_tmp().isEmpty())
			return getCategory_tmp();
		else if (getCategories() != null && !getCategories().isEmpty())
			return getCategories();
		else if (getSection_name() != null && !getSection_name().isEmpty())
        	return getSection_name();
		else if (getContent() != null && !getContent().isEmpty())
			return getContent().get(0);
		else
        	return null;
    }

	public String getCategory_tmp() {
		return category_tmp;
	}

	public void setCategory_tmp(String category_tmp) {
		this.category_tmp = category_tmp;
	}

	public String getCategories() {
		return categories;
	}

	public void setCategories(String categories) {
		this.categories = categories;
	}

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getLegacydate() {
        return legacydate;
    }

    public void setLegacydate(String legacydate) {
        this.legacydate = legacydate;
    }

    public Integer getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MetaData)) {
            return false;
        }
        MetaData rhs = ((MetaData) other);
        EqualsBuilder equality = new EqualsBuilder();
        equality.append(tags, rhs.tags);
        equality.append(sysEntryEntitlements, rhs.sysEntryEntitlements);
        equality.append(body, rhs.body);
        equality.append(legacydate, rhs.legacydate);
        equality.append(title, rhs.title);
        equality.append(videoDuration, rhs.videoDuration);
        return equality.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hash = new HashCodeBuilder();
        hash.append(tags);
        hash.append(sysEntryEntitlements);
        hash.append(body);
        hash.append(legacydate);
        hash.append(title);
        hash.append(videoDuration);
        return hash.toHashCode();
    }

	// Reads a category given either as a single string or as an array (first element is used)
	public static final class Category_adapter extends TypeAdapter<String> {
		/**
		 * A plain Gson, separate from this adapter, used to read and write the inner string or
		 * list.
		 */
		Gson gson;

		private Category_adapter() {
			gson = new GsonBuilder().create();
		}

		@Override
		public void write(JsonWriter out, String value) throws IOException {
			// Writes a plain JSON string, so a category that was read from an array is written
			// back as one string, not as an array.
			gson.toJson(value, String.class, out);
		}

		@Override public String read(JsonReader in) throws IOException {
			// Defaults to empty rather than null, so every path that reads nothing returns "".
			String categories = "";
			JsonToken token = in.peek();
			// peek inspects the next token without consuming it, so the chosen branch still has
			// the whole value to read.
			if (token == JsonToken.BEGIN_ARRAY) {
				Type listType = new TypeToken<List<String>>() {}.getType();
				// Only the first element is kept, so ["a","b"] becomes "a"; an empty or null list
				// leaves the empty-string default.
				List<String> tokenList = gson.fromJson(in, listType);
				if (tokenList != null && tokenList.size() > 0) {
					categories = tokenList.get(0);
				}
			} else if (token == JsonToken.STRING) {
				Type listType = new TypeToken<String>() {}.getType();
				categories = gson.fromJson(in, listType);
			} else {
				// null, a number or an object: skipped, so the reader stays on the next field.
				in.skipValue();
			}
			return categories;
		}
	}

}
