/*
 * Status plus data returned by Decoder and ParserFactory. The companion objects are shared
 * instances that callers match by identity. ERROR and ERROR_PARSE both carry 400 with NULL, and
 * EMPTY carries 202.
 */
package org.telvemex.desktop.mqtt

import com.google.gson.Gson

internal open class Response<T>(
    val status: Int,
    val data: T
) {
    override fun toString(): String {
        return Gson().toJson(this)
    }


    companion object {

        // sentinel values carried in data
        val ACCEPTED = Any()
        val NULL = Any()
        val ERROR = Response(400, NULL)
        val EMPTY = Response(202, NULL)
        val CONFLICT = Response(409, NULL)
        val ERROR_PARSE = Response(400, NULL)
        val FORBIDDEN = Response(403, NULL)

        fun accepted(status: Int): Response<Any> {
            return Response(status, ACCEPTED)
        }

        /**
         * Keeps 400 as the status and puts the given number in data.
         */
        fun conflict(status: Int): Response<Any> {
            return Response(400, status)
        }


    }
}
