/*
 * Parcelable type that holds no state: the parcel constructor reads nothing and writeToParcel
 * writes nothing, so the two always stay in step.
 */
package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class ModelErrors implements Parcelable {

    public ModelErrors() {
    }

    public ModelErrors(Parcel in) {
    }

    /**
     * Lets Android rebuild an instance from a parcel; since nothing is stored, each call just
     * returns a fresh empty object.
     */
    public static final Creator<ModelErrors> CREATOR = new Creator<ModelErrors>() {
        @Override
        public ModelErrors createFromParcel(Parcel in) {
            return new ModelErrors(in);
        }

        @Override
        public ModelErrors[] newArray(int size) {
            return new ModelErrors[size];
        }
    };

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ModelErrors)) {
            return false;
        }
        ModelErrors rhs = ((ModelErrors) other);
        // With nothing appended the builder reports equal, so any two ModelErrors instances are
        // equal.
        return new EqualsBuilder().isEquals();
    }

    @Override
    public int hashCode() {
        // Matches equals: every instance hashes to the same value, the builder's initial 17.
        return new HashCodeBuilder().toHashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
