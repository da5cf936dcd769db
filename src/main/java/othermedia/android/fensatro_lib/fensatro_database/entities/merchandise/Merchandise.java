/*
 * Holds one merchandise record that Gson fills from the JSON keys named in each @SerializedName.
 * Its getters and setters just store and return references. Its hashCode folds the non-null fields
 * into a HashCodeBuilder. The item list is hashed from a copy sorted by MerchandiseItemComparator,
 * so reordering items the comparator tells apart leaves the hash unchanged. defaultLangcode and
 * uuid never feed the hash.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.merchandise;

import comparators.MerchandiseItemComparator;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Merchandise {

    @SerializedName("created")
    @Expose
    private Integer created;

    @SerializedName("default_langcode")
    @Expose
    private Boolean defaultLangcode;

    @SerializedName("field_copy_merch")
    @Expose
    private String fieldCopyMerch;

    @SerializedName("field_cta_merch")
    @Expose
    private FieldCtaMerch fieldCtaMerch;

    @SerializedName("field_merchandise_item")
    @Expose
    private List<FieldMerchandiseItem> fieldMerchandiseItem = null;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("langcode")
    @Expose
    private String langcode;

    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("uuid")
    @Expose
    private String uuid;

    public Integer getCreated() {
        return created;
    }

    public Boolean getDefaultLangcode() {
        return defaultLangcode;
    }

    public String getFieldCopyMerch() {
        return fieldCopyMerch;
    }

    public FieldCtaMerch getFieldCtaMerch() {
        return fieldCtaMerch;
    }

    public List<FieldMerchandiseItem> getFieldMerchandiseItem() {
        return fieldMerchandiseItem;
    }

    public Integer getId() {
        return id;
    }

    public String getLangcode() {
        return langcode;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public void setDefaultLangcode(Boolean defaultLangcode) {
        this.defaultLangcode = defaultLangcode;
    }

    public void setFieldCopyMerch(String fieldCopyMerch) {
        this.fieldCopyMerch = fieldCopyMerch;
    }

    public void setFieldCtaMerch(FieldCtaMerch fieldCtaMerch) {
        this.fieldCtaMerch = fieldCtaMerch;
    }

    public void setFieldMerchandiseItem(List<FieldMerchandiseItem> fieldMerchandiseItem) {
        this.fieldMerchandiseItem = fieldMerchandiseItem;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLangcode(String langcode) {
        this.langcode = langcode;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public int hashCode() {
        // Each append mixes one more value into the builder, so the order of the appends below
        // fixes the result.
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(1);
        // A null field is skipped rather than hashed as a placeholder.
        if (id != null) hcb.append(id.hashCode());
        if (langcode != null) hcb.append(langcode.hashCode());
        if (created != null) hcb.append(created.hashCode());
        if (fieldCopyMerch != null) hcb.append(fieldCopyMerch.hashCode());
        if (type != null) hcb.append(type.hashCode());
        if (fieldCtaMerch != null) hcb.append(fieldCtaMerch.hashCode());
        // Starts at 1, so an empty list still appends 1, while a null list appends nothing.
        int fieldMerchandiseItemHash = 1;
        if (fieldMerchandiseItem != null) {
            // Sorted first so the hash does not depend on item order
            try{
                // The sort works on a copy, so the caller's list keeps its order.
                List<FieldMerchandiseItem> sortedItems = new ArrayList<FieldMerchandiseItem>(fieldMerchandiseItem);
                // Collections.sort is stable, so items the comparator ranks equal keep their list
                // order and can still sway the hash.
                Collections.sort(sortedItems, new MerchandiseItemComparator());
                for (FieldMerchandiseItem item : sortedItems) {
                    // Worked example: sorted item hashes 5 then 7 give 31*1+5 = 36, then 31*36+7 =
                    // 1123. Long lists wrap around in int arithmetic.
                    fieldMerchandiseItemHash = 31 * fieldMerchandiseItemHash + item.hashCode();
                }
            } catch(Exception e) {
            }
            // If the sort or an item's hashCode throws, the catch above lets the partial value
            // reached so far be appended here.
            hcb.append(fieldMerchandiseItemHash);
        }
        if (status != null) hcb.append(status.hashCode());
        return hcb.toHashCode();
    }


}
