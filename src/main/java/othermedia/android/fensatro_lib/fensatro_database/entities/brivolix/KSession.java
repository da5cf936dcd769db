/*
 * Gson fills instances from JSON by the keys in @SerializedName, and Android rebuilds them from a
 * Parcel through CREATOR and the Parcel constructor. That constructor must read values in the
 * order writeToParcel writes them, starting at status and ending at ks, so reordering one needs
 * the same reordering in the other. Nested values go through writeValue, so each nested type must
 * be one Parcel can write; CurrentCustomerSession qualifies as a Parcelable.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Session response with nested location, customer session and model errors. It is parcelled over
 * its nine fields and compared over all but ks.
 */
public class KSession implements Parcelable {

    /**
     * Maps the lower-case key "ks". hashCode skips it just as equals does, which keeps equal
     * objects hashing alike.
     */
    @SerializedName("ks")
    @Expose
    private String ks;
    /**
     * Boxed so an absent "Status" stays null rather than 0.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("KSession")
    @Expose
    private String kSession;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("UtcNow")
    @Expose
    private String utcNow;
    @SerializedName("LocationFromIp")
    @Expose
    private LocationFromIp locationFromIp;
    @SerializedName("CurrentCustomerSessionStatus")
    @Expose
    private Integer currentCustomerSessionStatus;
    @SerializedName("CurrentCustomerSession")
    @Expose
    private CurrentCustomerSession currentCustomerSession;
    @SerializedName("ModelErrors")
    @Expose
    private ModelErrors modelErrors;

    /**
     * The framework looks this field up by name whenever a KSession is unparcelled, including when
     * it was written nested through writeValue.
     */
    public final static Parcelable.Creator<KSession> CREATOR = new Creator<KSession>() {


        @SuppressWarnings({
                "unchecked"
        })
        public KSession createFromParcel(Parcel in) {
            return new KSession(in);
        }

        public KSession[] newArray(int size) {
            return (new KSession[size]);
        }

    };

    /**
     * Reads in write order. The nested CurrentCustomerSession is rebuilt through its own CREATOR,
     * which readValue locates with the class loader passed here.
     */
    public KSession(Parcel in) {
        this.status = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.kSession = ((String) in.readValue((Object.class.getClassLoader())));
        this.errorMessage = ((String) in.readValue((String.class.getClassLoader())));
        this.utcNow = ((String) in.readValue((String.class.getClassLoader())));
        this.locationFromIp = ((LocationFromIp) in.readValue((LocationFromIp.class.getClassLoader())));
        this.currentCustomerSessionStatus = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.currentCustomerSession = ((CurrentCustomerSession) in.readValue((CurrentCustomerSession.class.getClassLoader())));
        this.modelErrors = ((ModelErrors) in.readValue((ModelErrors.class.getClassLoader())));
        this.ks = ((String) in.readValue((String.class.getClassLoader())));
    }

    public KSession() {
    }

    public String getKs() {
        return ks;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns "" for a null kSession so callers can compare or append without a null check. equals
     * and hashCode still treat null and "" as different.
     */
    public String getKSession() {
        if(kSession == null) return "";
        return kSession;
    }

    public void setKSession(String kSession) {
        this.kSession = kSession;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getUtcNow() {
        return utcNow;
    }

    public void setUtcNow(String utcNow) {
        this.utcNow = utcNow;
    }

    public LocationFromIp getLocationFromIp() {
        return locationFromIp;
    }

    public void setLocationFromIp(LocationFromIp locationFromIp) {
        this.locationFromIp = locationFromIp;
    }

    public Integer getCurrentCustomerSessionStatus() {
        return currentCustomerSessionStatus;
    }

    public void setCurrentCustomerSessionStatus(Integer currentCustomerSessionStatus) {
        this.currentCustomerSessionStatus = currentCustomerSessionStatus;
    }

    public CurrentCustomerSession getCurrentCustomerSession() {
        return currentCustomerSession;
    }

    public void setCurrentCustomerSession(CurrentCustomerSession currentCustomerSession) {
        this.currentCustomerSession = currentCustomerSession;
    }

    public ModelErrors getModelErrors() {
        return modelErrors;
    }

    public void setModelErrors(ModelErrors modelErrors) {
        this.modelErrors = modelErrors;
    }

    public int describeContents() {
        return  0;
    }

    /**
     * Writes status first and ks last to mirror the constructor. The nested CurrentCustomerSession
     * is flattened through its own writeToParcel.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(status);
        dest.writeValue(kSession);
        dest.writeValue(errorMessage);
        dest.writeValue(utcNow);
        dest.writeValue(locationFromIp);
        dest.writeValue(currentCustomerSessionStatus);
        dest.writeValue(currentCustomerSession);
        dest.writeValue(modelErrors);
        dest.writeValue(ks);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if ((other instanceof KSession) == false) {
            return false;
        }
        KSession rhs = ((KSession) other);
        EqualsBuilder equalityBuilder = new EqualsBuilder();
        // Nested objects compare through their own equals, so CurrentCustomerSession is compared
        // field by field here.
        equalityBuilder.append(this.currentCustomerSession, rhs.currentCustomerSession);
        equalityBuilder.append(this.errorMessage, rhs.errorMessage);
        equalityBuilder.append(this.modelErrors, rhs.modelErrors);
        equalityBuilder.append(this.status, rhs.status);
        equalityBuilder.append(this.utcNow, rhs.utcNow);
        equalityBuilder.append(this.currentCustomerSessionStatus, rhs.currentCustomerSessionStatus);
        equalityBuilder.append(this.locationFromIp, rhs.locationFromIp);
        equalityBuilder.append(this.kSession, rhs.kSession);
        return equalityBuilder.isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same eight fields as equals. Each append multiplies the total by 37 before
        // adding the field's hash, so nested objects contribute through their own hashCode.
        HashCodeBuilder hashBuilder = new HashCodeBuilder();
        hashBuilder.append(currentCustomerSession);
        hashBuilder.append(errorMessage);
        hashBuilder.append(modelErrors);
        hashBuilder.append(status);
        hashBuilder.append(utcNow);
        hashBuilder.append(currentCustomerSessionStatus);
        hashBuilder.append(locationFromIp);
        hashBuilder.append(kSession);
        return hashBuilder.toHashCode();
    }

}
