/*
 * Carries the paging counters of a list response: page count, total count, page size, item count
 * and page index. Each is a boxed Integer, so a key missing from the JSON leaves null, and any
 * caller that unboxes one must handle that. equals and hashCode compare all five values.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix.sections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Values are stored exactly as received and nothing ties them together: with totalCount 45 and
 * pageSize 20, the object neither computes nor checks that pageCount is 3.
 */
public class PagingData {

    @SerializedName("pageCount")
    @Expose
    private Integer pageCount;
    @SerializedName("totalCount")
    @Expose
    private Integer totalCount;
    @SerializedName("pageSize")
    @Expose
    private Integer pageSize;
    @SerializedName("itemCount")
    @Expose
    private Integer itemCount;
    /**
     * Stored as given, with no assumed base, and not checked against pageCount.
     */
    @SerializedName("pageIndex")
    @Expose
    private Integer pageIndex;

    public Integer getPageCount() {
        return pageCount;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PagingData)) {
            return false;
        }
        PagingData rhs = ((PagingData) other);
        EqualsBuilder equality = new EqualsBuilder();
        // Integer values are compared with equals, not identity, so two separately parsed 200s
        // match.
        equality.append(pageCount, rhs.pageCount);
        equality.append(totalCount, rhs.totalCount);
        equality.append(pageSize, rhs.pageSize);
        equality.append(itemCount, rhs.itemCount);
        equality.append(pageIndex, rhs.pageIndex);
        return equality.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hash = new HashCodeBuilder();
        hash.append(pageCount);
        hash.append(totalCount);
        hash.append(pageSize);
        hash.append(itemCount);
        hash.append(pageIndex);
        return hash.toHashCode();
    }

}
