/*
 * One page of items in data, with page number, page size and totals.
 */
package org.telvemex.library.model

class Page<T>(var page: Int, var pageSize: Int, var totalPage: Int, var totalData: Int, var data: List<T>)
