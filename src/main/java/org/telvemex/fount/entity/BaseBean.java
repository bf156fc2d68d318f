/*
 * Empty Serializable base, so beans like FilterLife can be serialized.
 */
package org.telvemex.fount.entity;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
