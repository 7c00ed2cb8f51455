/*
 * Builds and launches intents for one activity class, carrying a fragment class name, arguments,
 * title and optional layout id under the EXTRA_* keys that ContainerActivity reads back in
 * onCreate. start and start4Result both build their intent through newIntent. start launches it
 * directly from a Context, while start4Result hands it to a host that routes the result to a
 * callback. Activity companions extend this class with their own activity class to get these
 * launchers.
 */
package com.valtetor.v3.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.valtetor.v2code.App
import java.io.Serializable

open class ContainerActivityStarter(
    private val activityClass: Class<out Activity>
) {

    fun start(
        context: Context,
        fragmentClass: Class<out Fragment>? = null,
        arguments: Bundle? = null,
        @StringRes titleResId: Int = -1,
        @IdRes frameLayoutId: Int? = null,
        isNewTask: Boolean = false
    ) {
        context.startActivity(
            newIntent(
                context,
                fragmentClass,
                arguments,
                titleResId,
                frameLayoutId,
                isNewTask
            )
        )
    }

    /**
     * appContext defaults to the host when the host is a Context and to App.appContext otherwise;
     * it only builds the intent, and no new-task flag is set on this path.
     */
    fun <HOST> start4Result(
        host: HOST,
        fragmentClass: Class<out Fragment>? = null,
        arguments: Bundle? = null,
        @StringRes titleResId: Int = -1,
        @IdRes frameLayoutId: Int? = null,
        appContext: Context = (host as? Context) ?: App.appContext,
        onResult: (Int, Intent?) -> Unit
    ) where HOST : OnActivityResultDispatcherOwner, HOST : StartActivityForResultMethodInterface {

        host.startActivity4Result(
            newIntent(
                appContext,
                fragmentClass,
                arguments,
                titleResId,
                frameLayoutId
            ),
            onResult = onResult
        )
    }


    fun newIntent(
        context: Context,
        fragmentClass: Class<out Fragment>? = null,
        arguments: Bundle? = null,
        @StringRes titleResId: Int = -1,
        @IdRes frameLayoutId: Int? = null,
        isNewTask: Boolean = false
    ): Intent {
        // A null fragmentClass stores a null name, so the activity falls back to its
        // defaultFragmentName. The cast lets a null layout id be stored, so the activity falls
        // back to its default layout.
        return Intent(context, activityClass)
            .putExtra(EXTRA_FRAGMENT_NAME, fragmentClass?.name)
            .putExtra(EXTRA_TITLE, titleResId)
            .putExtra(EXTRA_ARGUMENTS, arguments)
            .putExtra(EXTRA_FRAME_LAYOUT_ID, frameLayoutId as Serializable?)
            .apply {
                if (isNewTask) {
                    // Assigning flags replaces any flags set before; the activity starts in a new
                    // task and clears that task's existing activities.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
    }

    companion object {

        /**
         * These keys are read back by ContainerActivity, so renaming one breaks intents built with
         * the old key.
         */
        const val EXTRA_FRAGMENT_NAME =
            "fragment_class"

        const val EXTRA_TITLE =
            "title"

        const val EXTRA_ARGUMENTS =
            "arguments"

        const val EXTRA_FRAME_LAYOUT_ID =
            "frame_layout_id"
    }
}
