/*
 * Plain view holder type that FavoriteAdapter binds favourite cards into.
 */
package org.telvemex.desktop.mvp.home.remote

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

class FavoriteViewHolder(view: View) : BaseViewHolder(view)
