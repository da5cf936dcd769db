/*
 * Holds one customer's session record, which Gson fills from JSON keys such as "CustomerId" and
 * which Android can pass between components as a Parcelable. Gson creates instances through the
 * no-arg constructor, and the framework rebuilds them through CREATOR and the Parcel constructor,
 * which must read fields in exactly the order writeToParcel writes them. The same fifteen fields
 * take part in the parcel, in equals and in hashCode, so a field added to one of these needs
 * adding to all of them. The six Object-typed fields keep whatever JSON shape Gson finds, so they
 * must stay types that Parcel.writeValue accepts.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class CurrentCustomerSession implements Parcelable {

    @SerializedName("Id")
    @Expose
    private String id;

    @SerializedName("CustomerId")
    @Expose
    private String customerId;

    /**
     * Boxed so a missing JSON key stays null instead of becoming false; writeValue and readValue
     * carry that null through a parcel.
     */
    @SerializedName("CustomerDeleted")
    @Expose
    private Boolean customerDeleted;

    @SerializedName("CustomerFirstName")
    @Expose
    private String customerFirstName;

    @SerializedName("CustomerLastName")
    @Expose
    private String customerLastName;

    @SerializedName("CustomerEmailAddress")
    @Expose
    private String customerEmailAddress;

    /**
     * Boxed for the same reason: null means the count was absent, not zero.
     */
    @SerializedName("CustomerSubscriptionCount")
    @Expose
    private Integer customerSubscriptionCount;

    @SerializedName("CustomerNonExpiringSubscriptionCount")
    @Expose
    private Integer customerNonExpiringSubscriptionCount;

    @SerializedName("CustomerEntitlements")
    @Expose
    private String customerEntitlements;

    /**
     * Typed Object, so Gson stores a JSON string as String, a number as Double, an object as a
     * map, an array as a list and null as null; getters and setters pass it through unconverted.
     */
    @SerializedName("CustomerFullAccessUntil")
    @Expose
    private Object customerFullAccessUntil;

    @SerializedName("CustomerBillingProfileProvider")
    @Expose
    private Object customerBillingProfileProvider;

    @SerializedName("CustomerBillingProfileReference")
    @Expose
    private Object customerBillingProfileReference;

    @SerializedName("CustomerBillingProfileExpiresAt")
    @Expose
    private Object customerBillingProfileExpiresAt;

    @SerializedName("CustomerBillingProfileCreatedAt")
    @Expose
    private Object customerBillingProfileCreatedAt;

    @SerializedName("CustomerBillingProfileLastFailedAt")
    @Expose
    private Object customerBillingProfileLastFailedAt;

    /**
     * Android finds this public static field by the name CREATOR when unparcelling the class, so
     * renaming it makes unparcelling fail at runtime.
     */
    public final static Parcelable.Creator<CurrentCustomerSession> CREATOR = new Creator<CurrentCustomerSession>() {


        @SuppressWarnings({
                "unchecked"
        })
        public CurrentCustomerSession createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the fields in write order.
            return new CurrentCustomerSession(in);
        }

        public CurrentCustomerSession[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return (new CurrentCustomerSession[size]);
        }

    };

    /**
     * Each readValue takes the next tagged value from the parcel. Swapping two String lines here
     * silently exchanges their data, and a type mismatch throws ClassCastException at the cast.
     */
    public CurrentCustomerSession(Parcel in) {
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.customerId = ((String) in.readValue((String.class.getClassLoader())));
        this.customerDeleted = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
        this.customerFirstName = ((String) in.readValue((String.class.getClassLoader())));
        this.customerLastName = ((String) in.readValue((String.class.getClassLoader())));
        this.customerEmailAddress = ((String) in.readValue((String.class.getClassLoader())));
        this.customerSubscriptionCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.customerNonExpiringSubscriptionCount = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.customerEntitlements = ((String) in.readValue((String.class.getClassLoader())));
        this.customerFullAccessUntil = ((Object) in.readValue((Object.class.getClassLoader())));
        this.customerBillingProfileProvider = ((Object) in.readValue((Object.class.getClassLoader())));
        this.customerBillingProfileReference = ((Object) in.readValue((Object.class.getClassLoader())));
        this.customerBillingProfileExpiresAt = ((Object) in.readValue((Object.class.getClassLoader())));
        this.customerBillingProfileCreatedAt = ((Object) in.readValue((Object.class.getClassLoader())));
        this.customerBillingProfileLastFailedAt = ((Object) in.readValue((Object.class.getClassLoader())));
    }

    /**
     * Leaves every field null; Gson and callers fill them later by JSON key or by setter.
     */
    public CurrentCustomerSession() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns "" when customerId is null so callers need no null check. equals and hashCode still
     * read the raw field, so a null id and an "" id differ there even though this getter returns
     * the same value for both.
     */
    public String getCustomerId() {

        if(customerId == null) return "";
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Boolean getCustomerDeleted() {
        return customerDeleted;
    }

    public void setCustomerDeleted(Boolean customerDeleted) {
        this.customerDeleted = customerDeleted;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    public String getCustomerEmailAddress() {
        return customerEmailAddress;
    }

    public void setCustomerEmailAddress(String customerEmailAddress) {
        this.customerEmailAddress = customerEmailAddress;
    }

    public Integer getCustomerSubscriptionCount() {
        return customerSubscriptionCount;
    }

    public void setCustomerSubscriptionCount(Integer customerSubscriptionCount) {
        this.customerSubscriptionCount = customerSubscriptionCount;
    }

    public Integer getCustomerNonExpiringSubscriptionCount() {
        return customerNonExpiringSubscriptionCount;
    }

    public void setCustomerNonExpiringSubscriptionCount(Integer customerNonExpiringSubscriptionCount) {
        this.customerNonExpiringSubscriptionCount = customerNonExpiringSubscriptionCount;
    }

    public String getCustomerEntitlements() {
        return customerEntitlements;
    }

    public void setCustomerEntitlements(String customerEntitlements) {
        this.customerEntitlements = customerEntitlements;
    }

    public Object getCustomerFullAccessUntil() {
        return customerFullAccessUntil;
    }

    public void setCustomerFullAccessUntil(Object customerFullAccessUntil) {
        this.customerFullAccessUntil = customerFullAccessUntil;
    }

    public Object getCustomerBillingProfileProvider() {
        return customerBillingProfileProvider;
    }

    public void setCustomerBillingProfileProvider(Object customerBillingProfileProvider) {
        this.customerBillingProfileProvider = customerBillingProfileProvider;
    }

    public Object getCustomerBillingProfileReference() {
        return customerBillingProfileReference;
    }

    public void setCustomerBillingProfileReference(Object customerBillingProfileReference) {
        this.customerBillingProfileReference = customerBillingProfileReference;
    }

    public Object getCustomerBillingProfileExpiresAt() {
        return customerBillingProfileExpiresAt;
    }

    public void setCustomerBillingProfileExpiresAt(Object customerBillingProfileExpiresAt) {
        this.customerBillingProfileExpiresAt = customerBillingProfileExpiresAt;
    }

    public Object getCustomerBillingProfileCreatedAt() {
        return customerBillingProfileCreatedAt;
    }

    public void setCustomerBillingProfileCreatedAt(Object customerBillingProfileCreatedAt) {
        this.customerBillingProfileCreatedAt = customerBillingProfileCreatedAt;
    }

    public Object getCustomerBillingProfileLastFailedAt() {
        return customerBillingProfileLastFailedAt;
    }

    public void setCustomerBillingProfileLastFailedAt(Object customerBillingProfileLastFailedAt) {
        this.customerBillingProfileLastFailedAt = customerBillingProfileLastFailedAt;
    }

    /**
     * Zero means the flattened form carries no file descriptors.
     */
    public int describeContents() {
        return  0;
    }

    /**
     * writeValue tags each value with its type and writes null as its own tag. The order here must
     * match the Parcel constructor line for line.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(customerId);
        dest.writeValue(customerDeleted);
        dest.writeValue(customerFirstName);
        dest.writeValue(customerLastName);
        dest.writeValue(customerEmailAddress);
        dest.writeValue(customerSubscriptionCount);
        dest.writeValue(customerNonExpiringSubscriptionCount);
        dest.writeValue(customerEntitlements);
        dest.writeValue(customerFullAccessUntil);
        dest.writeValue(customerBillingProfileProvider);
        dest.writeValue(customerBillingProfileReference);
        dest.writeValue(customerBillingProfileExpiresAt);
        dest.writeValue(customerBillingProfileCreatedAt);
        dest.writeValue(customerBillingProfileLastFailedAt);
    }

    /**
     * Compares every field through EqualsBuilder. A field added here must also be added to
     * hashCode so equal sessions hash alike.
     */
    @Override
    public boolean equals(java.lang.Object other) {
        if (other == this) {
            return true;
        }
        // Also rejects null, since null is never an instance; subclasses pass this check.
        if ((other instanceof CurrentCustomerSession) == false) {
            return false;
        }
        CurrentCustomerSession rhs = ((CurrentCustomerSession) other);
        // EqualsBuilder treats two nulls as equal and a null against a value as unequal, and
        // compares other pairs with equals. Once one pair differs, later appends are skipped.
        EqualsBuilder equalityBuilder = new EqualsBuilder();
        equalityBuilder.append(this.customerBillingProfileProvider, rhs.customerBillingProfileProvider);
        equalityBuilder.append(this.customerBillingProfileCreatedAt, rhs.customerBillingProfileCreatedAt);
        equalityBuilder.append(this.customerNonExpiringSubscriptionCount, rhs.customerNonExpiringSubscriptionCount);
        equalityBuilder.append(this.customerBillingProfileExpiresAt, rhs.customerBillingProfileExpiresAt);
        equalityBuilder.append(this.customerEntitlements, rhs.customerEntitlements);
        equalityBuilder.append(this.customerDeleted, rhs.customerDeleted);
        equalityBuilder.append(this.customerLastName, rhs.customerLastName);
        equalityBuilder.append(this.id, rhs.id);
        equalityBuilder.append(this.customerId, rhs.customerId);
        equalityBuilder.append(this.customerBillingProfileReference, rhs.customerBillingProfileReference);
        equalityBuilder.append(this.customerBillingProfileLastFailedAt, rhs.customerBillingProfileLastFailedAt);
        equalityBuilder.append(this.customerFullAccessUntil, rhs.customerFullAccessUntil);
        equalityBuilder.append(this.customerSubscriptionCount, rhs.customerSubscriptionCount);
        equalityBuilder.append(this.customerFirstName, rhs.customerFirstName);
        equalityBuilder.append(this.customerEmailAddress, rhs.customerEmailAddress);
        // True only if every appended pair matched.
        return equalityBuilder.isEquals();
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder starts at 17 and, for each append, multiplies the total by 37 and adds
        // the field's hashCode, or adds nothing for null. For example, an all-null session hashes
        // to 17 times 37 to the 15th power, wrapped to 32 bits.
        HashCodeBuilder hashBuilder = new HashCodeBuilder();
        hashBuilder.append(customerBillingProfileProvider);
        hashBuilder.append(customerBillingProfileCreatedAt);
        hashBuilder.append(customerNonExpiringSubscriptionCount);
        hashBuilder.append(customerBillingProfileExpiresAt);
        hashBuilder.append(customerEntitlements);
        hashBuilder.append(customerDeleted);
        hashBuilder.append(customerLastName);
        hashBuilder.append(id);
        hashBuilder.append(customerId);
        hashBuilder.append(customerBillingProfileReference);
        hashBuilder.append(customerBillingProfileLastFailedAt);
        hashBuilder.append(customerFullAccessUntil);
        hashBuilder.append(customerSubscriptionCount);
        hashBuilder.append(customerFirstName);
        hashBuilder.append(customerEmailAddress);
        // Fields left out of this list cannot change the result, which is why it mirrors the
        // fields compared in equals.
        return hashBuilder.toHashCode();
    }

}
