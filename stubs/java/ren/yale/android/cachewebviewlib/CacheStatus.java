// Working replacement written for this project: the answer of WebViewCache.getCacheFile.
package ren.yale.android.cachewebviewlib;

import java.io.File;

public class CacheStatus {

    private final File mCacheFile;
    private final String mExtension;

    CacheStatus(File cacheFile, String extension) {
        mCacheFile = cacheFile;
        mExtension = extension;
    }

    public boolean isExist() {
        return mCacheFile.isFile();
    }

    public File getCacheFile() {
        return mCacheFile;
    }

    public String getExtension() {
        return mExtension;
    }
}
