/*
 * Gson type token that keeps the List<String> type for deserialization.
 */
package org.telvemex.pen.mvp.home

import com.google.gson.reflect.TypeToken

class ParamListTypeToken : TypeToken<List<String>>()
