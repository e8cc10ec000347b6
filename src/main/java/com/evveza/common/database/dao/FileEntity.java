package com.evveza.common.database.dao;

/**
 * A file on the device chosen for import: its path and creation time.
 */
public interface FileEntity {

    String getPath();

    long getCreateTime();
}
