// Stand-in for Smart Lock phone-number hints (play-services-auth, not served; no credential service on this device):
// a credential as a hint picker would return it in its result intent (this device returns none).
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

public final class Credential implements Parcelable {

    private final String id;

    public Credential(String id) {
        if (id == null) throw new NullPointerException("id");
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            return new Credential(in.readString());
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };
}
