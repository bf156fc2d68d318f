package org.telvemex.library.model

import java.io.Serializable

/**
 * 支持序列化空模型基类
 */
open class EmptyModel: Serializable
