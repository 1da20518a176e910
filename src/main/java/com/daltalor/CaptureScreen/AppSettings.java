package com.daltalor.CaptureScreen;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Capture settings shared through getInstance. Parcelable so they can travel in intents or
 * bundles.
 */
public class AppSettings implements Parcelable {
    private boolean iconEnabled, notyEnabled, shakeEnabled;
    private int rotation, imageType, position, shakeVolume;
    private static AppSettings instance;

    public static final Creator<AppSettings> CREATOR = new SettingsParcelCreator();

    public static void setInstance(AppSettings appSettings) {
        instance = appSettings;
    }

    /**
     * Creates defaults on the first call. setInstance can replace the shared copy afterward.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public AppSettings(boolean iconEnabled, boolean notyEnabled, boolean shakeEnabled, int rotation, int imageType, int position, int shakeVolume) {
        this.iconEnabled = iconEnabled;
        this.notyEnabled = notyEnabled;
        this.shakeEnabled = shakeEnabled;
        this.rotation = rotation;
        this.imageType = imageType;
        this.position = position;
        this.shakeVolume = shakeVolume;
    }

    /**
     * Defaults: all three toggles on, every numeric option 0.
     */
    public AppSettings() {
        this.iconEnabled = true;
        this.notyEnabled = true;
        this.shakeEnabled = true;
        this.rotation = 0;
        this.imageType = 0;
        this.position = 0;
        this.shakeVolume = 0;
    }

    /**
     * Reads must follow writeToParcel's order exactly: three booleans as bytes, then rotation,
     * imageType, position, shakeVolume.
     */
    protected AppSettings(Parcel in) {
        iconEnabled = in.readByte() != 0;
        notyEnabled = in.readByte() != 0;
        shakeEnabled = in.readByte() != 0;
        rotation = in.readInt();
        imageType = in.readInt();
        position = in.readInt();
        shakeVolume = in.readInt();
    }

    public void setIconEnabled(boolean iconEnabled) {
        this.iconEnabled = iconEnabled;
    }

    public int getRotation() {
        return rotation;
    }

    public int getPosition() {
        return position;
    }

    public boolean getNotyEnabled() {
        return notyEnabled;
    }

    public boolean getIconEnabled() {
        return iconEnabled;
    }

    public boolean getShakeEnabled() {
        return shakeEnabled;
    }

    public void setNotyEnabled(boolean notyEnabled) {
        this.notyEnabled = notyEnabled;
    }

    public int getShakeVolume() {
        return shakeVolume;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getImageType() {
        return imageType;
    }

    public void setShakeVolume(int shakeVolume) {
        this.shakeVolume = shakeVolume;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setShakeEnabled(boolean shakeEnabled) {
        this.shakeEnabled = shakeEnabled;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean becomes one byte, 1 or 0. Any change to order or types here needs the same
     * change in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeByte((byte) (iconEnabled ? 1 : 0));
        dest.writeByte((byte) (notyEnabled ? 1 : 0));
        dest.writeByte((byte) (shakeEnabled ? 1 : 0));
        dest.writeInt(rotation);
        dest.writeInt(imageType);
        dest.writeInt(position);
        dest.writeInt(shakeVolume);
    }
}
