/*
 * Rebuilds a zzk from a safe-parcel stream. It reads the object header to learn where the object
 * ends, then walks field headers up to that offset, sending each field id to the matching reader
 * and skipping ids it does not know. Fields absent from the parcel keep their starting values:
 * null, or zero for the int.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class l1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ConnectionTelemetryConfiguration configuration = null;
        Feature[] features = null;
        Bundle bundle = null;
        int value = 0;

        // The loop stops at the end offset taken from the header, not at the end of the parcel, so
        // any data after this object is left for the caller.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    value = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    configuration = SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Checks that reading stopped exactly at the end offset before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows field ids 1 to 4: bundle, feature array, int, telemetry
        // configuration.
        return new zzk(bundle, features, value, configuration);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzk[size];
    }
}
