/*
 * Downloads the calibration video to a path chosen by the UI language as soon as the service is
 * created, then stops itself. Once the download finishes, the file's MD5 is stored in preferences
 * under a language-specific key. isLocalVideoExist later checks that stored value against the file
 * on disk, and getVideoPath returns either the local path or the remote URL. Any existing file is
 * deleted when a download starts and again if it fails, so a half-written file is never left in
 * place.
 */
package org.telvemex.fount.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;

import org.telvemex.fount.util.DownloadUtils;
import org.telvemex.fount.util.Preference;
import org.telvemex.library.comm.security.EncryptUtil;
import org.telvemex.library.comm.utils.CommonUtil;
import org.telvemex.library.comm.utils.FileUtils;
import org.telvemex.library.comm.utils.LogUtil;
import org.telvemex.library.constant.AppConstants;

/**
 * 校准视频下载服务
 */
public class VideoDownloadService extends Service {

    private static final String TAG = "VideoDownloadService";

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadUtils.downloads(AppConstants.INSTANCE.CALIBRATION_VIDEO_URL(), getLocalPath(), new DownloadUtils.DownloadListener() {
            @Override
            public void onStart() {
                // Clears the old file before new bytes arrive, so a stale copy cannot be mixed
                // with the new download.
                deleteFile();
                LogUtil.debug(TAG, "deleteFile: ");
            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(String localPath) {
                LogUtil.debug(TAG, "onFinish: " + localPath);
                // The MD5 is recorded only after a complete download, which is what later makes
                // isLocalVideoExist return true.
                setDownloadsMd5();
                stopSelf();
            }

            @Override
            public void onError(String msg) {
                // Removes the partial file; any stored MD5 then fails to match, so playback falls
                // back to the remote URL.
                deleteFile();
                stopSelf();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static String getLocalPath() {
        return CommonUtil.isChinaLanguage() ? FileUtils.VIDEO_PATH :
                FileUtils.VIDEO_US_PATH;
    }

    private static String getLocalFileMd5() {
        return EncryptUtil.getFileMD5s(new File(getLocalPath()), 16);
    }

    private static String getDownloadsMd5() {
        // The key follows the same language test as getLocalPath, so each language's file has its
        // own stored hash.
        return Preference.getString(CommonUtil.isChinaLanguage() ? "VIDEO_MD5" : "VIDEO_US_MD5");
    }

    private static void setDownloadsMd5() {
        Preference.putString(CommonUtil.isChinaLanguage() ? "VIDEO_MD5" : "VIDEO_US_MD5", getLocalFileMd5());
    }

    /**
     * 本地视频是否已完整下载（与下载完成时记录的 MD5 一致）
     */
    public static boolean isLocalVideoExist() {
        String downloadsMd5 = getDownloadsMd5();
        // False when no hash was ever stored, or when the file has changed or gone since the
        // download finished.
        boolean result = !TextUtils.isEmpty(downloadsMd5) && downloadsMd5.equals(getLocalFileMd5());
        LogUtil.debug(TAG, "isLocalVideoExist: " + result);
        return result;
    }

    /**
     * 获取视频的位置
     */
    public final static String getVideoPath() {
        //首先判断是否有当前语言显示的视频
        if (isLocalVideoExist()) {
            return getLocalPath();
        } else {
            return AppConstants.INSTANCE.CALIBRATION_VIDEO_URL();
        }
    }

    public final static void deleteFile() {
        try {
            // Any exception is swallowed, and a missing file is simply not deleted.
            new File(getLocalPath()).delete();
        } catch (Exception ignored) {
        }
    }
}
