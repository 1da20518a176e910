/*
 * Holds the capture preferences as three on/off flags and four integer choices, plus one shared
 * instance for the process. getInstance creates a default object lazily unless setInstance
 * supplied one first, and the settings listeners change that object through its setters. The
 * object can pass through a Parcel: writeToParcel writes the fields, and CREATOR calls the Parcel
 * constructor, which reads them back. Both sides must keep the same field order.
 */
package com.daltalor.CaptureScreen;

import android.os.Parcel;
import android.os.Parcelable;

public class AppSettings implements Parcelable {
    private boolean showNotification, showImage, vibrate;
    private int language, changeColor, rotate, imageType;
    /**
     * Shared copy; null until setInstance or the first getInstance call.
     */
    private static AppSettings instance;

    /**
     * Android finds this field by name to rebuild objects from a parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<AppSettings> CREATOR = new SettingsParcelCreator();

    /**
     * Replaces the shared copy; passing null makes the next getInstance build fresh defaults.
     */
    public static void setInstance(AppSettings appSettings) {
        instance = appSettings;
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public AppSettings(boolean showNotification, boolean showImage, boolean vibrate, int language, int changeColor, int rotate, int imageType) {
        this.showNotification = showNotification;
        this.showImage = showImage;
        this.vibrate = vibrate;
        this.language = language;
        this.changeColor = changeColor;
        this.rotate = rotate;
        this.imageType = imageType;
    }

    /**
     * Defaults: every flag is on and every integer choice is index 0.
     */
    public AppSettings() {
        this.showNotification = true;
        this.showImage = true;
        this.vibrate = true;
        this.language = 0;
        this.changeColor = 0;
        this.rotate = 0;
        this.imageType = 0;
    }

    /**
     * Reads must follow writeToParcel's order exactly: three booleans as bytes, then language,
     * changeColor, rotate, imageType.
     */
    protected AppSettings(Parcel in) {
        showNotification = in.readByte() != 0;
        showImage = in.readByte() != 0;
        vibrate = in.readByte() != 0;
        language = in.readInt();
        changeColor = in.readInt();
        rotate = in.readInt();
        imageType = in.readInt();
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public int getLanguage() {
        return language;
    }

    public int getRotate() {
        return rotate;
    }

    public boolean getShowImage() {
        return showImage;
    }

    public boolean getShowNotification() {
        return showNotification;
    }

    public boolean getVibrate() {
        return vibrate;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public int getImageType() {
        return imageType;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getChangeColor() {
        return changeColor;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setChangeColor(int changeColor) {
        this.changeColor = changeColor;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Each boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((byte) (showNotification ? 1 : 0));
        dest.writeByte((byte) (showImage ? 1 : 0));
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeInt(language);
        dest.writeInt(changeColor);
        dest.writeInt(rotate);
        dest.writeInt(imageType);
    }
}
