/*
 * Describes one merchandise item as mapped from JSON by Gson: ids and revision data, language
 * settings, status and a created value, plus product name, category, price text, a
 * FieldProductLink and two FieldImage pictures. Its hash code combines the non-null identity and
 * product fields in a fixed order and delegates to FieldProductLink and FieldImage for the nested
 * objects. As a result, the hash changes whenever one of those fields or nested values changes,
 * while langcode, uuid and defaultLangcode play no part in it.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.merchandise;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import othermedia.android.fensatro_lib.fensatro_database.entities.commons_pojos.FieldImage;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FieldMerchandiseItem {

    /**
     * Integer wrapper, null when the key is absent; hashCode skips it in that case.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("target_revision_id")
    @Expose
    private String targetRevisionId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("langcode")
    @Expose
    private String langcode;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("created")
    @Expose
    private Integer created;
    @SerializedName("default_langcode")
    @Expose
    private Boolean defaultLangcode;

    @SerializedName("field_product_name")
    @Expose
    private String fieldProductName;
    @SerializedName("field_product_category")
    @Expose
    private String fieldProductCategory;
    /**
     * Kept as the text received; arithmetic on the price needs parsing first.
     */
    @SerializedName("field_product_price")
    @Expose
    private String fieldProductPrice;
    /**
     * Its own hashCode, built from title and uri, is folded into this item's hash code.
     */
    @SerializedName("field_product_link")
    @Expose
    private FieldProductLink fieldProductLink;
    @SerializedName("field_image_merch")
    @Expose
    private FieldImage fieldImageMerch;
    @SerializedName("field_merch_item_image")
    @Expose
    private FieldImage fieldMerchItemImage;

    public Integer getCreated() {
        return created;
    }

    public Boolean getDefaultLangcode() {
        return defaultLangcode;
    }

    public FieldImage getFieldImageMerch() {
        return fieldImageMerch;
    }

    public FieldImage getFieldMerchItemImage() {
        return fieldMerchItemImage;
    }

    public String getFieldProductCategory() {
        return fieldProductCategory;
    }

    public FieldProductLink getFieldProductLink() {
        return fieldProductLink;
    }

    public String getFieldProductName() {
        return fieldProductName;
    }

    public String getFieldProductPrice() {
        return fieldProductPrice;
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

    public String getTargetRevisionId() {
        return targetRevisionId;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // Each later field's hashCode is appended as an int only when the field is non-null; a
        // null field adds nothing rather than a placeholder. So the list of appended values
        // decides the result: an item with only id 5 set appends 1 and then 5, since
        // Integer.hashCode of 5 is 5.
        builder.append(1);
        if (id != null) {
            builder.append(id.hashCode());
        }
        if (targetRevisionId != null) {
            builder.append(targetRevisionId.hashCode());
        }
        if (created != null) {
            builder.append(created.hashCode());
        }
        if (fieldProductName != null) {
            builder.append(fieldProductName.hashCode());
        }
        // Delegates to FieldProductLink.hashCode, which hashes that link's title and uri.
        if (fieldProductLink != null) {
            builder.append(fieldProductLink.hashCode());
        }
        if (type != null) {
            builder.append(type.hashCode());
        }
        // The two images feed in through FieldImage's own hashCode.
        if (fieldImageMerch != null) {
            builder.append(fieldImageMerch.hashCode());
        }
        if (fieldProductCategory != null) {
            builder.append(fieldProductCategory.hashCode());
        }
        if (fieldProductPrice != null) {
            builder.append(fieldProductPrice.hashCode());
        }
        if (fieldMerchItemImage != null) {
            builder.append(fieldMerchItemImage.hashCode());
        }
        if (status != null) {
            builder.append(status.hashCode());
        }
        // langcode, uuid and defaultLangcode are never appended, so two items that differ only in
        // those fields give the same hash.
        return builder.toHashCode();
    }

    public void setCreated(Integer created) {
        this.created = created;
    }

    public void setDefaultLangcode(Boolean defaultLangcode) {
        this.defaultLangcode = defaultLangcode;
    }

    /**
     * Replacing an image changes this item's hash code, so an item held in a hash-based collection
     * must not be changed while it is stored there.
     */
    public void setFieldImageMerch(FieldImage fieldImageMerch) {
        this.fieldImageMerch = fieldImageMerch;
    }

    public void setFieldMerchItemImage(FieldImage fieldMerchItemImage) {
        this.fieldMerchItemImage = fieldMerchItemImage;
    }

    public void setFieldProductCategory(String fieldProductCategory) {
        this.fieldProductCategory = fieldProductCategory;
    }

    public void setFieldProductLink(FieldProductLink fieldProductLink) {
        this.fieldProductLink = fieldProductLink;
    }

    public void setFieldProductName(String fieldProductName) {
        this.fieldProductName = fieldProductName;
    }

    public void setFieldProductPrice(String fieldProductPrice) {
        this.fieldProductPrice = fieldProductPrice;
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

    public void setTargetRevisionId(String targetRevisionId) {
        this.targetRevisionId = targetRevisionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
