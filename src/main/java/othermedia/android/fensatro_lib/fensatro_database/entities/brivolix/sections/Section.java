/*
 * Holds one section of a video feed as Gson reads it from JSON: an id, a name, a list of item data
 * and paging data. Equality and hashing both cover all four fields, so sections parsed from
 * identical JSON compare equal and hash alike. The list comparison uses List.equals and so each
 * ItemDatum's own equals.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections;

import androidx.room.Embedded;
import androidx.room.TypeConverters;

import converters.ListTypeConverter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Section {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("itemData")
    @Expose
    @TypeConverters(ListTypeConverter.class)
    private List<ItemDatum> itemData = null;
    @SerializedName("name")
    @Expose
    private String name;
    @Expose
    @SerializedName("pagingData")
    @Embedded(prefix = "pagingData_")
    private PagingData pagingData;


    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof Section) == false) {
            return false;
        }
        Section rhs = ((Section) other);
        // EqualsBuilder compares each pair with equals and treats two nulls as equal. hashCode
        // appends the same four fields in the same way, so equal sections always get equal hashes.
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(id, rhs.id);
        builder.append(itemData, rhs.itemData);
        builder.append(name, rhs.name);
        builder.append(pagingData, rhs.pagingData);
        return builder.isEquals();
    }

    public String getId() {
        return id;
    }

    public List<ItemDatum> getItemData() {
        return itemData;
    }

    public String getName() {
        return name;
    }

    public PagingData getPagingData() {
        return pagingData;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(id);
        hcb.append(itemData);
        hcb.append(name);
        hcb.append(pagingData);
        return hcb.toHashCode();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemData(List<ItemDatum> itemData) {
        this.itemData = itemData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPagingData(PagingData pagingData) {
        this.pagingData = pagingData;
    }

}
