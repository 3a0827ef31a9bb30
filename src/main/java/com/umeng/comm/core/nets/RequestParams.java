package com.umeng.comm.core.nets;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request's parameters: form values, and files, which are sent as multipart parts.
 */
public class RequestParams {

    /** One file part: its parameter name, file name and bytes. */
    public static class FileParam {
        public String paramName;
        public String fileName;
        public byte[] data;
    }

    private final Map<String, Object> formParams = new LinkedHashMap<String, Object>();
    private final List<FileParam> fileParams = new ArrayList<FileParam>();

    /** A null value is left out; an upload is added to the files, so a name may repeat there. */
    public void put(String key, Object value) {
        if (value instanceof com.umeng.comm.core.nets.uploads.FileParam) {
            com.umeng.comm.core.nets.uploads.FileParam upload = (com.umeng.comm.core.nets.uploads.FileParam) value;
            FileParam file = new FileParam();
            file.paramName = key;
            file.fileName = new File(upload.path).getName();
            file.data = upload.data;
            fileParams.add(file);
        } else if (value != null) {
            formParams.put(key, value);
        }
    }

    public Map<String, Object> getFormParams() {
        return formParams;
    }

    public List<FileParam> getFileParams() {
        return fileParams;
    }
}
