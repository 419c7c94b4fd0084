package api.download;

import android.content.Context;

/**
 * App download manager. No implementation ships in this app, so getInstance returns null and
 * callers open links in the browser instead.
 */
public abstract class API_DownloadMgr {

    public enum DL_TYPE {
        Flash
    }

    /**
     * Always null here, so the abstract methods below are never reached through it. Callers must
     * check for null first.
     */
    public static API_DownloadMgr getInstance() {
        return null;
    }

    public abstract int getDownloadNoFinishCount(Context context);

    public abstract void startDLActivity(Context context);

    public abstract void addNewDownload(String url, String title, String fileName, String packageName,
                                        String iconUrl, boolean autoInstall, Object listener,
                                        DL_TYPE type, Context context);
}
