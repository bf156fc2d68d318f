/*
 * Builds RxJava streams for timed UI work: a one-shot delay and a counting tick. Both run their
 * timer off the main thread and deliver results on the Android main thread. The view's bindToLife
 * transformer is applied last, so it wraps the whole chain.
 */
package org.telvemex.library.comm.utils

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.telvemex.library.mvp.base.view.IBaseView

class RxUtils private constructor() {

    companion object {

        /**
         * 延时器，time 秒后在主线程发射一次；time 不大于 0 时返回 null
         */
        fun countDown(time:Int, view: IBaseView): Observable<Long>? {
            if (time<=0){
                return null
            }

            // timer emits a single 0L after time seconds and then completes; for example, time 3
            // emits once at 3 s.
            return Observable.timer(time.toLong(), TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())//执行在子线程
                    .observeOn(AndroidSchedulers.mainThread())//回到主线程
                    .compose(view.bindToLife())
        }

        /**
         * count has no default but follows a defaulted period, so callers who skip period must
         * name count. intervalRange emits 0 to count-1: the first at once, then one every period
         * ms. With period 1000 and count 3, it emits 0, 1 and 2 at 0, 1 and 2 s, then completes.
         */
        fun interval(period:Int = 1000, count:Int, view: IBaseView): Flowable<Long> {
            return Flowable.intervalRange(0, count.toLong(), 0, /*起始值、次数、初始延迟*/
                                            period.toLong(),/*每次的间隔值*/
                                            TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .unsubscribeOn(Schedulers.io())
                                            .subscribeOn(AndroidSchedulers.mainThread()/*  无效*/)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(view.bindToLife())
        }
    }
}
