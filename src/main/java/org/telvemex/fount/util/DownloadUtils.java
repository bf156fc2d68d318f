/*
 * Downloads a file by path suffix through the Retrofit API from NetworkClient and saves it at a
 * local path. downloads enqueues the call, and a successful response goes to FileDownloadRun on a
 * new thread, which streams the body to disk and reports start, progress, finish or error to the
 * optional listener. The write callbacks therefore run on that background thread, while errors
 * from the HTTP status or a failed call arrive on Retrofit's callback thread.
 */
package org.telvemex.fount.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import org.telvemex.fount.net.NetworkClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 下载工具类
 */
public class DownloadUtils {

    /**
     * 异步下载文件
     */
    @SuppressWarnings("unused")
    public static final void downloads(String postfix, final String path, final DownloadListener downloadListener) {
        // An error status or onFailure is reported to the listener through onError.
        NetworkClient.createApi().downloadFileUrl(postfix).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The body is read in full while writing, so the write runs on its own thread
                    // instead of the callback thread.
                    new Thread(new FileDownloadRun(response, path, downloadListener)).start();
                } else if (downloadListener != null) {
                    downloadListener.onError("" + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (downloadListener != null)
                    downloadListener.onError("" + t.getMessage());
            }
        });
    }

    /**
     * 写文件
     */
    private static boolean writeResponseBodyToDisk(ResponseBody body, String path, final DownloadListener downloadListener) {
        if (downloadListener != null)
            downloadListener.onStart();
        try {
            //根据保存路径，创建文件
            File futureStudioIconFile = new File(path);

            // Any existing file at the path is removed first, so the download is written to a
            // fresh file.
            if (futureStudioIconFile.exists()) {
                futureStudioIconFile.delete();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();//文件总大小
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();//获取文件输入流
                outputStream = new FileOutputStream(futureStudioIconFile);//获取文件输出流

                //循环读取
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);//写入文件
                    fileSizeDownloaded += read;
                    // Progress is a whole percentage computed in long arithmetic before the cast;
                    // for example, 1024 of 4096 bytes gives 25. It is skipped when the length is
                    // unknown or zero, which avoids a division by zero.
                    if (downloadListener != null && fileSize > 0)
                        downloadListener.onProgress((int) (fileSizeDownloaded * 100 / fileSize));
                }
                //下载完成
                if (downloadListener != null)
                    downloadListener.onFinish(futureStudioIconFile.getPath());
                // onFinish has already been called by this point, before the flush and before the
                // streams are closed in finally.
                outputStream.flush();
                return true;
            } catch (IOException e) {
                if (downloadListener != null)
                    downloadListener.onError("" + e.getMessage());//下载出错
            } finally {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            }
            // Reached only after an IOException while reading or writing, once onError has been
            // reported.
            return false;
        } catch (IOException e) {
            // Catches an IOException thrown by close in the finally block; this path returns false
            // without telling the listener, even when the copy itself succeeded.
            return false;
        }
    }


    static class FileDownloadRun implements Runnable {
        Response<ResponseBody> mResponseBody;
        String path;
        DownloadListener mDownloadListener;

        public FileDownloadRun(Response<ResponseBody> responseBody, String path, DownloadListener downloadListener) {
            this.mResponseBody = responseBody;
            this.path = path;
            this.mDownloadListener = downloadListener;
        }

        @Override
        public void run() {
            DownloadUtils.writeResponseBodyToDisk(mResponseBody.body(), path, mDownloadListener);
        }
    }

    public interface DownloadListener {
        void onStart();

        void onProgress(int currentLength);

        void onFinish(String localPath);

        void onError(String msg);
    }
}
