/*
 * Same insert, list update and delete contract as ILocalPresenter, over element type E.
 */
package org.telvemex.library.mvp.base.presenter

interface ILocalRxBusPresenter<in E> : IBasePresenter {
    fun insert(data: E)

    fun update(list: List<E>)

    fun delete(data: E)
}
