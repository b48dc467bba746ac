/*
 * Runs one of many small deferred jobs, chosen in run() by the taskType byte given at
 * construction. Each branch casts target to the type that job expects, so the pair must match or
 * run throws ClassCastException. Jobs include recreating an activity, advancing animations each
 * frame and reposting the frame callback, loading an emoji font and reporting it to a callback,
 * draining a serial task queue, saving a topic operation queue to SharedPreferences, and various
 * view refresh, lifecycle and release calls. Every taskType outside 0 to 28 falls to the default
 * branch.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.inputmethodservice.InputMethodService;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.view.Choreographer;

import androidx.preference.Preference;
import androidx.webkit.WebViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.core.R;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;
import tw.torrevex.view.CandidateView;
import tw.torrevex.view.EmojiKeyboardView;
import tw.torrevex.view.VerticalViewPager;

public final class TaskRunnable implements Runnable {
   public final byte taskType;
   public final Object target;

   public TaskRunnable(Object target, byte taskType) {
      this.taskType = taskType;
      this.target = target;
   }

   /**
    * Saves store.c as one string with a comma after each entry, so entries a and b become "a,b,".
    */
   private final void persistTopicQueue() {
      ee3 store = (ee3) this.target;
      ArrayDeque queue = (ArrayDeque) store.c;

      // The loop runs while holding the deque's monitor, so code that also synchronizes on it
      // can't change it mid-iteration.
      synchronized (queue) {
         SharedPreferences.Editor editor = ((SharedPreferences) store.b).edit();
         StringBuilder builder = new StringBuilder();

         for (String operation : (ArrayDeque<String>) store.c) {
            builder.append(operation);
            builder.append(",");
         }

         // apply() updates the in-memory preferences at once and writes to disk asynchronously.
         editor.putString("topic_operation_queue", builder.toString()).apply();
      }
   }

   /**
    * Runs the tasks in queue.c one at a time on the calling thread, with queue.d as a running
    * flag. A call made while d is set returns at once, so only one drain proceeds at a time.
    */
   private final void drainQueue() {
      ms1 queue = (ms1) this.target;
      Runnable task;
      synchronized (queue.c) {
         if (queue.d) {
            return;
         }

         // Polling and updating d in the same lock keeps d true exactly while a taken task is
         // still to be run.
         task = (Runnable) queue.c.pollFirst();
         queue.d = task != null;
      }

      while (task != null) {
         try {
            task.run();
         } catch (Throwable error) {
            synchronized (queue.c) {
               queue.d = false;

               try {
                  queue.a.execute(queue.b);
               } catch (RejectedExecutionException ignored) {
               }
            }

            throw error;
         }

         // The next task is polled only after the previous one returns, so tasks never overlap
         // within one drain.
         synchronized (queue.c) {
            task = (Runnable) queue.c.pollFirst();
            queue.d = task != null;
         }
      }
   }

   @Override
   public final void run() {
      switch (this.taskType) {
         // A finishing activity is left alone. Otherwise every failure or missing piece on this
         // path ends in a plain recreate().
         case 0: {
            Activity activity = (Activity) this.target;
            if (activity.isFinishing()) {
               return;
            }

            Handler mainHandler = y3.g;
            Method relaunchMethod = y3.f;
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 28, recreate() is used directly.
            if (sdkInt >= 28) {
               activity.recreate();
               return;
            }

            // On API 26 and 27 the relaunch route needs y3.f, and without it recreate() is used.
            if (sdkInt == 26 || sdkInt == 27) {
               if (relaunchMethod == null) {
                  activity.recreate();
                  return;
               }
            }

            // If both y3.e and y3.d are null, the reflective route is skipped.
            if (y3.e == null && y3.d == null) {
               activity.recreate();
               return;
            }

            // A null token or activityThread, read from the activity via y3.c and y3.b, falls back
            // to recreate().
            try {
               Object token = y3.c.get(activity);
               if (token == null) {
                  activity.recreate();
                  return;
               }

               Object activityThread = y3.b.get(activity);
               if (activityThread == null) {
                  activity.recreate();
                  return;
               }

               // The x3 callbacks are registered before the relaunch, and a DualTargetTask holding
               // them with the token is posted to the main handler.
               Application application = activity.getApplication();
               x3 callbacks = new x3(activity);
               application.registerActivityLifecycleCallbacks(callbacks);
               mainHandler.post(new DualTargetTask(callbacks, token, (byte) 1));
               boolean useRelaunch;
               // Only API 26 and 27 invoke the relaunch method on activityThread, with the token
               // and fixed default arguments. Levels below 26 call recreate().
               if (sdkInt != 26 && sdkInt != 27) {
                  useRelaunch = false;
               } else {
                  useRelaunch = true;
               }

               // The finally block posts a PairedTargetTask with the application and callbacks
               // even when the relaunch throws.
               try {
                  if (useRelaunch) {
                     Object[] args = new Object[]{
                        token, null, null, Integer.valueOf(0), Boolean.valueOf(false), null, null, Boolean.valueOf(false), Boolean.valueOf(false)
                     };
                     relaunchMethod.invoke(activityThread, args);
                  } else {
                     activity.recreate();
                  }
               } finally {
                  mainHandler.post(new PairedTargetTask(application, callbacks, (byte) 2));
               }

               return;
            } catch (Throwable error) {
               activity.recreate();
               return;
            }
         }
         // Advances every animation in handler.b by one frame. While any remain, it reposts itself
         // for the next frame.
         case 1: {
            sd handler = (sd) ((sd) this.target).c.b;
            long frameTime = SystemClock.uptimeMillis();
            ArrayList animations = handler.b;
            long currentTime = SystemClock.uptimeMillis();

            // Finished animations are set to null in place, not removed, so indexes stay stable
            // during this loop. The null entries are compacted afterwards when f is set.
            for (int index = 0; index < animations.size(); index++) {
               pm3 animation = (pm3) animations.get(index);
               if (animation != null) {
                  hk3 delayedStarts = handler.a;
                  Long startTime = (Long) delayedStarts.get(animation);
                  // An animation whose delayed-start time is still now or later is skipped this
                  // frame. Once that time has passed, its entry is removed and the animation runs.
                  if (startTime != null) {
                     if (startTime.longValue() >= currentTime) {
                        continue;
                     }

                     delayedStarts.remove(animation);
                  }

                  long lastFrameTime = animation.i;
                  // On the first frame (i == 0) the frame time is only recorded and the current
                  // value b is passed to a(), without advancing.
                  if (lastFrameTime == 0L) {
                     animation.i = frameTime;
                     animation.a(animation.b);
                  } else {
                     animation.i = frameTime;
                     float durationScale = sd.a().g;
                     long deltaTime;
                     // A duration scale of 0 turns the delta into Integer.MAX_VALUE milliseconds.
                     // Otherwise elapsed time is divided by the scale, so 16 ms at scale 0.5 gives
                     // 32 ms.
                     if (durationScale == 0.0F) {
                        deltaTime = 2147483647L;
                     } else {
                        deltaTime = (long) ((float) (frameTime - lastFrameTime) / durationScale);
                     }

                     boolean finished;
                     // When o is set, any pending target n is first written into m.i. The value
                     // then snaps to m.i with zero velocity, and the animation finishes.
                     if (animation.o) {
                        if (animation.n != Float.MAX_VALUE) {
                           animation.m.i = animation.n;
                           animation.n = Float.MAX_VALUE;
                        }

                        animation.b = (float) animation.m.i;
                        animation.a = 0.0F;
                        animation.o = false;
                        finished = true;
                     } else {
                        qm3 spring = animation.m;
                        float value = animation.b;
                        float velocity = animation.a;
                        float newValue;
                        // A pending target n (Float.MAX_VALUE means none) splits the step in two.
                        // The first half of delta runs with m as it is, then n goes into m.i and
                        // the second half continues from the first half's value and velocity. An
                        // odd delta loses 1 ms, so 33 becomes 16 + 16.
                        if (animation.n != Float.MAX_VALUE) {
                           ns0 state = spring.c(value, velocity, deltaTime / 2L);
                           qm3 pendingSpring = animation.m;
                           pendingSpring.i = animation.n;
                           animation.n = Float.MAX_VALUE;
                           state = pendingSpring.c(state.a, state.b, deltaTime / 2L);
                           newValue = state.a;
                           animation.b = newValue;
                           animation.a = state.b;
                        } else {
                           ns0 state = spring.c(value, velocity, deltaTime);
                           newValue = state.a;
                           animation.b = newValue;
                           animation.a = state.b;
                        }

                        // The value is clamped into the range [h, g].
                        animation.b = Math.max(newValue, animation.h);
                        animation.b = Math.min(animation.b, animation.g);
                        float clampedValue = animation.b;
                        float clampedVelocity = animation.a;
                        spring = animation.m;
                        // The animation finishes when |velocity| < m.e and |value - m.i| < m.d,
                        // and then value snaps to m.i and velocity to 0.
                        if (Math.abs(clampedVelocity) < spring.e && Math.abs(clampedValue - (float) spring.i) < spring.d) {
                           animation.b = (float) animation.m.i;
                           animation.a = 0.0F;
                           finished = true;
                        } else {
                           finished = false;
                        }
                     }

                     // The clamp is repeated because the snap to m.i in either branch can land
                     // outside [h, g].
                     animation.b = Math.min(animation.b, animation.g);
                     animation.b = Math.max(animation.b, animation.h);
                     animation.a(animation.b);
                     // On finish, the animation leaves the delayed-start map and its running slot
                     // is nulled, with f set so the list is compacted later. i is reset to 0, so a
                     // restart goes through the first-frame path.
                     if (finished) {
                        ArrayList listeners = animation.k;
                        animation.f = false;
                        sd instance = sd.a();
                        instance.a.remove(animation);
                        ArrayList running = instance.b;
                        int position = running.indexOf(animation);
                        if (position >= 0) {
                           running.set(position, null);
                           instance.f = true;
                        }

                        animation.i = 0L;
                        animation.c = false;

                        for (int j = 0; j < listeners.size(); j++) {
                           if (listeners.get(j) != null) {
                              py3 listener = (py3) listeners.get(j);
                              float endValue = animation.b;
                              if (endValue < 1.0F) {
                                 throw null;
                              }

                              throw null;
                           }
                        }

                        // Null listener slots are removed from the end backwards, so each removal
                        // leaves the indexes still to be visited unchanged.
                        for (int j = listeners.size() - 1; j >= 0; j--) {
                           if (listeners.get(j) == null) {
                              listeners.remove(j);
                           }
                        }
                     }
                  }
               }
            }

            // Null slots left by finished animations are removed backwards. When the list empties
            // on API 33+, the duration-scale listener held in h.b is unregistered and cleared.
            if (handler.f) {
               for (int index = animations.size() - 1; index >= 0; index--) {
                  if (animations.get(index) == null) {
                     animations.remove(index);
                  }
               }

               if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                  eo2 scaleListenerHolder = handler.h;
                  ValueAnimator.unregisterDurationScaleChangeListener((qd) scaleListenerHolder.b);
                  scaleListenerHolder.b = null;
               }
               handler.f = false;
            }

            // While any animation remains, a new rd wrapping handler.d is posted to the
            // Choreographer held in e.b for the next frame.
            if (animations.size() > 0) {
               eo2 choreographerHolder = handler.e;
               TaskRunnable frameTask = handler.d;
               Choreographer choreographer = (Choreographer) choreographerHolder.b;
               choreographer.postFrameCallback(new rd(frameTask));
            }

            return;
         }
         case 2: {
            // refreshPending is cleared before refresh() runs.
            CandidateView candidateView = (CandidateView) this.target;
            ArrayList suggestions = CandidateView.suggestions;
            candidateView.refreshPending = false;
            candidateView.refresh();
            return;
         }
         case 3:
            ((CarouselLayoutManager) this.target).t0();
            return;
         case 4: {
            // The held runnable runs at most once per post. It is cleared only after run()
            // returns, so if it throws the reference stays set.
            PendingRunnableHolder holder = (PendingRunnableHolder) this.target;
            Runnable pending = holder.pendingRunnable;
            if (pending != null) {
               pending.run();
               holder.pendingRunnable = null;
            }
            return;
         }
         case 5:
            RefreshScheduler.runScheduled((RefreshScheduler) this.target);
            return;
         case 6: {
            // Resets the two-press state: the hint goes back to press_twice_to_send, the pending
            // emoji is cleared and the index is set to -1.
            EmojiKeyboardView keyboardView = (EmojiKeyboardView) this.target;
            int mode = EmojiKeyboardView.mode;
            keyboardView.hintView.setText(R.string.press_twice_to_send);
            keyboardView.pendingEmoji = null;
            keyboardView.pendingIndex = -1;
            return;
         }
         case 7: {
            // Proceeds only if callback g is set, checked under lock c. The font work then runs
            // outside the lock.
            r61 loader = (r61) this.target;
            synchronized (loader.c) {
               if (loader.g == null) {
                  return;
               }
            }

            // Success goes to callback.z and any Throwable to callback.y, in both cases under lock
            // c and only if g is still non-null. loader.b() runs after either outcome.
            try {
               b71 font = loader.c();
               int resultCode = font.f;
               if (resultCode == 2) {
                  synchronized (loader.c) {
                  }
               }

               // Any nonzero result code, for example 1 or 2, throws a RuntimeException that the
               // catch below passes to y.
               if (resultCode != 0) {
                  throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
               }

               nw3 metadata;
               try {
                  Method traceMethod = ew3.b;
                  Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                  Context context = loader.a;
                  b71[] fonts = new b71[]{font};
                  uh4 typefaceImpl = i14.a;
                  pk0.h("TypefaceCompat.createFromFontInfo");
                  Typeface typeface;
                  try {
                     typeface = i14.a.k(context, fonts, 0);
                  } finally {
                     Trace.endSection();
                  }

                  MappedByteBuffer buffer = bk4.v(loader.a, font.a);
                  // A missing mapped font buffer or typeface counts as a failure and goes to the
                  // error path.
                  if (buffer == null || typeface == null) {
                     throw new RuntimeException("Unable to open file.");
                  }

                  try {
                     Trace.beginSection("EmojiCompat.MetadataRepo.create");
                     metadata = new nw3(typeface, fk0.u(buffer));
                  } finally {
                     Trace.endSection();
                  }
               } finally {
                  Trace.endSection();
               }

               // The metadata repo is built from the typeface and fk0.u of the mapped buffer
               // before being passed to z.
               synchronized (loader.c) {
                  o4 callback = loader.g;
                  if (callback != null) {
                     callback.z(metadata);
                  }
               }

               loader.b();
               return;
            } catch (Throwable error) {
               synchronized (loader.c) {
                  o4 callback = loader.g;
                  if (callback != null) {
                     callback.y(error);
                  }
               }

               loader.b();
               return;
            }
         }
         case 8:
            for (hh4 listener : (ArrayList<hh4>) ((androidx.fragment.app.d) this.target).n) {
            }
            return;
         case 9:
            ((CallCounter) this.target).count++;
            return;
         case 10: {
            // Trace.endSection runs after the callback on both paths.
            wb callback = (wb) this.target;
            le3.a("Cronet JavaUrlRequest.AsyncUrlRequestCallback#executeOnFallbackExecutor  onFailed running callback");
            try {
               callback.run();
            } catch (Throwable error) {
               // If the callback threw and ending the section also fails, that second failure is
               // added as suppressed to the original error, which is rethrown.
               try {
                  Trace.endSection();
               } catch (Throwable suppressed) {
                  error.addSuppressed(suppressed);
               }

               throw error;
            }

            Trace.endSection();
            return;
         }
         case 11: {
            // Passes this traffic info to request.u.D. A RuntimeException there is logged at info
            // level and not rethrown, so it doesn't escape run().
            ks1 trafficInfo = (ks1) this.target;

            try {
               ns1 request = trafficInfo.d;
               request.u.D(request.t, trafficInfo.a());
            } catch (RuntimeException error) {
               Log.i("ns1", "Error while trying to log CronetTrafficInfo: ", error);
            }

            return;
         }
         case 12:
            drainQueue();
            return;
         case 13: {
            MaterialButton button = (MaterialButton) this.target;
            int[] buttonState = MaterialButton.I;
            button.p();
            return;
         }
         // Settings are reloaded first. The status is pushed to the settings activity only if one
         // is currently held.
         case 14: {
            ((SettingsManager) this.target).reload(true, false);
            AtomicBoolean activeFlag = ZhuYinIMESettingsActivity.activeFlag;
            ZhuYinIMESettingsActivity settingsActivity = CurrentActivityHolder.getSettingsActivity();
            if (settingsActivity != null) {
               settingsActivity.updateStatus(SettingsStatus.current());
            }
            return;
         }
         case 15: {
            // ON_PAUSE is dispatched when b is 0, and c is set. ON_STOP follows only when a is
            // also 0 and c is set, and then d is set.
            kn2 lifecycleOwner = (kn2) this.target;
            n02 registry = lifecycleOwner.f;
            if (lifecycleOwner.b == 0) {
               lifecycleOwner.c = true;
               registry.e(b02.ON_PAUSE);
            }

            if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
               registry.e(b02.ON_STOP);
               lifecycleOwner.d = true;
            }
            return;
         }
         case 16:
            persistTopicQueue();
            return;
         case 17: {
            jz tracker = (jz) this.target;
            tracker.c = false;
            SideSheetBehavior behavior = (SideSheetBehavior) tracker.e;
            n84 dragHelper = behavior.i;
            if (dragHelper != null && dragHelper.f()) {
               tracker.a(tracker.b);
            } else if (behavior.h == 2) {
               behavior.s(tracker.b);
            }
            return;
         }
         case 18: {
            SoundVolumeDialogFragment dialog = (SoundVolumeDialogFragment) this.target;
            // Sleeps 150 ms on whatever thread runs this job, then sets suppressVolumeUpdate. An
            // interrupt during the sleep is swallowed and leaves the flag unset.
            try {
                Thread.sleep(150);
                dialog.suppressVolumeUpdate = true;
            } catch (Exception e) {
            }
            return;
         }
         case 19: {
            VerticalViewPager pager = (VerticalViewPager) this.target;
            int[] styleAttrs = VerticalViewPager.styleAttrs;
            pager.refreshPages();
            return;
         }
         case 20: {
            WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback) this.target;
            Uri baseUri = WebViewCompat.a;
            callback.onSuccess(new ProductPriceInfo((byte) 24));
            return;
         }
         case 21: {
            fc4 pending = (fc4) this.target;
            Uri baseUri = WebViewCompat.a;
            ProductPriceInfo result = new ProductPriceInfo((byte) 24);
            return;
         }
         case 22: {
            te4 request = (te4) this.target;
            // Logs a warning under the FirebaseMessaging tag, naming the intent's action, before
            // passing null to request.b.d.
            StringBuilder message = new StringBuilder("Service took too long to process intent: ");
            message.append(request.a.getAction());
            message.append(" finishing.");
            Log.w("FirebaseMessaging", message.toString());
            request.b.d(null);
            return;
         }
         case 23: {
            nw3 metadata = (nw3) this.target;
            ((wc3) metadata.d_3).h(new TargetTask(metadata, (byte) 22));
            return;
         }
         case 24: {
            InputMethodService ime = (ZhuYinIME) this.target;
            String deviceName = ZhuYinIME.deviceName;
            // Key code 21 is KeyEvent.KEYCODE_DPAD_LEFT, so this sends a left-arrow down and up
            // pair through the input method.
            ime.sendDownUpKeyEvents(21);
            return;
         }
         case 25: {
            SoundPool soundPool = (SoundPool) this.target;
            // After release() the SoundPool can't be used again.
            soundPool.release();
            return;
         }
         case 26: {
            Preference preference = (Preference) this.target;
            AtomicBoolean activeFlag = ZhuYinIMESettingsActivity.activeFlag;
            preference.s();
            return;
         }
         case 27:
            com.vungle.ads.internal.session.b.b((File) this.target);
            return;
         case 28:
            com.vungle.ads.internal.omsdk.c.a((com.vungle.ads.internal.omsdk.c) this.target);
            return;
         // Any taskType not listed above, including negative bytes, reaches this branch.
         default:
            com.vungle.ads.internal.ui.view.g.a((com.vungle.ads.internal.ui.view.g) this.target);
            return;
      }
   }

}
