package com.kakao.agit.model;

import java.io.File;

/**
 * A file the upload service sends: the id it is tracked by (uniq_id), its path, name, type and the file itself.
 */
public class FileInfo {
    private final String uniqId;
    private final String path;
    private final String name;
    private final String mimeType;
    private final File file;

    public FileInfo(String uniqId, String path, String name, String mimeType, File file) {
        this.uniqId = uniqId;
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.file = file;
    }

    public String getUniqId() {
        return uniqId;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public File getFile() {
        return file;
    }
}
