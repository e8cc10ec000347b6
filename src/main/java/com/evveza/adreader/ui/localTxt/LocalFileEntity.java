/*
 * An immutable value for one found file, carried between activities as a Parcelable and read as a
 * FileEntity through its path and creation time.
 */
package com.evveza.adreader.ui.localTxt;

import android.os.Parcel;
import android.os.Parcelable;

import com.evveza.common.database.dao.FileEntity;

/**
 * A TXT file found on the device: its path, name, size in bytes and creation (last change) time.
 */
public class LocalFileEntity implements FileEntity, Parcelable {
    private final String path;
    private final String name;
    private final long size;
    private final long createTime;

    public LocalFileEntity(String path, String name, long size, long createTime) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.createTime = createTime;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them (path, name, size, createTime);
     * changing either side requires changing the other.
     */
    protected LocalFileEntity(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        createTime = in.readLong();
    }

    @Override
    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    @Override
    public long getCreateTime() {
        return createTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Android needs CREATOR to rebuild entities from a Parcel, as when the receiver reads the
     * "list" extra.
     */
    public static final Creator<LocalFileEntity> CREATOR = new Creator<LocalFileEntity>() {
        @Override
        public LocalFileEntity createFromParcel(Parcel in) {
            return new LocalFileEntity(in);
        }

        @Override
        public LocalFileEntity[] newArray(int size) {
            return new LocalFileEntity[size];
        }
    };
}
