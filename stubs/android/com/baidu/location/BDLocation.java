// Stand-in for Baidu Location's BDLocation (com.baidu.location), written from this app's callers:
// one location fix. A new BDLocation() has no fix: coordinates 0, no address, no places.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BDLocation implements Parcelable {
    double latitude;
    double longitude;
    float radius;
    String city;
    String street;
    String streetNumber;
    List<Poi> poiList;
    String time;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    /** The address in one line (city, street, number), or null when it was not asked for. */
    public String getAddrStr() {
        if (city == null && street == null && streetNumber == null) {
            return null;
        }
        return (city == null ? "" : city) + (street == null ? "" : street) + (streetNumber == null ? "" : streetNumber);
    }

    /** When the fix was made, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    /** Null when the places were not asked for (LocationClientOption.setIsNeedLocationPoiList). */
    public List<Poi> getPoiList() {
        return poiList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(streetNumber);
        dest.writeString(time);
        dest.writeInt(poiList == null ? -1 : poiList.size());
        if (poiList != null) {
            for (Poi poi : poiList) {
                dest.writeString(poi.getName());
                dest.writeDouble(poi.getRank());
            }
        }
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation location = new BDLocation();
            location.latitude = in.readDouble();
            location.longitude = in.readDouble();
            location.radius = in.readFloat();
            location.city = in.readString();
            location.street = in.readString();
            location.streetNumber = in.readString();
            location.time = in.readString();
            int count = in.readInt();
            if (count >= 0) {
                location.poiList = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    location.poiList.add(new Poi(in.readString(), in.readDouble()));
                }
            }
            return location;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
