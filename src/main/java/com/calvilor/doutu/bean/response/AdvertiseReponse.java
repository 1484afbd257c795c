/*
 * Response that carries one Advertise payload on top of the BaseResponse fields, made Parcelable
 * so Android can flatten it into a Parcel and rebuild it.
 */
package com.calvilor.doutu.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvilor.doutu.bean.common.Advertise;

public class AdvertiseReponse extends BaseResponse implements Parcelable {
    
    private Advertise data;

    public static final Creator<AdvertiseReponse> CREATOR = new Creator<AdvertiseReponse>() {
        @Override
        public AdvertiseReponse createFromParcel(Parcel source) {
            return new AdvertiseReponse(source);
        }

        @Override
        public AdvertiseReponse[] newArray(int size) {
            return new AdvertiseReponse[size];
        }
    };

    public void setData(Advertise data) {
        this.data = data;
    }

    public Advertise getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first and the payload after; the Parcel constructor reads in the same
        // order, so changing only one side would misalign the data.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.data, flags);
    }

    public AdvertiseReponse() {
    }

    protected AdvertiseReponse(Parcel in) {
        super(in);
        // Advertise's class loader lets the Parcel find that class when rebuilding it; a null
        // payload comes back as null.
        this.data = in.readParcelable(Advertise.class.getClassLoader());
    }
}
