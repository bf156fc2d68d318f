/*
 * IApp subclass whose companion asks the Sophix manager to query and load a new patch, printing
 * any exception; onInit does nothing.
 */
package org.telvemex.tap

import com.taobao.sophix.SophixManager

import org.telvemex.library.IApp

class Application : IApp() {

  companion object {
    @JvmStatic
    fun initSophixAfterPrivacyAgreed() {
      try {
        val sophixManager = SophixManager.getInstance()
        sophixManager.queryAndLoadNewPatch()
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  override fun onInit() {
  }
}
