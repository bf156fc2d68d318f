/*
 * Shared activity base that sends titles to a TextView in the toolbar, wraps navigation and toast
 * helpers, and forces overflow-menu icons to show. It also reports each page's start and end to a
 * statistics singleton. Subclasses call setTitle, launch and showToast, while the lifecycle hooks
 * need no calls.
 */
package org.telvemex.fount.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Method;

import org.telvemex.fount.R;
import org.telvemex.library.aggs.StatServiceSingleton;
import org.telvemex.library.comm.utils.ActivityUtils;
import org.telvemex.library.comm.utils.LogUtil;
import org.telvemex.library.comm.utils.ToastUtil;
import org.telvemex.library.mvp.base.presenter.IBasePresenter;

public abstract class BaseActivity<T extends IBasePresenter> extends org.telvemex.library.mvp.base.activity.BaseActivity<T> {

    private TextView tv_title;

    /**
     * The title view is looked up lazily and cached. If the toolbar or its tvTitle is absent, the
     * call does nothing, and the lookup is tried again on the next call.
     */
    public void setTitle(String title) {
        if (tv_title == null && toolbar != null) {
            tv_title = toolbar.findViewById(R.id.tvTitle);
        }
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getString(resId));
    }

    @Override
    protected void initInjector() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button triggers back navigation, but the super result is still returned.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 跳转下一页
     */
    public void launch(Class<? extends AppCompatActivity> clz) {
        ActivityUtils.Companion.startActivity(this, clz);
    }

    /**
     * 跳转下一页
     */
    public void launch(Intent intent) {
        ActivityUtils.Companion.startActivity(this, intent);
    }

    /**
     * 跳转下一页并需要返回值
     */
    public void launchForResult(Intent intent, int requestCode) {
        ActivityUtils.Companion.startActivityForResult(this, intent, requestCode, null);
    }


    protected void showToast(int resId) {
        ToastUtil.Companion.showToast(resId);
    }

    protected void showToast(String text) {
        ToastUtil.Companion.showToast(text);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // Matching the simple class name and calling setOptionalIconsVisible by reflection
            // makes icons show in the overflow menu. Any reflection failure is only logged and
            // leaves the menu unchanged.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    LogUtil.error(getClass().getSimpleName(), e);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause pair through the lifecycle, so each visible
        // stretch of the page is reported once.
        StatServiceSingleton.Companion.getInstance().onPageStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatServiceSingleton.Companion.getInstance().onPageEnd(this);
    }
}
