package othermedia.android.fensatro_lib.fensatro_database.entities.brivolix;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The session's location-from-IP object. No field of it is read, so it holds none: every instance
 * equals every other, and it parcels as nothing, as ModelErrors does.
 */
public class LocationFromIp implements Parcelable {

    public LocationFromIp() {
    }

    public LocationFromIp(Parcel in) {
    }

    public static final Creator<LocationFromIp> CREATOR = new Creator<LocationFromIp>() {
        @Override
        public LocationFromIp createFromParcel(Parcel in) {
            return new LocationFromIp(in);
        }

        @Override
        public LocationFromIp[] newArray(int size) {
            return new LocationFromIp[size];
        }
    };

    @Override
    public boolean equals(Object other) {
        return other instanceof LocationFromIp;
    }

    @Override
    public int hashCode() {
        return 17;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
