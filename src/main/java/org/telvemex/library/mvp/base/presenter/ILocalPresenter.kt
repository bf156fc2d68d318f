/*
 * Presenter contract to insert, update as a list, and delete T items.
 */
package org.telvemex.library.mvp.base.presenter

interface ILocalPresenter<in T> : IBasePresenter {
    fun insert(data: T)

    fun update(list: List<T>)

    fun delete(data: T)
}
