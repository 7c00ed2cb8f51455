/*
 * Android extension helpers for dp and sp pixel conversion, theme attribute lookup, view tree and
 * touch-area utilities, cursor reading, component enable state, Wi-Fi toggling and typed system
 * services. The main-thread Handler and the WifiApManager are lazy singletons shared by every
 * caller. Int dp and sp convert through Float and then round4Px.
 */
package com.valtetor.v2code.utils.ktx

import android.app.Notification
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.WifiApManager
import com.valtetor.v3.ui.base.OnActivityResultDispatcherOwner
import com.valtetor.v3.ui.base.StartActivityForResultMethodInterface
import com.valtetor.v3.ui.base.startActivity4Result
import io.reactivex.Observable
import java.io.File
import java.util.Locale

object Sdk {
    /**
     * Created on first access and bound to the main looper, whichever thread asks first.
     */
    val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
}

/**
 * Multiplies by display density; sp below also applies the user's font scale.
 */
fun Float.dp(context: Context = App.appContext): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)

fun Float.sp(context: Context = App.appContext): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, context.resources.displayMetrics)

/**
 * Rounds through round4Px, so a small positive size stays at least 1 px: a result of 0.3 becomes
 * 1.
 */
inline fun Int.dp(context: Context = App.appContext): Int = toFloat().dp(context).round4Px()

inline fun Int.sp(context: Context = App.appContext): Int = toFloat().sp(context).round4Px()

/**
 * commit is asynchronous and returns the back stack entry id, or a negative number when the
 * transaction is not added to the back stack.
 */
inline fun FragmentManager.transaction(block: FragmentTransaction.() -> Unit): Int {
    val transaction = this.beginTransaction()
    transaction.block()
    return transaction.commit()
}

fun Context.toast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun Context.toast(resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

/**
 * The inner getTag call resolves to View's own member, which wins over this extension; the reified
 * cast throws ClassCastException on a wrong type.
 */
inline fun <reified T> View.getTag(key: Int): T? = getTag(key) as T?

fun View.post(delayMillis: Long, block: () -> Unit) {
    postDelayed({ block() }, delayMillis)
}

/**
 * Resolves attrId in the theme, following references, and returns the raw data; check throws
 * IllegalStateException naming the attribute when the theme lacks it.
 */
fun Context.getColorByAttr(attrId: Int): Int {
    val value = TypedValue()
    check(theme.resolveAttribute(attrId, value, true)) {
        "没找到属性: ${resources.getResourceName(attrId)}"
    }
    return value.data
}

fun Context.getDrawableIdByAttr(attrId: Int): Int {
    val value = TypedValue()
    check(theme.resolveAttribute(attrId, value, true)) {
        "未找到属性: ${resources.getResourceName(attrId)}"
    }
    return value.resourceId
}

val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)

fun Intent.toContentString(): String {
    val sb = StringBuilder()
    sb.append(this)
    extras?.let { extras ->
        for (key in extras.keySet()) {
            sb.append(", $key: ${extras.get(key)}")
        }
    }
    return sb.append(", ").append("Component: $component").toString()
}

/**
 * The index passed is the child's position among all children, so with children visible, gone and
 * visible the block gets 0 and 2.
 */
inline fun ViewGroup.forEachNotGoneChildIndexed(block: (Int, View) -> Unit) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child.visibility != View.GONE) {
            block(i, child)
        }
    }
}

/**
 * Starts at the direct parent and also matches subclasses, returning null once a parent is not a
 * ViewGroup, as at the root; tailrec turns the walk into a loop.
 */
tailrec fun <V : ViewGroup> View.findParentByType(parentClass: Class<V>): V? {
    val parent = parent as? ViewGroup
    return if (parent != null) {
        if (parentClass.isAssignableFrom(parent.javaClass)) {
            @Suppress("UNCHECKED_CAST")
            parent as V
        } else {
            parent.findParentByType(parentClass)
        }
    } else {
        null
    }
}

/**
 * Grows the rect outward. extend(10) adds 10 on all sides, and extend(10, 20) gives right 10 and
 * bottom 20.
 */
inline fun Rect.extend(
    left: Int,
    top: Int = left,
    right: Int = left,
    bottom: Int = top
) {
    this.left -= left
    this.top -= top
    this.right += right
    this.bottom += bottom

}

/**
 * The parent must be a ViewGroup, or IllegalStateException is thrown. The hit rect is read after
 * layout because it is empty before. The new TouchDelegate replaces any earlier one on the parent
 * and keeps the rect from that moment.
 */
inline fun View.extendTouchAreaInParent(
    left: Int,
    top: Int = left,
    right: Int = left,
    bottom: Int = top
) {
    val parent = parent as? ViewGroup
        ?: throw IllegalStateException("parent($parent) is not ViewGroup ")
    ensureLaidOut {
        val touchArea = Rect()
        getHitRect(touchArea)
        touchArea.extend(left, top, right, bottom)
        parent.touchDelegate = TouchDelegate(touchArea, this@extendTouchAreaInParent)
    }
}

/**
 * Returns the listener so the caller can remove it before it fires; null means block has already
 * run.
 */
inline fun View.ensureLaidOut(crossinline block: () -> Unit): View.OnLayoutChangeListener? {
    // Runs block right away when already laid out, otherwise once after the next layout
    return if (!isLaidOut) {
        object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                block()
                removeOnLayoutChangeListener(this)
            }
        }.also(::addOnLayoutChangeListener)
    } else {
        block()
        null
    }
}


/**
 * The inner call resolves to View's four-argument member, not to this extension.
 */
inline fun View.setPadding(
    left: Int,
    top: Int = left,
    right: Int = left,
    bottom: Int = top
) {
    setPadding(left, top, right, bottom)
}

inline fun Notification.notify(context: Context, id: Int, tag: String? = null) {
    NotificationManagerCompat.from(context).notify(tag, id, this)
}

/**
 * Lowercases with Locale.US so the result does not depend on the device locale; no extension or an
 * unknown one yields default.
 */
fun File.getMimeType(default: String = "*/*"): String {
    val extension = extension.lowercase(Locale.US)
    return MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(extension) ?: default
}

fun String.toUri(): Uri = Uri.parse(this)

inline fun Cursor.getIntByName(columnName: String): Int {
    return getInt(getColumnIndexOrThrow(columnName))
}

inline fun Cursor.getStringByName(columnName: String): String? {
    return getString(getColumnIndexOrThrow(columnName))
}

/**
 * Reads the current row only, with integers as Long and floats as Float. Any read failure stores
 * the exception text as the value, and a repeated column name keeps the last value.
 */
fun Cursor.toRowMap(): Map<String, Any?> {
    val rowMap = HashMap<String, Any?>()
    for (i in 0 until columnCount) {
        val columnName = getColumnName(i)
        val value = try {
            when (getType(i)) {
                Cursor.FIELD_TYPE_NULL -> null
                Cursor.FIELD_TYPE_INTEGER -> getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> getFloat(i)
                Cursor.FIELD_TYPE_STRING -> getString(i)
                Cursor.FIELD_TYPE_BLOB -> getBlob(i)
                else -> throw IllegalStateException()
            }
        } catch (e: Throwable) {
            e.toString()
        }
        rowMap[columnName] = value
    }
    return rowMap
}

inline fun <reified T : Fragment> FragmentManager.findFragmentByTag(tag: String?) =
    findFragmentByTag(tag) as T?

inline fun <reified T : Fragment> FragmentManager.findFragmentById(id: Int) =
    findFragmentById(id) as T?

inline fun PackageManager.isComponentEnabled(
    componentName: ComponentName,
    isDefaultEnabled: Boolean
): Boolean {
    // DEFAULT defers to the manifest value the caller passes, and the disabled states give false.
    return when (getComponentEnabledSetting(componentName)) {
        PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> isDefaultEnabled
        PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
        else -> false
    }
}

/**
 * Matching the manifest default stores DEFAULT instead of an explicit state. With isDefaultEnabled
 * true, enabling stores DEFAULT and disabling stores DISABLED.
 */
inline fun PackageManager.setComponentEnabled(
    componentName: ComponentName,
    isEnabled: Boolean,
    isDefaultEnabled: Boolean,
    flags: Int = PackageManager.DONT_KILL_APP
) {
    setComponentEnabledSetting(
        componentName,
        when {
            isDefaultEnabled == isEnabled -> PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
            isEnabled -> PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            else -> PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        },
        flags
    )
}

inline val WifiManager.isWifiEnabledOrDoing: Boolean
    get() = (wifiState == WifiManager.WIFI_STATE_ENABLED
            || wifiState == WifiManager.WIFI_STATE_ENABLING)

/**
 * Emits one Boolean and then completes. From API 29 the value is whether isWifiEnabledOrDoing
 * matches enabled after the panel returns, and resultCode is ignored; below API 29 it is
 * setWifiEnabled's return value.
 */
fun <HOST> WifiManager.setWifiEnabledCompat(
    enabled: Boolean,
    host: HOST,
    onStartRequestByUi: (() -> Unit)? = null
): Observable<Boolean> where HOST : OnActivityResultDispatcherOwner, HOST : StartActivityForResultMethodInterface {
    return Observable.create { emitter ->
        // From API 29 the user toggles Wi-Fi in the system settings panel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            onStartRequestByUi?.invoke()
            host.startActivity4Result(
                intent = Intent(Settings.Panel.ACTION_WIFI),
                onResult = { resultCode, data ->
                    emitter.onNext(isWifiEnabledOrDoing == enabled)
                    emitter.onComplete()
                }
            )
        } else {
            emitter.onNext(setWifiEnabled(enabled))
            emitter.onComplete()
        }
    }
}

inline fun Handler.sendObjMessage(what: Int, obj: Any) {
    Message.obtain(this, what, obj).sendToTarget()
}

/**
 * Taken from applicationContext, as lint requires for WifiManager so that an Activity is not held;
 * !! throws if the service is missing.
 */
inline val Context.wifiManager: WifiManager
    get() = ContextCompat.getSystemService(applicationContext, WifiManager::class.java)!!


inline fun View.ignoreErrorIfInEditMode(
    onErrorInEditMode: (Throwable) -> Unit = {},
    block: () -> Unit
) {
    block()
}

inline fun Context.isHasSelfPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_GRANTED
}

inline val Context.connectivityManager
    get() = ContextCompat.getSystemService(this, ConnectivityManager::class.java)!!

inline val Context.bluetoothManager
    get() = ContextCompat.getSystemService(this, BluetoothManager::class.java)!!


/**
 * One instance per process, built on the application context and returned whatever Context the
 * accessors below are called on.
 */
private val sharedWifiApManager by lazy { WifiApManager(App.appContext) }

val Context.wifiApManager: WifiApManager
    get() = sharedWifiApManager

/**
 * Renamed for the JVM because the wifiApManager property getter already compiles to
 * getWifiApManager(Context).
 */
@JvmName("wifiApManagerOf")
fun Context.getWifiApManager(): WifiApManager = sharedWifiApManager

/**
 * true shows the view, false removes it from layout (GONE).
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * 参照 [Math.round]
 */
inline fun Float.round4Px() = (if (this >= 0) this + 0.5f else this - 0.5f).toInt().let {
    if (it != 0) it else {
        when {
            this == 0f -> 0
            this > 0 -> 1
            else -> -1
        }
    }
}
