/*
 * Sends every stored water record of the signed-in user in one request, and deletes exactly that
 * batch when the response reports success. Each start reads the DAO, stops at once when nothing
 * matches, and otherwise subscribes. onError and onComplete both end that start with its own id.
 */
package org.telvemex.fount.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.telvemex.fount.TapApplication;
import org.telvemex.fount.net.FountLoader;
import org.telvemex.library.api.ObjectLoader;
import org.telvemex.library.comm.utils.JsonUtils;
import org.telvemex.library.comm.utils.LogUtil;
import org.telvemex.library.dao.TapWaterRecordDao;
import org.telvemex.library.model.BasicNameValuePair;
import org.telvemex.library.model.tap.TapWaterRecord;

/**
 * Uploads the signed-in user's water tests that were kept on the phone because their upload
 * failed (MainPresenter stores them), removes them once the server has them, and stops.
 */
public class UploadQualityService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final TapWaterRecordDao dao = TapApplication.instance.getDaoSession().getTapWaterRecordDao();
        // A null user id matches no record, so the service stops at once.
        String userId = TapApplication.instance.getUser().getUserId();
        final List<TapWaterRecord> records = new ArrayList<>();
        for (TapWaterRecord record : dao.loadAll()) {
            // Records with a null user id never match, since equals is called on userId.
            if (userId != null && userId.equals(record.getUserId())) {
                records.add(record);
            }
        }
        if (records.isEmpty()) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        FountLoader.Companion.getInstance().uploadWaterQualityDataList(JsonUtils.INSTANCE.toJson(records))
                .subscribe(new Observer<ObjectLoader.BaseResponse<List<BasicNameValuePair>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ObjectLoader.BaseResponse<List<BasicNameValuePair>> response) {
                        if (response.successful()) {
                            // Only the records loaded above are deleted, in one transaction.
                            // Records stored after loadAll wait for a later start, and an
                            // unsuccessful response leaves them all for the next one.
                            dao.deleteInTx(records);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error(e);
                        // stopSelf(startId) stops the service only if no newer start has arrived,
                        // so a later start's upload keeps it running.
                        stopSelf(startId);
                    }

                    @Override
                    public void onComplete() {
                        stopSelf(startId);
                    }
                });
        // If the process is killed, Android does not restart the service until a new start
        // arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
