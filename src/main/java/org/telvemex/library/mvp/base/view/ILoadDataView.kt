/*
 * View that shows a first page, appended pages, or an empty state.
 */
package org.telvemex.library.mvp.base.view

interface ILoadDataView<T> : IBaseView {
    fun showData(data: T)

    fun showMoreData(data: T)

    fun showNoData()
}
