/*
 * Implements several callback interfaces over one untyped delegate, and the byte type set by the
 * constructor picks the branch in some methods. Most methods cast delegate to the type their role
 * needs, so calling a method whose role does not match the instance throws ClassCastException. The
 * roles here include menu and panel callbacks, a ContentInfo builder, dictionary lookups, a header
 * list of alternating names and values, a WorkDatabase counter, a group writer and a suspended
 * continuation.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.work.impl.WorkDatabase;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class TypedDelegate implements MenuCallback, ContentBuilderCallback, CredentialCallback, ClipboardCallback, ProviderCallback, HeaderCallback, ResultCallback {
  public static final TypeDescriptor DEFAULT_ONE = new TypeDescriptor((byte) 1);
  public static final ServiceBridge DEFAULT_TWO = new ServiceBridge((byte) 26);
 // The constructor and type fix its runtime type, and methods cast it without checks; type 28
 // leaves it null.
 public Object delegate;

 public final byte type;
  public TypedDelegate(final byte type) {
   this.type = type;
   // Types 2, 15 and 28 get their own delegate, and every other type given here builds a
   // message-info list.
   switch (type) {
    case 2 : {
     int flags = Flags.DEFAULT;
     ProtoSchemas[] schemas = { GeneratedSchemas.INSTANCE, TypedDelegate.DEFAULT_TWO };
     CompositeMessageInfoFactory factory = new CompositeMessageInfoFactory(schemas);
     Charset charset = ShadedCharsets.DEFAULT;
     this.delegate = factory;
     break;
    }
    case 15 : {
     // Starts an empty list that the header methods fill with name and value pairs.
     this.delegate = new ArrayList<>(20);
     break;
    }
    case 28 : {
     break;
    }
    default : {
     DescriptorLoader loader = DescriptorLoader.DEFAULT;
     MessageInfoSource f;
     try {
      // The factory is looked up by reflection, and any Exception, including a missing class,
      // falls back to DEFAULT_ONE.
      Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
      Method method = clazz.getDeclaredMethod("getInstance");
      Object instance = method.invoke(null);
      f = (MessageInfoSource) instance;
     } catch (Exception e) {
      f = TypedDelegate.DEFAULT_ONE;
     }
     MessageInfoSource[] sources = { TypeDescriptor.DEFAULT_INSTANCE, f };
     MessageInfoList list = new MessageInfoList();
     list.factories = sources;
     Charset charset = Charsets.DEFAULT;
     this.delegate = list;
     break;
    }
   }
 }

 public static TypedDelegate ofChar(final char c) {
  CharHolder holder = new CharHolder(c);
  return new TypedDelegate(new CharStrategy(holder, (byte) 16), (byte) 24);
 }

 @Override
  public void onMenuClosed(Menu menu, final boolean closed) {
   switch (this.type) {
    case (byte) 3: {
     // For a SupportMenu the whole menu tree is closed from its root before the parent callback is
     // told.
     if (menu instanceof SupportMenu) {
      ((SupportMenu) menu).parentMenu.getRootMenu().close(false);
     }

     final MenuCallback e = ((ActionMenuHolder) this.delegate).parentCallback;
     if (e != null) {
      e.onMenuClosed(menu, closed);
     }
     return;
    }
    default: {
     final PanelHost b = (PanelHost) this.delegate;
     final Menu root = menu.getRootMenu();
     // A submenu is swapped for its root because panels are matched by their root menu instance.
     final boolean isSubMenu = root != menu;
     if (isSubMenu) {
      menu = root;
     }

     final PanelEntry[] panels = b.panels;
     // Scans linearly for the panel whose menu is this exact instance; a null panels array counts
     // as empty.
     int count = ((panels != null)? panels.length : 0);
     PanelEntry entry = null;
     {
      int index = 0;
      while (index < count) {
       final PanelEntry candidate = panels[index];
       if (candidate != null && candidate.menu == menu) {
        entry = candidate;
        break;
       }
       ++index;
      }
     }

     if (entry != null) {
      // For a submenu the panel gets the root through replacePanel and is set open; for the root
      // menu, closed is passed to setPanelOpen unchanged.
      if (isSubMenu) {
       b.replacePanel(entry.featureId, entry, root);
       b.setPanelOpen(entry, true);
      }
      else {
       b.setPanelOpen(entry, closed);
      }
     }
     return;
    }
   }
  }

 @Override
  public ComposeState completeList(final List rows) {
  return ((ZhuyinDictionary) this.delegate).lookup(rows, true);
 }

 @Override
  public ContentPayload build() {
  final ContentInfo.Builder b = (ContentInfo.Builder) this.delegate;
  final ContentInfo contentInfo = b.build();
  return new ContentPayload(new DriveHolder(contentInfo));
 }

 @Override
  public void setUri(final Uri uri) {
  final ContentInfo.Builder b = (ContentInfo.Builder) this.delegate;
  ContentInfoHelper.setUri(b, uri);
 }

 @Override
  public boolean onMenuItemClick(final Menu menu, final MenuItem item) {
   return false;
  }

 @Override
  public FileChannel openChannel() throws IOException {
   final ParcelFileDescriptor fd = (ParcelFileDescriptor) this.delegate;
   // getStatSize gives -1 when the descriptor is not a regular file, so the descriptor is closed
   // and Checks.fail is called; otherwise the channel reads through an AutoCloseInputStream that
   // takes over the descriptor.
   if (fd.getStatSize() != -1L) {
    return new ParcelFileDescriptor.AutoCloseInputStream(fd).getChannel();
   }
   fd.close();
   Checks.fail("Not a file: " + fd);
   return null;
  }

 @Override
  public void setFlags(final int flags) {
  final ContentInfo.Builder b = (ContentInfo.Builder) this.delegate;
  ContentInfoHelper.setFlags(b, flags);
 }

 @Override
  public ComposeState resolveSuggestion(final List rows) {
   final ZhuyinDictionary instance = (ZhuyinDictionary) this.delegate;
   // Two candidates are weighed: the user dictionary's best match for all rows, and the first
   // system result, from a word query for one row or a phrase query otherwise.
   final ComposeState l = instance.userDictionary.findBest(rows);
   ComposeState r = null;
   List list;
   if (rows.size() == 1) {
     list = instance.queryWord((String) rows.get(0), false, 1);
     if (!list.isEmpty()) {
      r = (ComposeState) list.get(0);
     }
   }
   else {
     list = instance.queryPhrase(1, rows, false);
     if (!list.isEmpty()) {
      r = (ComposeState) list.get(0);
     }
   }
   ComposeState s = r;
   // The system candidate counts as exact when it has one syllable per row and, after normalize,
   // components 0 to 2 agree, plus component 3 when the row has a tone mark.
   exactMatch: {
     if (s != null) {
      final ComposeState state = s;
      final char[][] f = state.syllables;
      if (f != null && f.length == rows.size()) {
        boolean b = true;
        for (int i = 0; i < f.length; ++i) {
          final String s2 = (String) rows.get(i);
          final char[] f2 = ZhuYinComposer.split(s2);
          if (ZhuyinDictionary.normalize(f2[0]) != ZhuyinDictionary.normalize(f[i][0])) {
            b = false;
            break;
          }
          if (ZhuyinDictionary.normalize(f2[1]) != ZhuyinDictionary.normalize(f[i][1])) {
            b = false;
            break;
          }
          if (ZhuyinDictionary.normalize(f2[2]) != ZhuyinDictionary.normalize(f[i][2])) {
            b = false;
            break;
          }
          if (ZhuyinDictionary.findToneMark(s2) != null && ZhuyinDictionary.normalize(f2[3]) != ZhuyinDictionary.normalize(f[i][3])) {
            b = false;
            break;
          }
        }
        if (b) {
          break exactMatch;
        }
      }
      // An inexact match is penalised before comparing it with the other candidate.
      s = CandidateCounter.copy(s);
      final float g;
      g = s.score - 3.0f;
      s.score = g;
      ComposeState composeState = l;
      if (composeState != null) {
        final float g2 = composeState.score;
        // Ties go to the user candidate: a system score of 5.0 drops to 2.0, and a user score of
        // 2.0 then wins.
        if (g2 >= g) {
          s = composeState;
        }
      }
      return s;
     }
   }
   // An exact system match, or no system match at all, gives way to the user candidate whenever
   // one exists.
   if (l != null) {
    s = l;
   }
   return s;
  }

 @Override
  public Object get() {
   // Type 13 treats the delegate as a provider of a Context and returns its package name; every
   // other type returns the delegate itself.
   switch (this.type) {
    case 13 : {
      Object t = null;
      final Object invoke = ((ProviderCallback) this.delegate).get();
      String s;
        s = ((Context) invoke).getPackageName();
        if (s == t) {
          ExceptionThrowers.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
          t = s;
        } else {
          t = s;
        }
        return t;
    }
   }
   
   return this.delegate;
  }

 @Override
  public boolean onSubMenuOpened(final Menu menu) {
   switch (this.type) {
    case (byte) 3: {
     final ActionMenuHolder c = (ActionMenuHolder) this.delegate;
     // Nothing is forwarded for the holder's own menu; other submenus go to the parent callback
     // when one is set.
     if (menu != c.menu) {
      final MenuBinding binding = ((SupportMenu) menu).binding;
      final MenuCallback e = c.parentCallback;
      if (e != null) {
       return e.onSubMenuOpened(menu);
      }
     }
     return false;
    }
   }
   
   final PanelHost b = (PanelHost) this.delegate;
   // Only the root menu of an open, undestroyed host notifies the window callback, yet this path
   // returns true either way.
   if (menu == menu.getRootMenu() && b.open) {
    final Window.Callback callback = b.window.getCallback();
    if (callback != null && !b.destroyed) {
     callback.onMenuOpened(108, menu);
    }
   }
   return true;
  }

 public void addHeader(final String s, final String s2) {
  // Name and value are validated before storing, while addLenient skips these checks.
  HeaderValidator.checkName(s);
  HeaderValidator.checkValue(s2, s);
  this.addLenient(s, s2);
 }

 public void addHeaderLine(final String s) {
  final int index = StringUtils.indexOf(s, ':', 1, 4);
  if (index != -1) {
   this.addLenient(s.substring(0, index), s.substring(index + 1));
   return;
  }
  // With no separator found, a leading colon is dropped and the rest becomes a value under an
  // empty name; an empty string throws StringIndexOutOfBoundsException here.
  if (s.charAt(0) == ':') {
   this.addLenient("", s.substring(1));
   return;
  }
  this.addLenient("", s);
 }

 // Names sit at even indexes with their value right after; the value is trimmed, the name is not.
 public void addLenient(final String s, final String s2) {
  final ArrayList list = (ArrayList) this.delegate;
  list.add(s);
  list.add(StringUtils.trim(s2).toString());
 }

 public HeaderList toHeaders() {
  return new HeaderList((String[]) ((ArrayList) this.delegate).toArray(new String[0]));
 }

 public String getLast(final String s) {
  final ArrayList list = (ArrayList) this.delegate;
  int index = list.size() - 2;
  // Index starts at the last name, for example 2 for four entries, and steps down by 2 until it
  // reaches last; an empty list gives -2 and returns null.
  final int last = ProgressionUtils.lastElement(index, 0, -2);
  // Searches backwards so the most recently added value wins.
  if (last <= index) {
   for (; !s.equalsIgnoreCase((String) list.get(index)); index -= 2) {
    if (index == last) {
     return null;
    }
   }
   return (String) list.get(index + 1);
  }
  return null;
 }

 // Returns the stored value and stores the next one, wrapping to 0 after Integer.MAX_VALUE.
 public int incrementCounter(final String s) {
  final WorkDatabase database = (WorkDatabase) this.delegate;
  // endTransaction commits only if setTransactionSuccessful ran, so a failure leaves the stored
  // value unchanged; a missing key returns 0 and stores 1.
  database.beginTransaction();
  int current;
  try {
   final Long value = ((PreferenceQuery) database.preferenceDao()).getLongValue(s);
   current = ((value != null)? value.intValue() : 0);
   final int next = current != Integer.MAX_VALUE ? current + 1 : 0;
   ((PreferenceQuery) database.preferenceDao()).insertPreference(new PreferenceEntry(s, next));
   database.setTransactionSuccessful();
  }
  finally {
   database.endTransaction();
  }
  return current;
 }

 @Override
  public void closePanel(final Menu menu) {
   final ToolbarHost b = (ToolbarHost) this.delegate;
   // A showing toolbar menu is reported closed; otherwise the menu is reported opened only if
   // onPreparePanel accepts it.
   final boolean o = b.host.toolbar.isMenuShowing();
   final Window.Callback callback = b.callback;
   if (o) {
    callback.onPanelClosed(108, menu);
    return;
   }
   if (callback.onPreparePanel(0, null, menu)) {
    callback.onMenuOpened(108, menu);
   }
  }

 public void resumeWithError(final Object o) {
  final ClearCredentialException e = (ClearCredentialException) o;
  final ContinuationHolder b = (ContinuationHolder) this.delegate;
  // A result is delivered only while the holder is still in a SuspendState; otherwise it is
  // dropped.
  if (b.getState() instanceof SuspendState) {
   b.resumeWith(new WrappedThrowable(e));
  }
 }

 public void resumeWithSuccess(final Object o) {
  final ContinuationHolder b = (ContinuationHolder) this.delegate;
  if (b.getState() instanceof SuspendState) {
   b.resumeWith(Unit.INSTANCE);
  }
 }

 public void removeAll(final String s) {
  final ArrayList list = (ArrayList) this.delegate;
  // After a name and its value are removed, i steps back 2, so the increment revisits the same
  // index, which now holds the next pair.
  for (int i = 0; i < list.size(); i += 2) {
   if (s.equalsIgnoreCase((String) list.get(i))) {
    list.remove(i);
    list.remove(i);
    i -= 2;
   }
  }
 }

 @Override
  public void setExtras(final Bundle extras) {
  final ContentInfo.Builder b = (ContentInfo.Builder) this.delegate;
  ContentInfoHelper.setExtras(b, extras);
 }

 public void writeGroup(final int n, final Object o, final MessageWriter he) throws IOException {
  final CodedWriter b = (CodedWriter) this.delegate;
  final androidx.datastore.preferences.protobuf.a message = (androidx.datastore.preferences.protobuf.a) o;
  // Start and end group tags around the message.
  b.writeTag(n, 3);
  he.writeTo(message, b.wrapper);
  b.writeTag(n, 4);
 }

 public TypedDelegate(final Object delegate, final byte type) {
  this.type = type;
  this.delegate = delegate;
 }

 public TypedDelegate(final CodedWriter client) {
  this.type = 7;
  Charset charset = Charsets.DEFAULT;
  this.delegate = client;
  // Links the writer back to this instance through wrapper, which writeGroup passes on when
  // writing a nested message.
  client.wrapper = this;
 }

 public TypedDelegate(final ViewHolder oc) {
  this.type = 21;
  this.delegate = (ImmutableCollection) oc.items;
 }

 public TypedDelegate(final TextView view) {
  this.type = 12;
  this.delegate = new TextViewHolder(view);
 }

 public TypedDelegate(final ExecutorHolder v) {
  this.type = 25;
  // Zero core threads, an unbounded maximum, a 60-second keep-alive and a SynchronousQueue mean
  // each task takes an idle thread or a new one, and idle threads end after a minute.
  this.delegate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), v);
 }

 public TypedDelegate(final ClipData clip, final int type) {
  this.type = 8;
  this.delegate = ContentInfoHelper.buildFromClip(clip, type);
 }
}
