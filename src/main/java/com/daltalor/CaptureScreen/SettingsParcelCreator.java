/*
 * Rebuilds AppSettings from a parcel through its Parcel constructor and makes typed arrays;
 * AppSettings exposes it as CREATOR.
 */
package com.daltalor.CaptureScreen;

import android.os.Parcel;
import android.os.Parcelable;

final class SettingsParcelCreator implements Parcelable.Creator<AppSettings> {
    @Override
    public AppSettings createFromParcel(Parcel in) {
        return new AppSettings(in);
    }

    @Override
    public AppSettings[] newArray(int size) {
        return new AppSettings[size];
    }
}
