/*
 * Keeps List<String> as a runtime type for Gson deserialization.
 */
package org.telvemex.fount.ui.activity

import com.google.gson.reflect.TypeToken

class MessageListTypeToken : TypeToken<List<String>>()
