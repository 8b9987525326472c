// Stand-in for the ByteDance downloader's TaskInfo: a download task's id and URL, parcelable so
// that it crosses AIDL.
package com.ss.android.socialbase.downloader.task;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskInfo implements Parcelable {
    public final int id;
    public final String url;

    public TaskInfo(int id, String url) {
        this.id = id;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
    }

    public static final Creator<TaskInfo> CREATOR = new Creator<TaskInfo>() {
        @Override
        public TaskInfo createFromParcel(Parcel in) {
            return new TaskInfo(in.readInt(), in.readString());
        }

        @Override
        public TaskInfo[] newArray(int size) {
            return new TaskInfo[size];
        }
    };
}
