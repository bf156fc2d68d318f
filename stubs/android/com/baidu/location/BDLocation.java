// Stand-in for Baidu Location's BDLocation (com.baidu.location), written from this app's callers:
// one location fix. A new BDLocation() has no fix: coordinates 0, no address, no places.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a fix only as plain fields, which LocationClient fills in directly and the parcel round
 * trip copies. getAddrStr joins city, street and number with no separator, where the real SDK
 * returns the address string the location service sends.
 */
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

    /** The whole address: city, street and number, the parts there are; null without any. */
    public String getAddrStr() {
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{city, street, streetNumber}) {
            if (part != null) {
                address.append(part);
            }
        }
        return address.length() == 0 ? null : address.toString();
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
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
