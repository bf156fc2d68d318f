/*
 * Holds one app version's name, numeric code, message and path.
 */
package org.telvemex.user.module

data class AppVersionInfo(val name: String, val code: Int, val message: String, val path: String) {
}
