// Stand-in for the ByteDance downloader's DownloadError: a download failure with its error code,
// parcelable so that it crosses AIDL.
package com.ss.android.socialbase.downloader.error;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadError extends Exception implements Parcelable {
    private final int errorCode;

    public DownloadError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(getMessage());
    }

    public static final Creator<DownloadError> CREATOR = new Creator<DownloadError>() {
        @Override
        public DownloadError createFromParcel(Parcel in) {
            return new DownloadError(in.readInt(), in.readString());
        }

        @Override
        public DownloadError[] newArray(int size) {
            return new DownloadError[size];
        }
    };
}
