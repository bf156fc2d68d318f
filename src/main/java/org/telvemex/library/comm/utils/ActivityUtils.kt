package org.telvemex.library.comm.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter

import org.telvemex.library.R

class ActivityUtils {
    
    companion object {
        
        /******--------------------------------- 关于Activity跳转的方法 ---------------------------------*****/

        /**
         * open new Activity for result
         *
         * @param activity
         * @param intent
         * @param requestCode    the requestCode
         * @param bundle   the options bundle
         */
        fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, bundle: Bundle? = null) {
            activity.startActivityForResult(intent, requestCode, bundle)
            // The transition must follow the start call to apply: slide in the new screen and hold
            // the old one.
            activity.overridePendingTransition(R.anim.slide_right_entry, R.anim.hold)
        }
        
        /**
         * Unlike the Activity overloads, this one and the class-based fragment overload set no
         * transition.
         */
        fun startActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int, bundle: Bundle? = null) {
            fragment.startActivityForResult(intent, requestCode, bundle)
        }
        
        fun startActivityForResult(fragment: Fragment, clazz: Class<out Context>, requestCode: Int, bundle: Bundle? = null) {
            fragment.startActivityForResult(Intent(fragment.context, clazz), requestCode, bundle)
        }
        
        fun startActivityForResult(fragment: Fragment, action: String, requestCode: Int, bundle: Bundle? = null) {
            fragment.startActivityForResult(Intent(action), requestCode, bundle)
            val activity: Activity? = fragment.activity
            // A detached fragment has no activity, so the start still happens but no transition is
            // applied.
            activity?.overridePendingTransition(R.anim.slide_right_entry, R.anim.hold)
        }
        
        /**
         * open new Activity
         *
         * @param path     the target router path
         * @param bundle   the bundle you want pass
         * @param flags the intent flags
         * @param context
         */
        fun startActivity(path: String, bundle: Bundle? = null, flags: Int = 0, context: Context?=null) {
            // Routing failures only show a toast. With a null message e.message+"" gives the text
            // "null".
            try {
                ARouter.getInstance()
                    .build(path)
                    .with(bundle)
                    .addFlags(flags)
                    .withTransition(R.anim.slide_right_entry, R.anim.hold)
                    .navigation(context)
            } catch (e: Exception) {
                ToastUtil.showToast(e.message+"")
            }
        }
        
        /**
         * Null bundle adds no extras; the slide transition runs only when context is an Activity.
         */
        fun startActivity(context: Context, clazz: Class<out Context>, bundle: Bundle? = null) {
            startActivity(context, Intent(context, clazz), bundle)
        }
        
        /**
         * A plain start: no extras and no transition, unlike the private overload below.
         */
        fun startActivity(context: Context, intent: Intent) {
            context.startActivity(intent)
        }
        
        /**
         * The parcelable goes into a fresh bundle under key. Errors are handled as in the path
         * overload above.
         */
        fun startActivity(path: String, key: String, parcelable: Parcelable, flags: Int = 0, context: Context?=null) {
            val bundle = Bundle()
            bundle.putParcelable(key, parcelable)
            try {
                ARouter.getInstance().build(path).with(bundle).addFlags(flags)
                    .withTransition(R.anim.slide_right_entry, R.anim.hold).navigation(context)
            } catch (e: Exception) {
                ToastUtil.showToast(e.message+"")
            }
        }
        
        /**
         * start a activity
         * @param context
         * @param clazz
         * @param key
         * @param value
         */
        fun startActivity(context: Context, clazz: Class<out Context>, key: String, value: String) {
            val bundle = Bundle()
            bundle.putString(key, value)
            startActivity(context, Intent(context, clazz), bundle)
        }
        
        /**
         * start a activity
         * @param context
         * @param clazz
         * @param key
         * @param parcelable
         */
        fun startActivity(context: Context, clazz: Class<out Context>, key: String, parcelable: Parcelable) {
            val bundle = Bundle()
            bundle.putParcelable(key, parcelable)
            startActivity(context, Intent(context, clazz), bundle)
        }
        
        /**
         * start a activity
         * @param context
         * @param c
         */
        fun startActivity(context: Context, c: Class<out Context>) {
            // Delegates to the bundle overload with no extras.
            startActivity(context, c, null)
        }
        
        /**
         * start a external
         * @param context
         * @param action
         * @param uri
         */
        fun startActivity(context: Context, action: String, uri: Uri? = null) {
            // A null uri leaves the data unset. No resolution check is made, so an action no app
            // handles throws ActivityNotFoundException.
            val intent = Intent()
            intent.action = action
            intent.data = uri
            startActivity(context, intent, null)
        }
        
        /**
         * start activity with intent
         * @param context
         * @param intent
         * @param bundle
         */
        private fun startActivity(context: Context, intent: Intent, bundle: Bundle?) {
            // Extras are merged into the given intent, changing the caller's object.
            if (bundle != null)
                intent.putExtras(bundle)
            context.startActivity(intent)
            // Non-Activity contexts, e.g. Application, get no transition.
            if (context is Activity) {
                context.overridePendingTransition(R.anim.slide_right_entry, R.anim.hold)
            }
        }
        
        /**
         * start activity for result
         * @param activity
         * @param clazz
         * @param requestCode
         * @param bundle
         */
        fun startActivityForResult(activity: Activity, clazz: Class<out Context>, requestCode: Int, bundle: Bundle? = null) {
            startActivityForResult(activity, Intent(activity, clazz), requestCode, bundle)
        }
        
        /**
         * start a activity
         * @param fragment
         * @param clazz
         * @param bundle
         */
        fun startActivity(fragment: Fragment, clazz: Class<out Context>, bundle: Bundle? = null) {
            startActivity(fragment, Intent(fragment.context, clazz), bundle)
        }
        
        /**
         * start activity for result
         * @param activity
         * @param action
         * @param requestCode
         * @param bundle
         */
        fun startActivityForResult(activity: Activity, action: String, requestCode: Int, bundle: Bundle? = null) {
            // An implicit intent; which app answers depends on the action alone.
            startActivityForResult(activity, Intent(action), requestCode, bundle)
        }
        
        /**
         * start activity with intent
         * @param fragment
         * @param intent
         * @param bundle
         */
        private fun startActivity(fragment: Fragment, intent: Intent, bundle: Bundle?) {
            // Fragment starts never set a transition.
            if (bundle != null)
                intent.putExtras(bundle)
            fragment.startActivity(intent)
        }
    }
}
