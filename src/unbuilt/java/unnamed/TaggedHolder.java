/*
 * Packs many unrelated callbacks into one class. A tag byte chosen at construction and one untyped
 * payload decide what an instance wraps. Each method casts payload to the type it needs, so
 * calling a method meant for another payload type throws ClassCastException. Payloads include an
 * SQLite database whose errors are rethrown as the app's SQLException, a multimap of set builders,
 * an object pool, a keyboard view, a cascading popup, a layout manager, an inset handler and a
 * web-message listener. Most interface methods only forward to the payload; applyWindowInsets,
 * onAction, putAllValues and onPostMessage hold the real logic.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.NoSuchPaddingException;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import tw.torrevex.view.KeyboardView;

public final class TaggedHolder implements EventCallback, MenuActionListener, HostCallback, EnginePolicy, MediaViewListener, UiCallback, ViewCallback, ActionCallback, ViewPredicate, WebMessageListenerBoundaryInterface, ConnectionFailureListener, Factory, ObjectCallback {
    /**
     * Created lazily by getInstance with tag 0, and its payload is left null.
     */
    public static TaggedHolder instance;
    public static final RootTelemetryConfiguration defaultConfig =
            new RootTelemetryConfiguration(0, 0, 0, false, false);
    /**
     * Chooses the payload set up by some constructors and the branch taken in stopScrolling. Only
     * the constructors and stopScrolling read it.
     */
    public final byte tag;
    /**
     * Each method casts this field to the type it expects. The field is not final, so putAllValues
     * can create its map on first use and callers can attach a payload after construction.
     */
    public Object payload;

    /**
     * The boolean is ignored, and payload stays null until someone assigns it.
     */
    public TaggedHolder(byte tag, boolean init) {
        this.tag = tag;
    }

    /**
     * Tag 17 wraps an ObjectPool built from the flag and a TaggedFunction with tag 18. Any other
     * tag wraps an AtomicBoolean that starts at the flag's value.
     */
    public TaggedHolder(boolean initialValue, byte tag) {
        this.tag = tag;

        switch (tag) {
            case 17:
                payload = new ObjectPool(initialValue, new TaggedFunction((byte) 18));
                break;
            default:
                payload = new AtomicBoolean(initialValue);
                break;
        }
    }

    public TaggedHolder(Object payload, byte tag) {
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * Tag 16 holds a new Paint that already has the given typeface set.
     */
    public TaggedHolder(final Typeface typeface) {
        this.tag = 16;
        payload = new Paint();
        ((Paint) payload).setTypeface(typeface);
    }

    /**
     * Tag 20 holds an empty insertion-ordered set.
     */
    public TaggedHolder() {
        this.tag = 20;
        payload = new LinkedHashSet();
    }

    /**
     * Tag 21 holds the app-id SharedPreferences. It uses a marker file in the no-backup directory
     * to decide whether stored values should be wiped.
     */
    public TaggedHolder(Context context) {
        this.tag = 21;
        SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        payload = preferences;
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File marker = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");

        // The marker file is missing after a restore from backup, so stale state is cleared then.
        if (!marker.exists()) {
            try {
                // createNewFile returns false if the file already appeared, and in that case
                // nothing is cleared. So only the call that makes the marker can wipe the state.
                if (marker.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = preferences.getAll().isEmpty();
                    }

                    // An empty preferences file is left alone, so a first install logs nothing.
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            // commit writes synchronously, so the cleared state is on disk before
                            // the constructor returns.
                            preferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException ex) {
                // Level 3 is Log.DEBUG. If the marker cannot be created, the failure is only
                // logged and the preferences keep their values.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * If the list holds any element, the error built from the iterator is thrown with the iterator
     * at the first element. An empty list returns quietly.
     */
    public static void throwIfNotEmpty(List list) {
        final Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            throw SqlFormat.unexpectedElement(iterator);
        }
    }

    /**
     * Synchronized so that concurrent first calls share one instance instead of racing to create
     * two.
     */
    public static synchronized TaggedHolder getInstance() {
        if (instance == null) {
            instance = new TaggedHolder((byte) 0, false);
        }
        return instance;
    }

    /**
     * Adds values to the builder kept under key in the CompactMap payload, creating the map and
     * builder on first use. Example: on a fresh holder, putAllValues(k, a, b) creates the map,
     * stores a builder sized for 4 under k, then adds a and b. With no values nothing is created,
     * not even an empty entry for the key.
     */
    public void putAllValues(Object key, Object... values) {
        final Iterable iterable = (List) Arrays.asList(values);

        // A null key is rejected, and the message lists the values. Values x and y give "null key
        // in entry: null=[x, y]".
        if (key == null) {
            final StringBuilder sb = new StringBuilder("null key in entry: null=");
            final Iterator iterator = iterable.iterator();
            final StringBuilder sb2 = new StringBuilder("[");

            boolean first = true;
            while (iterator.hasNext()) {
                if (!first) {
                    sb2.append(", ");
                }

                sb2.append(iterator.next());
                first = false;
            }
            sb2.append(']');
            sb.append(sb2.toString());
            throw new NullPointerException(sb.toString());
        } else {
            final Iterator iterator = iterable.iterator();

            if (iterator.hasNext()) {
                CompactMap multimap = (CompactMap) payload;
                if (multimap == null) {
                    multimap = CompactMap.create();
                    payload = multimap;
                }

                CollectionBuilder valuesForKey = (CollectionBuilder) multimap.get(key);
                if (valuesForKey == null) {
                    int expectedSize;

                    // A Set would size the builder by its count with a floor of 4. The list from
                    // Arrays.asList is not a Set, so here the size is 4.
                    if (iterable instanceof Set) {
                        expectedSize = Math.max(4, ((Set) iterable).size());
                    } else {
                        expectedSize = 4;
                    }

                    int sizeLimit = ImmutableCollection2.sizeLimit;
                    ParcelReader.checkNonNegative(expectedSize, "expectedSize");
                    final SetBuilder set = new SetBuilder(expectedSize);
                    valuesForKey = set;
                    // The hash table is sized from the expected count before the builder is stored
                    // or receives any element.
                    set.hashTable = new Object[ImmutableCollection2.chooseTableSize(expectedSize)];
                    CompactMap multimap2 = (CompactMap) payload;
                    if (multimap2 == null) {
                        multimap2 = CompactMap.create();
                        payload = multimap2;
                    }

                    multimap2.put(key, valuesForKey);
                }

                while (iterator.hasNext()) {
                    final Object next = iterator.next();

                    // A null value throws here. Values before it in the same call stay in the
                    // builder, and so does a builder created earlier in this call.
                    ParcelReader.checkEntryNotNull(key, next);
                    valuesForKey.add(next);
                }
            }
        }
    }

    public CursorHolder queryCursor(boolean distinct, String table, String[] selectFields, String whereClause, String[] selectArgs, String orderBy, String limit) {
        // No GROUP BY or HAVING is applied. The cursor is returned wrapped and unread, and SQL
        // errors are not wrapped here, unlike in the exec methods.
        final Cursor cursor = ((SQLiteDatabase) payload).query(distinct, table, selectFields, whereClause, selectArgs, (String) null, (String) null, orderBy, limit);

        return new CursorHolder(cursor);
    }

    /**
     * Tag 15 means the payload is a NestedScrollView. Any other tag casts the payload to
     * RecyclerView.
     */
    public void stopScrolling() {
        switch (tag) {
            case 15:
                NestedScrollView scrollView = (NestedScrollView) payload;
                scrollView.d.abortAnimation();
                break;
            default:
                RecyclerView recyclerView = (RecyclerView) payload;
                recyclerView.o0();
                break;
        }
    }

    /**
     * Removes the pending hover messages whose token is this menu. This cancels the delayed task
     * that onAction posts for the same menu.
     */
    @Override
    public void onMenuAction(MenuModel menu, MenuItem item) {
        ((CascadingPopup) payload).hoverHandler.removeCallbacksAndMessages(menu);
    }

    /**
     * Keyboard events forward to the view's actionListener. commitText and updateSuggestions also
     * call afterInput, but the changed and hidden notices do not.
     */
    @Override
    public void notifyKeyboardChanged(int height) {
        KeyboardView keyboardView = (KeyboardView) payload;
        keyboardView.actionListener.notifyKeyboardChanged(height);
    }

    /**
     * Reads the current item from the view passed in but acts on the controller's pager. It moves
     * to the previous item only when that pager's r flag is set. From item 3 the target is 2, and
     * from item 0 it is -1. The view is reported as accepted in every case.
     */
    @Override
    public boolean accept(View view) {
        ViewPager2 pager = (ViewPager2) view;
        Controller viewPagerController = (Controller) payload;
        int currentItem = pager.getCurrentItem();
        int newItem = currentItem - 1;

        ViewPager2 viewPager = (ViewPager2) viewPagerController.pager;

        if (viewPager.r) {
            viewPager.c(newItem);
        }

        return true;
    }

    @Override
    public void notifyKeyboardHidden(int height) {
        KeyboardView keyboardView = (KeyboardView) payload;
        keyboardView.actionListener.notifyKeyboardHidden(height);
    }

    /**
     * Gives the top of the child's margin box: a decorated top of 40 with a top margin of 8 gives
     * 32.
     */
    @Override
    public int getSafeTop(View view) {
        ChildLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        int dif = (ChildLayoutManager.getDecoratedTop(view) - layoutParams.topMargin);

        return dif;
    }

    @Override
    public void updateSuggestions(int[] encodings, int offset) {
        KeyboardView keyboardView = (KeyboardView) payload;
        keyboardView.actionListener.updateSuggestions(encodings, offset);
        keyboardView.afterInput();
    }

    @Override
    public void attachListener(RegisteredListener listener) {
        ((ListenerTarget) payload).attach(listener);
    }

    @Override
    public String[] getSupportedFeatures() {
        String[] strings = {"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
        return strings;
    }

    @Override
    public int getCurrentPosition() {
        return ((ChildLayoutManager) payload).getPaddingTop();
    }

    @Override
    public void commitText(CharSequence charSequence) {
        KeyboardView keyboardView = (KeyboardView) payload;
        keyboardView.actionListener.commitText(charSequence);
        keyboardView.afterInput();
    }

    /**
     * Only the bottom padding is subtracted, so a height of 800 with 16 bottom padding gives 784.
     */
    @Override
    public int getAvailableHeight() {
        ChildLayoutManager host = (ChildLayoutManager) payload;

        return host.height - host.getPaddingBottom();
    }

    /**
     * Gives the bottom of the child's margin box: a decorated bottom of 200 with a bottom margin
     * of 8 gives 208.
     */
    @Override
    public int getBottomInset(View view) {
        ChildLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        int dif = (ChildLayoutManager.getDecoratedBottom(view) + layoutParams.bottomMargin);

        return dif;
    }

    /**
     * Sets the fragment's view as the dialog content only when the new content is non-null, the
     * fragment shows as a dialog and the view has no parent. A view that already has a parent
     * fails the check. A fragment whose dialog is still null is skipped without a message.
     */
    @Override
    public void onContentViewChanged(Object contentView) {
        KeyboardTag triple = (KeyboardTag) contentView;
        BaseDialogFragment fragment = (BaseDialogFragment) payload;

        if (triple != null) {
            if (fragment.showsDialog) {
                final View requireView = fragment.requireView();

                if (requireView.getParent() == null) {
                    if (fragment.dialog != null) {
                        if (androidx.fragment.app.d.M(3)) {
                            Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + fragment.dialog);
                        }

                        fragment.dialog.setContentView(requireView);
                    }
                } else {
                    Checks.fail("DialogFragment can not be attached to a container view");
                }
            }
        }
    }

    /**
     * The statement is placed in a tag-23 DriveHolder. A platform SQLException is rethrown as the
     * app's SQLException with the same message and the original as cause, as the two exec methods
     * also do.
     */
    public DriveHolder compileStatement2(String s) {
        try {
            final SQLiteStatement statement = ((SQLiteDatabase) payload).compileStatement(s);

            DriveHolder holder = new DriveHolder((byte) 23, false);
            holder.payload = statement;
            return holder;
        } catch (SQLException ex) {
            final String message = ex.getMessage();
            throw new tw.torrevex.core.db.SQLException(message, ex);
        }
    }

    public void execSql(String sql) {
        try {
            ((SQLiteDatabase) payload).execSQL(sql);
        } catch (SQLException ex) {
            final String message = ex.getMessage();
            throw new tw.torrevex.core.db.SQLException(message, ex);
        }
    }

    public void execSqlWithArgs(String s, Object[] array) {
        try {
            ((SQLiteDatabase) payload).execSQL(s, array);
        } catch (SQLException ex) {
            final String message = ex.getMessage();
            throw new tw.torrevex.core.db.SQLException(message, ex);
        }
    }

    /**
     * Reuses the first free item, or asks the factory for a new one when none is free. With
     * tracking on, the counter goes up on every handout, whether the item was reused or newly
     * made. A null counter is skipped.
     */
    public PooledObject obtainFromPool() {
        ObjectPool objectPool = (ObjectPool) payload;
        ObjectDeque deque = objectPool.freeItems;
        PooledObject object;

        if (deque.isEmpty()) {
            object = null;
        } else object = (PooledObject) deque.removeFirst();

        if (object == null) {
            object = (PooledObject) objectPool.factory.invoke(objectPool);
        }

        if (objectPool.trackingEnabled) {
            final AtomicLong atomicLong = objectPool.createdCount;
            if (atomicLong != null) {
                atomicLong.incrementAndGet();
            }
        }

        return object;
    }

    /**
     * Finds the menu's index among the shown menus and, 200 ms later, runs a submenu task with the
     * menu that follows it. Example: with three shown menus and menu at index 1, the task gets the
     * menu at index 2; at index 2 it gets null. All pending hover messages are cleared first. The
     * new one uses menu as its token so that onMenuAction can cancel it.
     */
    @Override
    public void onAction(MenuModel menu, MenuModelItem action) {
        CascadingPopup menuActionHandler = (CascadingPopup) payload;
        menuActionHandler.hoverHandler.removeCallbacksAndMessages(null);
        final ArrayList menuRegistrations = menuActionHandler.shownMenus;
        final Iterator iterator = menuRegistrations.iterator();
        int i = 0;
        while (true) {
            if (!iterator.hasNext()) {
                // -1 marks a menu that is not shown. In that case the method returns without
                // posting anything.
                i = -1;
                break;
            }

            final ShownMenu next = (ShownMenu) iterator.next();

            if (menu == next.menu) break;
            i++;
        }

        if (i == -1) {
            return;
        }

        final int i2 = i + 1;
        ShownMenu nextActionMode = null;

        if (i2 < menuRegistrations.size()) {
            nextActionMode = (ShownMenu) menuRegistrations.get(i2);
        }

        menuActionHandler.hoverHandler.postAtTime(new SubmenuHoverTask(this, nextActionMode, action, menu, (byte) 0), menu, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Looks up the engine by name through the payload, passing null as the second argument.
     */
    @Override
    public Object getCipher(String s) throws NoSuchAlgorithmException, NoSuchPaddingException {
        EngineSource cipherManager = (EngineSource) payload;
        return cipherManager.getInstance(s, null);
    }

    /**
     * Positions the app bar and a status-bar guard view from the window insets, then passes the
     * insets on with the top possibly removed. When the bar is shown, its top, left and right
     * margins take the fitted insets. A guard sized to the top margin is created or resized and
     * shown whenever it exists. Outside overlay mode, a shown guard takes the top inset for
     * itself.
     */
    @Override
    public InsetsData applyWindowInsets(View v, InsetsData insets) {
        final int originalTop = insets.getTop();

        CompatDelegate appCompatDelegateImpl = (CompatDelegate) payload;
        Context context = appCompatDelegateImpl.context;

        int newTop = insets.getTop();
        View view = appCompatDelegateImpl.barView;
        int visible = 8;
        boolean showGuard;

        // If there is no bar view, or its params carry no margins, any guard is hidden and the
        // insets pass through unchanged.
        if (view != null && (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) appCompatDelegateImpl.barView.getLayoutParams();
            boolean changed = true;
            if (appCompatDelegateImpl.barView.isShown()) {
                if (appCompatDelegateImpl.insetRect == null) {
                    appCompatDelegateImpl.insetRect = new Rect();
                    appCompatDelegateImpl.fitRect = new Rect();
                }

                Rect rect1 = appCompatDelegateImpl.insetRect;
                Rect rect2 = appCompatDelegateImpl.fitRect;
                rect1.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                ViewGroup fitTarget = appCompatDelegateImpl.container;
                if (Build.VERSION.SDK_INT >= 29) {
                    boolean lookupDone = ViewFitUtils.lookupDone;
                    ViewFitApi29.computeFitSystemWindows(fitTarget, rect1, rect2);
                } else {
                    // Older platforms only offer the hidden View method, reached through reflection once.
                    if (!ViewFitUtils.lookupDone) {
                        ViewFitUtils.lookupDone = true;
                        try {
                            ViewFitUtils.computeFitSystemWindowsMethod = View.class
                                    .getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                            if (!ViewFitUtils.computeFitSystemWindowsMethod.isAccessible()) {
                                ViewFitUtils.computeFitSystemWindowsMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException ex) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                        }
                    }

                    // If the reflective lookup found nothing, rect1 keeps the raw insets and its
                    // values are applied as they are.
                    Method fitMethod = ViewFitUtils.computeFitSystemWindowsMethod;
                    if (fitMethod != null) {
                        try {
                            fitMethod.invoke(fitTarget, rect1, rect2);
                        } catch (Exception ex) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", ex);
                        }
                    }
                }

                final int i5 = rect1.top;
                final int left = rect1.left;
                int i6 = rect1.right;
                ViewGroup contentParent = appCompatDelegateImpl.container;
                int left2;

                WeakHashMap weakHashMap = ViewSupport.viewMap;
                // The guard's side margins come from the container's root insets, and are 0 when
                // those are unavailable.
                InsetsData rootWindowInsets = RootInsets.get(contentParent);
                if (rootWindowInsets == null) {
                    left2 = 0;
                } else {
                    left2 = rootWindowInsets.getLeft();
                }

                int b3;

                if (rootWindowInsets == null) {
                    b3 = 0;
                } else {
                    b3 = rootWindowInsets.getRight();
                }

                boolean b4;
                // b4 records whether the bar's margins actually moved, so that setLayoutParams
                // runs only when something changed.
                if (mlp.topMargin == i5 && mlp.leftMargin == left && mlp.rightMargin == i6) {
                    b4 = false;
                } else {
                    mlp.topMargin = i5;
                    mlp.leftMargin = left;
                    mlp.rightMargin = i6;
                    b4 = true;
                }

                // A guard is created only once the top inset is positive. It starts hidden and is
                // added as the container's last child, full width and as tall as the new top
                // margin. An existing guard is resized only when its height or side margins
                // differ.
                if (i5 > 0 && appCompatDelegateImpl.statusGuard == null) {
                    appCompatDelegateImpl.statusGuard = new View(context);
                    appCompatDelegateImpl.statusGuard.setVisibility(View.GONE);
                    FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, mlp.topMargin, Gravity.TOP | Gravity.LEFT);
                    layoutParams2.leftMargin = left2;
                    layoutParams2.rightMargin = b3;
                    appCompatDelegateImpl.container.addView(appCompatDelegateImpl.statusGuard, -1, layoutParams2);
                } else {
                    View statusBarGuard = appCompatDelegateImpl.statusGuard;
                    if (statusBarGuard != null) {
                        ViewGroup.MarginLayoutParams guardLp = (ViewGroup.MarginLayoutParams) statusBarGuard.getLayoutParams();
                        if (guardLp.height != mlp.topMargin || guardLp.leftMargin != left2 || guardLp.rightMargin != b3) {
                            guardLp.height = mlp.topMargin;
                            guardLp.leftMargin = left2;
                            guardLp.rightMargin = b3;
                            appCompatDelegateImpl.statusGuard.setLayoutParams(guardLp);
                        }
                    }
                }

                final View statusBarGuard2 = appCompatDelegateImpl.statusGuard;
                // The guard is shown whenever it exists while the bar is visible, even when its
                // height has dropped to 0.
                showGuard = statusBarGuard2 != null;

                // The background is chosen only while the guard is not yet visible. It is one of
                // two colors, picked by bit 8192 of the window's system UI visibility.
                if (showGuard && statusBarGuard2.getVisibility() != 0) {
                    final View statusBarGuard3 = appCompatDelegateImpl.statusGuard;

                    int b5;
                    if ((statusBarGuard3.getWindowSystemUiVisibility() & 8192) != 0) {
                        b5 = context.getColor(2131099654);
                    } else {
                        b5 = context.getColor(2131099653);
                    }

                    statusBarGuard3.setBackgroundColor(b5);
                }

                // Outside overlay mode a shown guard takes the top inset: a top of 63 reaches the
                // content as 0.
                if (!appCompatDelegateImpl.overlayMode && showGuard) {
                    newTop = 0;
                }

                changed = b4;
            } else if (mlp.topMargin != 0) {
                mlp.topMargin = 0;
                showGuard = false;
            } else {
                showGuard = false;
                changed = false;
            }

            if (changed) {
                appCompatDelegateImpl.barView.setLayoutParams(mlp);
            }
        } else {
            showGuard = false;
        }

        final View statusBarGuard4 = appCompatDelegateImpl.statusGuard;
        if (statusBarGuard4 != null) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            statusBarGuard4.setVisibility(showGuard ? 0 : visible);
        }

        // The insets are rebuilt only when the top changed, and left, right and bottom are kept.
        if (originalTop != newTop) {
            insets = insets.replaceInsets(insets.getLeft(), newTop, insets.getRight(), insets.getBottom());
        }

        return ViewSupport.applyInsets(v, insets);
    }

    /**
     * Each call wraps the held Application in a new binding.
     */
    @Override
    public Object createAppBinding() {
        final Application app = (Application) ((ApplicationHolder) payload).application;
        return new AppBinding(app);
    }

    @Override
    public View getChildAt(int i) {
        return ((ChildLayoutManager) payload).getChildAt(i);
    }

    /**
     * The media callbacks other than onComplete, and the lifecycle callbacks that follow, need no
     * action and are left empty.
     */
    @Override
    public void onVolumeChange(MediaView mediaView, float f) {
    }

    @Override
    public void onSetupComplete() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDetached() {
    }

    /**
     * Turns a boundary-level message into a WebMessageData that carries wrapped ports. It then
     * passes the data, with a reply peer, to the WebMessageCallback in the payload field. The
     * local named payload below hides that field, which is why the listener is read through this.
     */
    @Override
    public void onPostMessage(WebView view, InvocationHandler v, Uri uri, boolean isMainFrame, InvocationHandler replyProxy) {
        final WebMessageBoundaryInterface message = (WebMessageBoundaryInterface) BytesHelper.castToBoundary(WebMessageBoundaryInterface.class, v);

        InvocationHandler[] portHandlers = message.getPorts();
        final MessagePort[] ports = new MessagePort[portHandlers.length];

        // Each native port handler is wrapped in its own BoundaryMessagePort, keeping the same
        // order and count.
        for (int i = 0; i < portHandlers.length; i++) {
            InvocationHandler nativePortHandler = portHandlers[i];
            final BoundaryMessagePort port = new BoundaryMessagePort();
            port.boundary = (WebMessagePortBoundaryInterface) BytesHelper.castToBoundary(WebMessagePortBoundaryInterface.class, nativePortHandler);
            ports[i] = port;
        }

        WebMessageData webMessage;

        // With payload support, type 1 gives an array buffer and type 0 gives a string. Any other
        // type leaves webMessage null, and the listener is then not called. Without payload
        // support, the message is read as string data.
        if (WebFeatures.messagePayloadFeature.isSupported()) {
            WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface) BytesHelper.castToBoundary(WebMessagePayloadBoundaryInterface.class, message.getMessagePayload());
            int type = payload.getType();

            webMessage = null;

            switch (type) {
                case 1 -> {
                    byte[] arrayBuffer = payload.getAsArrayBuffer();
                    webMessage = new WebMessageData(arrayBuffer, ports);
                }
                case 0 -> {
                    String messageString = payload.getAsString();
                    webMessage = new WebMessageData(messageString, ports);
                }
            }
        } else {
            String messageString = message.getData();
            webMessage = new WebMessageData(messageString, ports);
        }

        if (webMessage != null) {
            JsReplyProxyBoundaryInterface boundaryInterface = (JsReplyProxyBoundaryInterface) BytesHelper.castToBoundary(JsReplyProxyBoundaryInterface.class, replyProxy);
            final ReplyProxy peer = (ReplyProxy) boundaryInterface.getOrCreatePeer(new UserPhraseLoader(boundaryInterface, (byte) 1));
            final WebMessageCallback listener = ((WebMessageCallback) this.payload);
            listener.onPostMessage(view, webMessage, uri, isMainFrame, peer);
        }
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    /**
     * Only completion is forwarded, and only when the holder has a callback set.
     */
    @Override
    public void onComplete(MediaView mediaView) {
        NativeAdHolder holder = (NativeAdHolder) this.payload;
        ads_mobile_sdk.bw1 callback = holder.adCallback;
        if (callback != null) {
            callback.onVideoComplete();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ConnectionFailureHandler handler = (ConnectionFailureHandler) payload;
        handler.onConnectionFailed(connectionResult);
    }
}
