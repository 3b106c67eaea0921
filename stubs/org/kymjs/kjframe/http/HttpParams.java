// Replacement of KJFrameForAndroid (org.kymjs.kjframe), not served by a registry:
// the parameters of one request; a File value makes a POST multipart.
package org.kymjs.kjframe.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    private final Map<String, String> mUrlParams = new LinkedHashMap<>();
    private final Map<String, File> mFileParams = new LinkedHashMap<>();

    /** A null value is sent as an empty string. */
    public void put(String key, String value) {
        mUrlParams.put(key, value == null ? "" : value);
    }

    public void put(String key, int value) {
        mUrlParams.put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        mFileParams.put(key, file);
    }

    public Map<String, String> getUrlParams() {
        return mUrlParams;
    }

    public Map<String, File> getFileParams() {
        return mFileParams;
    }
}
