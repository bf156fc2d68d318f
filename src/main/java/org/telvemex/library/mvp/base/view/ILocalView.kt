/*
 * View that renders a list of T items or an empty state.
 */
package org.telvemex.library.mvp.base.view

interface ILocalView<T> {

    fun showData(dataList: List<T>)

    fun noData()
}
