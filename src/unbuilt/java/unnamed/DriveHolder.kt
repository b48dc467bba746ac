/*
 * One class takes many roles, and each role depends on what `value` holds. Each constructor stores
 * one kind of object there, and each interface method casts `value` to the one type it needs:
 * ContentInfo, SQLiteStatement, AtomicState, RecyclerView, ListLayoutManager, GmsClient and
 * others. Calling a method on an instance built for another role therefore throws
 * ClassCastException. The companion holds a lazily created shared instance backed by
 * SignInStorage, and a reader that builds a phrase slot table from a memory-mapped buffer, which
 * expandPhrases then applies.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.database.sqlite.SQLiteStatement
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.appbar.AppBarLayout

import java.lang.ref.WeakReference
import java.nio.MappedByteBuffer
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import javax.crypto.NoSuchPaddingException

import org.json.JSONException

open class DriveHolder :
  MenuBuilderCallback,
  WindowInsetsListener,
  AccessibilityCommand,
  ConnectionProgressCallbacks,
  ContentInfoSource,
  EngineSelectionPolicy,
  InstallDiagnosticsCallback,
  PageScrollListener,
  ChildBoundsCallback,
  TaskCompleteListener,
  RemoteCall,
  ClientConnectionListener {
  /**
   * Tag set by each constructor; in this class only toString reads it, printing ContentInfoCompat
   * for type 7.
   */
  @JvmField
  val type: Byte

  /**
   * The single backing object that every method casts to the type it expects; it is null when
   * built by the (type, flag) constructor.
   */
  @JvmField
  var value: Any? = null

  /**
   * 9 gives a ConcurrentHashMap with initial capacity 16, 12 an EntryStore, and 16 a
   * LinkedHashMap. Any other code gives an AtomicState starting at StateMarkers.INITIAL, which
   * update and getCurrent rely on.
   */
  constructor(type: Byte) {
    this.type = type
    when (type.toInt()) {
      9 -> value = ConcurrentHashMap<Any, Any>(16)
      12 -> value = EntryStore()
      16 -> value = LinkedHashMap<Any, Any>()
      else -> value = AtomicState(StateMarkers.INITIAL)
    }
  }

  constructor(value: Any?, type: Byte) {
    this.type = type
    this.value = value
  }

  /**
   * requireNonNull throws NullPointerException before value is assigned if client is null.
   */
  constructor(client: GmsClient) {
    type = 5
    Objects.requireNonNull(client)
    value = client
  }

  /**
   * Storage is initialized before any read. Options are looked up only when a default account id
   * is stored and non-empty, under a key built from that id. A JSONException while parsing them is
   * ignored, so construction still succeeds.
   */
  constructor(context: Context) {
    type = 0
    val storage = SignInStorage.getInstance(context)
    value = storage
    storage.initialize()
    val accountId = storage.getValue("defaultGoogleSignInAccount")
    if (!TextUtils.isEmpty(accountId)) {
      val options = storage.getValue(SignInStorage.buildKey("googleSignInOptions", accountId))
      if (options != null) {
        try {
          GoogleSignInOptions.c(options)
        } catch (e: JSONException) {
        }
      }
    }
  }

  constructor(drawable: Drawable?, uri: Uri) {
    type = 14
    value = drawable
  }

  /**
   * Held weakly so this holder doesn't keep the item from being garbage collected.
   */
  constructor(item: ReferencedItem) {
    type = 27
    value = WeakReference(item)
  }

  constructor(type: Byte, flag: Boolean) {
    this.type = type
  }

  constructor(count: Int, duration: Long, unit: TimeUnit) {
    type = 6
    value = IdleConnectionPool(TaskScheduler.shared, count, duration, unit)
  }

  constructor(info: ContentInfo) {
    type = 7
    value = info
  }

  // Maps private-use characters (from U+E000) to the code points of the phrase slot table.
  fun expandPhrases(s: String): String {
    val slots = value as IntArray
    if (slots.size != 0) {
      var builder: StringBuilder? = null
      for (i in 0 until s.length) {
        val charAt = s[i]
        val index = charAt.code - 57344
        if (index >= 0 && index < slots.size) {
          if (builder == null) {
            builder = StringBuilder(s.length + 2)
            builder.append(s, 0, i)
          }
          builder.appendCodePoint(slots[index])
        } else if (builder != null) {
          builder.append(charAt)
        }
      }
      if (builder != null) {
        return builder.toString()
      }
    }
    return s
  }

  /**
   * Compare-and-set loop that retries until no other thread changed the state in between. The
   * entry is taken outright when the state is idle or INITIAL, and when active only if its level
   * is higher (level 3 replaces level 2; level 1 does not). A finished state is kept as is. Nulls
   * are swapped for BaseModel.nullMarker on both sides before compareAndSet.
   */
  fun update(entry: StateEntry) {
    val state = value as AtomicState
    do {
      var expected = state.get()
      val current = expected as StateEntry?
      var next: Any? = current
      if (next !is IdleState && next != StateMarkers.INITIAL) {
        if (current !is ActiveState) {
          if (current !is FinishedState) {
            WhenErrors.noBranchMatched()
            return
          }
        } else if (entry.level > current.level) {
          next = entry
        }
      } else {
        next = entry
      }
      val nullMarker = BaseModel.nullMarker
      if (expected == null) {
        expected = nullMarker
      }
      if (next == null) {
        next = nullMarker
      }
    } while (!state.compareAndSet(expected, next))
  }

  /**
   * Clears every key in the storage's preferences while holding both this monitor and
   * storage.lock. apply() writes the change to disk asynchronously.
   */
  @Synchronized
  fun clear() {
    val storage = value as SignInStorage
    val lock = storage.lock
    lock.lock()
    try {
      storage.preferences.edit().clear().apply()
    } finally {
      lock.unlock()
    }
  }

  /**
   * A code of 0 means success and requests the remote service with the client's scopes. Any other
   * result goes to the connection-failed listener, or is dropped if none is set.
   */
  override fun onReportServiceBinding(result: ConnectionResult) {
    val success = result.g == 0
    val client = value as GmsClient
    if (success) {
      client.getRemoteService(null, client.getScopes())
      return
    }
    if (client.getConnectionFailedListener() != null) {
      client.getConnectionFailedListener().onConnectionFailed(result)
    }
  }

  /**
   * Sends Binder transaction 4: the interface token, a presence int of 1 followed by the request
   * parcelable, then the callback binder wrapping completionSource. readException rethrows an
   * exception raised by the remote side, and both parcels are recycled in finally even when
   * transact fails.
   */
  override fun accept(client: Any?, source: Any?) {
    val request = value as ClearRestoreCredentialRequest
    val gmsClient: GmsClient = client as RestoreCredentialClient
    val completionSource = source as CompletionSource
    val callback = ClearCredentialCallback(completionSource)
    val service = (gmsClient.getService() as RestoreCredentialService) as RestoreCredentialServiceProxy
    val parcel = Parcel.obtain()
    parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.restorecredential.internal.IRestoreCredentialService")
    val flag = ParcelHelper.flag
    parcel.writeInt(1)
    request.writeToParcel(parcel, 0)
    parcel.writeStrongBinder(callback)
    val reply = Parcel.obtain()
    try {
      service.remote.transact(4, parcel, reply, 0)
      reply.readException()
    } finally {
      parcel.recycle()
      reply.recycle()
    }
  }

  override fun getClip(): ClipData {
    return (value as ContentInfo).clip
  }

  /**
   * The next index comes from the pager passed in, but the action targets the pager held by
   * PageAccessibility and is gated by its r field. Returns true in every case.
   */
  override fun perform(view: View): Boolean {
    val pager = view as ViewPager2
    val accessibility = value as PageAccessibility
    val nextItem = pager.currentItem + 1
    val target = accessibility.viewPager as ViewPager2
    if (target.r) {
      target.c(nextItem)
    }
    return true
  }

  /**
   * The item is offered to each registered menu provider in list order, and the first one that
   * handles it wins. If none does, the toolbar's window callback (when set) decides. Returns false
   * when no listener is attached.
   */
  override fun onMenuItemSelected(menu: MenuData, item: MenuItem): Boolean {
    val listener = (value as ActionMenuView).A
    if (listener != null) {
      val toolbar = (listener as ToolbarMenuClickListener).toolbar as Toolbar
      val iterator = (toolbar.G.d as CopyOnWriteArrayList<*>).iterator()
      val handled: Boolean
      while (true) {
        if (!iterator.hasNext()) {
          val callback = toolbar.I
          handled = if (callback != null) ((callback as ToolbarCallbackImpl).owner as ToolbarDecor).windowCallback.onMenuItemSelected(0, item) else false
          break
        }
        if ((iterator.next() as MenuProviderEntry).provider.handleSelection()) {
          handled = true
          break
        }
      }
      if (handled) {
        return true
      }
      return false
    }
    return false
  }

  /**
   * Start edge includes the left margin. Example: a decorated left of 40 with a margin of 8 gives
   * 32.
   */
  override fun getChildStart(view: View): Int {
    val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
    return ListLayoutManager.decoratedLeft(view) - layoutParams.leftMargin
  }

  override fun onDiagnosticReceived() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  /**
   * Codes 6, 7 and 8 are logged as errors with data as the throwable; other codes are logged at
   * debug level, and unmapped codes such as 9 log an empty message. The code is forwarded to the
   * receiver in every case.
   */
  override fun onResultReceived(code: Int, data: Any?) {
    val s: String
    when (code) {
      1 -> s = "RESULT_INSTALL_SUCCESS"
      2 -> s = "RESULT_ALREADY_INSTALLED"
      3 -> s = "RESULT_UNSUPPORTED_ART_VERSION"
      4 -> s = "RESULT_NOT_WRITABLE"
      5 -> s = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      6 -> s = "RESULT_BASELINE_PROFILE_NOT_FOUND"
      7 -> s = "RESULT_IO_EXCEPTION"
      8 -> s = "RESULT_PARSE_EXCEPTION"
      10 -> s = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      11 -> s = "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> s = ""
    }
    if (code != 6 && code != 7 && code != 8) {
      Log.d("ProfileInstaller", s)
    } else {
      Log.e("ProfileInstaller", s, data as Throwable?)
    }
    (value as ProfileInstallReceiver).setResultCode(code)
  }

  override fun getSource(): Int {
    return (value as ContentInfo).source
  }

  override fun getParentStart(): Int {
    return (value as ListLayoutManager).leftPadding()
  }

  override fun onScrollStateChanged(state: Int) {}

  /**
   * Usable end edge. Example: width 1080 with right padding 16 gives 1064.
   */
  override fun getParentEnd(): Int {
    val manager = value as ListLayoutManager
    return manager.width - manager.rightPadding()
  }

  override fun getFlags(): Int {
    return (value as ContentInfo).flags
  }

  /**
   * Tries GmsCore_OpenSSL, then AndroidOpenSSL, skipping providers that aren't installed; the
   * first successful create is returned and exceptions from these attempts are swallowed. Finally
   * it calls create with a null provider, and that call's exceptions propagate to the caller.
   */
  @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
  override fun createEngine(algorithm: String): Any? {
    val factory = value as EngineFactory
    val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
    val providers = ArrayList<Provider>()
    for (i in 0 until 2) {
      val provider = Security.getProvider(providerNames[i])
      if (provider != null) {
        providers.add(provider)
      }
    }
    var firstError: Exception? = null
    for (provider in providers) {
      try {
        return factory.create(algorithm, provider)
      } catch (e: Exception) {
        if (firstError == null) {
          firstError = e
        }
      }
    }
    return factory.create(algorithm, null)
  }

  /**
   * Insets are stored only when the app bar fits system windows, otherwise null. Redraw flags and
   * layout are touched only when the stored value changes. The incoming insets are returned
   * unchanged either way.
   */
  override fun onApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
    val appBar = value as AppBarLayout
    val applied: WindowInsetsHolder?
    if (appBar.fitsSystemWindows) {
      applied = insets
    } else {
      applied = null
    }
    if (!Objects.equals(appBar.g, applied)) {
      appBar.g = applied
      appBar.setWillNotDraw(!(appBar.w != null && appBar.getTopInset() > 0))
      appBar.requestLayout()
    }
    return insets
  }

  override fun getWrapped(): ContentInfo {
    return value as ContentInfo
  }

  override fun getChildAt(index: Int): View {
    return (value as ListLayoutManager).childAt(index)
  }

  /**
   * An exception resumes the continuation with a FailureResult. Otherwise a canceled task cancels
   * it, and a successful one resumes it with the task result.
   */
  override fun onComplete(task: CompletedTask) {
    val e = task.getException()
    if (e == null) {
      val canceled = task.canceled
      val continuation = value as ContinuationImpl
      if (canceled) {
        continuation.cancel(null)
        return
      }
      continuation.resumeWith(task.getResult())
      return
    }
    (value as ContinuationImpl).resumeWith(FailureResult(e))
  }

  override fun onConnected() {
    (value as ConnectionCallbacksDelegate).onConnected()
  }

  override fun onConnectionSuspended(cause: Int) {
    (value as ConnectionCallbacksDelegate).onConnectionSuspended(cause)
  }

  override fun onMenuModeChange(menu: MenuData) {
    val callback = (value as ActionMenuView).v
    if (callback != null) {
      callback.onMenuModeChange(menu)
    }
  }

  override fun onPageSelected(position: Int) {}

  /**
   * End edge includes the right margin, mirroring getChildStart.
   */
  override fun getChildEnd(view: View): Int {
    val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ItemLayoutParams
    return ListLayoutManager.decoratedRight(view) + layoutParams.rightMargin
  }

  override fun onPageScrolled(position: Int, offset: Float) {}

  /**
   * SQLite parameter indices start at 1.
   */
  fun bindLong(index: Int, number: Long) {
    (value as SQLiteStatement).bindLong(index, number)
  }

  override fun toString(): String {
    when (type.toInt()) {
      7 -> return "ContentInfoCompat{" + (value as ContentInfo) + "}"
      else -> return super.toString()
    }
  }

  fun bindString(index: Int, text: String) {
    (value as SQLiteStatement).bindString(index, text)
  }

  fun close() {
    (value as SQLiteStatement).close()
  }

  fun getCurrent(): StateEntry {
    return (value as AtomicState).get() as StateEntry
  }

  fun refresh() {
    (value as ControllerHost).controller.refresh()
  }

  /**
   * The holder is made non-recyclable while animating. Changed pre-layout bounds give a move
   * animation; otherwise the view is reset, set fully transparent and queued in pendingAdditions.
   * V is invoked only when an animation was queued.
   */
  fun processAppeared(holder: ItemHolder, preInfo: ItemBounds?, postInfo: ItemBounds) {
    val recyclerView = value as RecyclerView
    holder.setRecyclable(false)
    val animator = recyclerView.M as ItemAnimatorImpl
    val started: Boolean
    if (preInfo != null && (preInfo.left != postInfo.left || preInfo.top != postInfo.top)) {
      started = animator.animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top)
    } else {
      animator.resetAnimation(holder)
      holder.itemView.alpha = 0.0f
      animator.pendingAdditions.add(holder)
      started = true
    }
    if (started) {
      recyclerView.V()
    }
  }

  /**
   * The target position comes from postInfo, or from the view's current position when postInfo is
   * null. A holder that isn't removed and has moved is laid out at the new position, then animated
   * from the old one; otherwise it is queued in pendingRemovals.
   */
  fun processDisappeared(holder: ItemHolder, preInfo: ItemBounds, postInfo: ItemBounds?) {
    val recyclerView = value as RecyclerView
    recyclerView.c.m(holder)
    recyclerView.g(holder)
    holder.setRecyclable(false)
    val animator = recyclerView.M as ItemAnimatorImpl
    val oldLeft = preInfo.left
    val oldTop = preInfo.top
    val itemView = holder.itemView
    val newLeft = if (postInfo == null) itemView.left else postInfo.left
    val newTop = if (postInfo == null) itemView.top else postInfo.top
    val started: Boolean
    if (!holder.isRemoved() && (oldLeft != newLeft || oldTop != newTop)) {
      itemView.layout(newLeft, newTop, itemView.width + newLeft, itemView.height + newTop)
      started = animator.animateMove(holder, oldLeft, oldTop, newLeft, newTop)
    } else {
      animator.resetAnimation(holder)
      animator.pendingRemovals.add(holder)
      started = true
    }
    if (started) {
      recyclerView.V()
    }
  }

  companion object {
    @JvmField
    var instance: DriveHolder? = null

    /**
     * Empty slot table, so expandPhrases on it returns its input unchanged.
     */
    @JvmField
    val EMPTY: DriveHolder = DriveHolder(IntArray(0), 1.toByte())

    @JvmStatic
    fun readPhraseSlots(buffer: MappedByteBuffer): DriveHolder? {
      val count = buffer.getInt(0)
      if (count >= 0 && count <= 6400 && count * 4L + 4L <= buffer.limit()) {
        val slots = IntArray(count)
        for (i in 0 until count) {
          val codePoint = buffer.getInt(i * 4 + 4)
          if (!Character.isSupplementaryCodePoint(codePoint)) {
            DebugLog.warn(TextConcat.withIndex(i, "phrase slot ", " is U+"), Integer.toHexString(codePoint))
            return null
          }
          slots[i] = codePoint
        }
        return DriveHolder(slots, 1.toByte())
      }
      ErrorLog.warn(TextConcat.withCount(count, "no phrase slot table (count ", ")"))
      return null
    }

    @JvmStatic
    fun getInstance(context: Context): DriveHolder {
      synchronized(DriveHolder::class.java) {
        val applicationContext = context.applicationContext
        synchronized(DriveHolder::class.java) {
          var holder = instance
          if (holder == null) {
            holder = DriveHolder(applicationContext)
            instance = holder
          }
          return holder
        }
      }
    }
  }
}
