/*
 * Picks and creates storage directories for images and files, and saves and loads bitmaps and
 * Parcelable objects on disk. Each path getter chooses between shared external storage, the
 * download cache directory and, when CommonUtil.isOverAndroidR() holds, app-specific or
 * public-pictures paths. It then stores the choice in a static field so later calls skip the
 * checks. The other helpers build timestamped file names, open streams, clear a directory's
 * contents recursively, write PNGs, and marshal a Parcel to a file and back.
 */
package org.telvemex.library.comm.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.telvemex.library.App;

/**
 * Description:手机文件存储工具类<br>
 */
public class FileUtils {

    //系统相关路径
    public static final String documentDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString();
    public static final String downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
    public static final String publicImageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
    /**
     * Runs during static initialization, so App.getInstance() must already return a live
     * application when this class is first touched.
     */
    public static final String privateRoot = Environment.getExternalStorageDirectory() + "/Android/data/" + App.getInstance().getPackageName();
    public static final String CACHE_LOG_PATH = Environment.getDownloadCacheDirectory().getPath() + "/telvemex/log/";
    /**
     * Lazily filled caches: each getter resolves its path once, and TextUtils.isEmpty treats both
     * null and an empty string as not yet resolved.
     */
    private static String SHARE_IMAGE_PATH; //共享文件
    private static String PUBLIC_IMAGE_PATH; //在公有文件
    private static String PRIVATE_IMAGE_PATH; // 本地私有目录
    private static String IMAGE_PATH;
    private static String FILE_PATH;

    private static final String SDCARD_IMG_PATH = Environment.getExternalStorageDirectory().getPath() + "/telvemex/images/";
    private static final String CACHE_IMG_PATH = Environment.getDownloadCacheDirectory().getPath() + "/telvemex/images/";
    private static final String SDCARD_FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/telvemex/files/";
    private static final String CACHE_FILE_PATH = Environment.getDownloadCacheDirectory().getPath() + "/telvemex/files/";
    public static final String ANDROID_11_FILE_PATH = privateRoot + "/telvemex/files/";
    public static final String ANDROID_11_IMAGE_PATH = publicImageDirectory + "/telvemex/images/";
    //视频文件
    public static final String VIDEO_PATH = getFilePath() + "video.mp4";
    public static final String VIDEO_US_PATH = getFilePath() + "video_us.mp4";
    /**
     * 公共图片路径
     */
    public static String getShareImagePath() {
        // The choice is a mounted card on R or later giving ANDROID_11_IMAGE_PATH, a mounted card
        // on older versions giving SDCARD_IMG_PATH, and otherwise CACHE_IMG_PATH. It is the same
        // logic as getPublicImagePath but cached in a separate field.
        if (TextUtils.isEmpty(SHARE_IMAGE_PATH)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (CommonUtil.isOverAndroidR()) {
                    SHARE_IMAGE_PATH = ANDROID_11_IMAGE_PATH;
                } else {
                    SHARE_IMAGE_PATH = SDCARD_IMG_PATH;
                }
            } else {
                SHARE_IMAGE_PATH = CACHE_IMG_PATH;
            }
            // The mkdirs result is ignored, so the path is cached and returned even if the
            // directory could not be created.
            File f = new File(SHARE_IMAGE_PATH);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        return SHARE_IMAGE_PATH;
    }

    /**
     * 公共图片路径
     */
    public static String getPublicImagePath() {
        if (TextUtils.isEmpty(PUBLIC_IMAGE_PATH)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (CommonUtil.isOverAndroidR()) {
                    PUBLIC_IMAGE_PATH = ANDROID_11_IMAGE_PATH;
                } else {
                    PUBLIC_IMAGE_PATH = SDCARD_IMG_PATH;
                }
            } else {
                PUBLIC_IMAGE_PATH = CACHE_IMG_PATH;
            }
            File f = new File(PUBLIC_IMAGE_PATH);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        return PUBLIC_IMAGE_PATH;
    }

    /**
     * 私有图片目录
     */
    public static String getPrivateImagePath() {
        if (TextUtils.isEmpty(PRIVATE_IMAGE_PATH)) {
            // Unlike the other image paths this one has no trailing slash, so callers append their
            // own separator before a file name.
            PRIVATE_IMAGE_PATH = privateRoot + "/telvemex/images";
            File f = new File(PRIVATE_IMAGE_PATH);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        return PRIVATE_IMAGE_PATH;
    }

    public static String getImagePath() {
        // There is no Android R branch here, so a mounted card always yields SDCARD_IMG_PATH
        // whatever the OS version.
        if (TextUtils.isEmpty(IMAGE_PATH)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                IMAGE_PATH = SDCARD_IMG_PATH;
            } else {
                IMAGE_PATH = CACHE_IMG_PATH;
            }
            File f = new File(IMAGE_PATH);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        return IMAGE_PATH;
    }

    public static String getFilePath() {
        if (TextUtils.isEmpty(FILE_PATH)) {
            //android11版本需要处理
            if (CommonUtil.isOverAndroidR()) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    FILE_PATH = ANDROID_11_FILE_PATH;
                } else {
                    FILE_PATH = CACHE_FILE_PATH;
                }
                File f = new File(FILE_PATH);
                if (!f.exists()) {
                    f.mkdirs();
                }
            } else {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    FILE_PATH = SDCARD_FILE_PATH;
                } else {
                    FILE_PATH = CACHE_FILE_PATH;
                }
                File f = new File(FILE_PATH);
                if (!f.exists()) {
                    f.mkdirs();
                }
            }
        }
        return FILE_PATH;
    }

    public static String getRandomPicNamePng() {
        // The name is the millisecond clock, an underscore and a random number in 0–99999 without
        // zero padding; for example, a clock of 1000 and a draw of 42 give "1000_42.png".
        return System.currentTimeMillis() + "_" + (new Random().nextInt(100000)) + ".png";
    }

    public static String getRandomPicNameJpg() {
        return System.currentTimeMillis() + "_" + (new Random().nextInt(100000)) + ".jpg";
    }

    public static InputStream getFileInputStream(String path) {
        // Returns null when the file cannot be opened, and the caller owns closing any stream
        // returned.
        InputStream in = null;
        try {
            in = new FileInputStream(new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return in;
    }

    public static boolean deleteChild(File file) {
        return deleteChild(file, true);
    }

    private static boolean deleteChild(File file, boolean isRoot) {
        // Works depth-first, so a directory's children are removed before the directory itself.
        // The first failed delete returns false at once, leaving the remaining entries in place.
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteChild(new File(file, children[i]), false);
                if (!success) {
                    return false;
                }
            }
        }

        // The root itself is kept; only its contents are deleted
        if (isRoot) {
            return true;
        } else {
            return file.delete();
        }
    }

    //保存bitmap到指定路径
    public static void writeBitmapFile(Bitmap bitmap, String fileName) {
        // A null bitmap or an empty name returns without writing anything.
        if (bitmap == null || TextUtils.isEmpty(fileName)) {
            return;
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(new File(fileName));
            // Android ignores the quality argument for PNG, since PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (Exception e) {
            }
        }
    }

    // 将Parcelable对象写序列化到磁盘文件
    public static void saveParcelableObject(Parcelable p, String filePath) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(filePath);
            bos = new BufferedOutputStream(fos);
            // With flags 0, writeParcelable records the object's class name before its fields. The
            // read side therefore needs a ClassLoader that can load that class.
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(p, 0);
            bos.write(parcel.marshall());
            bos.flush();
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 从磁盘文件将Parcelable读出
    public static <T extends Parcelable> T readParcelableObject(ClassLoader cl, String filePath) {
        T t = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            int len = fis.available();
            // The buffer is sized from available() and filled in one read, so the whole file is
            // taken as one marshalled Parcel.
            byte[] content = new byte[len];
            fis.read(content);

            Parcel dataParcel = Parcel.obtain();
            dataParcel.unmarshall(content, 0, len);
            // unmarshall leaves the position at the end of the data, so it is rewound before
            // readParcelable or nothing would be read.
            dataParcel.setDataPosition(0);
            t = dataParcel.readParcelable(cl);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null is returned when the file is missing, unreadable, or not a Parcelable the given
        // ClassLoader can rebuild.
        return t;
    }


}
