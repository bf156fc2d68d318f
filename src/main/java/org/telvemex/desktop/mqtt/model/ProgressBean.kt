/*
 * Holds one progress state: a status code, an index, a start time, an optional end time and
 * optional custom data of type T.
 */
package org.telvemex.desktop.mqtt.model

import java.util.Date

class ProgressBean<T>(
        /**
         * 进度条状态
         */
        val status: Int,
        /**
         * 进度条索引
         */
        val progress: Int,
        /**
         * 进度条开始时间
         */
        val start: Date,
        /**
         * 进度条结束时间
         */
        val end: Date?,
        /**
         * 进度条自定义数据
         */
        val data: T?
)
