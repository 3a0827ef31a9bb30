package com.umeng.comm.core.nets.uploads;

/**
 * A file to upload: its path and its bytes.
 */
public class FileParam {
    public final String path;
    public final byte[] data;

    public FileParam(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }
}
