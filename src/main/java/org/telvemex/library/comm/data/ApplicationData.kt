/*
 * Persists a single User by Java serialization to a file named "u" in the app's private files
 * directory. Saving null deletes that file instead, so getUser then returns null.
 */
package org.telvemex.library.comm.data

import android.app.Application

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

import org.telvemex.library.model.User

/**
 * 数据持久化
 */
class ApplicationData(val context: Application) {
    val path: String = context.filesDir.absolutePath + "/u"
    
    //保存
    fun saveUser(user: User?) {
        if (user == null) {
            deleteUser()
            return
        }
        // FileOutputStream truncates the file, so each save replaces the previous user.
        FileOutputStream(path).use { os ->
            val out = ObjectOutputStream(os)
            out.writeObject(user)
            out.flush()
        }
    }
    
    //删除
    private fun deleteUser() {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }
    
    //获取
    fun getUser(): User? {
        var fis: FileInputStream? = null
        // Every exception is swallowed, and a non-User object falls through as well, so a missing
        // file and an unreadable one both yield null.
        try {
            fis = FileInputStream(path)
            val objectInputStream = ObjectInputStream(fis)
            val obj = objectInputStream.readObject()
            objectInputStream.close()
            if (obj is User) {
                return obj
            }
        } catch (ignore: Exception) {
        } finally {
            fis?.close()
        }
        return null
    }
}
