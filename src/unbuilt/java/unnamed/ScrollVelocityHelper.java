/*
 * Turns motion events on one axis into flings of a scroll target, which is a NestedScrollView for
 * tag 15 and a RecyclerView otherwise. handleMotionEvent recomputes the cached fling limits
 * whenever the source, device or axis changes, then feeds the event into a VelocityTracker. Before
 * API 34 it also keeps its own ring buffer of rotary samples, stored in WeakCacheHolder.sCache
 * under that tracker. The axis velocity is scaled by the target's scroll factor; if it reaches the
 * minimum, it is clamped to the maximum and flung, and lastScrollDelta keeps the last fling so
 * that a sign change stops scrolling.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.Objects;

public final class ScrollVelocityHelper {
    /**
     * Index 0 is the minimum fling velocity, or Integer.MAX_VALUE when flinging is unavailable;
     * index 1 is the maximum, or Integer.MIN_VALUE in that case.
     */
    public final int[] flingLimits;
    public int lastAxis;
    /**
     * Holds the velocity of the last fling that fired, or 0 when the last attempt did not fling;
     * its sign is compared with the next velocity.
     */
    public float lastScrollDelta;
    public final Context context;
    public int lastSource;
    /**
     * Obtained lazily on the first usable event, and recycled once the minimum becomes
     * Integer.MAX_VALUE.
     */
    public VelocityTracker velocityTracker;
    public final TaggedHolder scrollTarget;
    public int lastDeviceId;

    public ScrollVelocityHelper(Context context, TaggedHolder scrollTarget) {
        super();
        // The -1 starting values make the first event with a real source, device and axis compute
        // the limits.
        this.lastAxis = -1;
        this.lastSource = -1;
        this.lastDeviceId = -1;
        this.flingLimits = new int[]{0x7FFFFFFF, 0};
        this.context = context;
        this.scrollTarget = scrollTarget;
    }

    public final void handleMotionEvent(MotionEvent event, int axis) {
        int source = event.getSource();
        int deviceId = event.getDeviceId();
        boolean limitsChanged = false;
        // Fling limits are only recomputed when the source, device or axis changes.
        if(this.lastSource != source || this.lastDeviceId != deviceId || this.lastAxis != axis) {
            Context context = this.context;
            ViewConfiguration configuration = ViewConfiguration.get(context);
            int minVelocity;
            // From API 34 the platform gives the limits per device, axis and source. Earlier
            // versions use ViewConfiguration, or the framework dimension resources for source
            // 4194304 on axis 26.
            if(Build.VERSION.SDK_INT >= 34) {
                minVelocity = VelocityApiHelper.getMinimumFlingVelocity(configuration, event.getDeviceId(), axis, event.getSource());
            }
            else {
                InputDevice device = InputDevice.getDevice(event.getDeviceId());
                // A missing device, or one with no motion range for this axis and source, disables
                // flinging by setting the minimum to MAX_VALUE.
                if(device == null || device.getMotionRange(axis, event.getSource()) == null) {
                    minVelocity = 0x7FFFFFFF;
                }
                else {
                    Resources resources = context.getResources();
                    int identifier = -1;
                    if(event.getSource() == 4194304 && axis == 26) {
                        identifier = resources.getIdentifier("config_viewMinRotaryEncoderFlingVelocity", "dimen", "android");
                    }
                    Objects.requireNonNull(configuration);
                    // identifier stays -1 outside the rotary case. A value of 0 means the resource
                    // lookup failed, and both that and a negative pixel size disable flinging.
                    if(identifier == -1) {
                        minVelocity = configuration.getScaledMinimumFlingVelocity();
                    }
                    else {
                        if(identifier != 0) {
                            minVelocity = resources.getDimensionPixelSize(identifier);
                            if(minVelocity < 0) {
                                minVelocity = 0x7FFFFFFF;
                            }
                        }
                        else {
                            minVelocity = 0x7FFFFFFF;
                        }
                    }
                }
            }

            this.flingLimits[0] = minVelocity;
            int maxVelocity;
            if(Build.VERSION.SDK_INT >= 34) {
                maxVelocity = VelocityApiHelper.getMaximumFlingVelocity(configuration, event.getDeviceId(), axis, event.getSource());
            }
            else {
                InputDevice device = InputDevice.getDevice(event.getDeviceId());
                if(device == null || device.getMotionRange(axis, event.getSource()) == null) {
                    // Integer.MIN_VALUE as the maximum mirrors the disabled minimum above.
                    maxVelocity = 0x80000000;
                }
                else {
                    Resources resources = context.getResources();
                    int identifier = -1;
                    if(event.getSource() == 4194304 && axis == 26) {
                        identifier = resources.getIdentifier("config_viewMaxRotaryEncoderFlingVelocity", "dimen", "android");
                    }
                    Objects.requireNonNull(configuration);
                    if(identifier == -1) {
                        maxVelocity = configuration.getScaledMaximumFlingVelocity();
                    }
                    else {
                        if(identifier != 0) {
                            maxVelocity = resources.getDimensionPixelSize(identifier);
                            if(maxVelocity < 0) {
                                maxVelocity = 0x80000000;
                            }
                        }
                        else {
                            maxVelocity = 0x80000000;
                        }
                    }
                }
            }

            this.flingLimits[1] = maxVelocity;
            this.lastSource = source;
            this.lastDeviceId = deviceId;
            this.lastAxis = axis;
            // Recorded so that the scroll target is stopped below whenever the limits were just
            // refreshed.
            limitsChanged = true;
        }

        // With a minimum of MAX_VALUE no fling can reach it, so the else branch releases the
        // tracker instead of feeding it.
        if(this.flingLimits[0] != 0x7FFFFFFF) {
            if(this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }

            VelocityTracker tracker = this.velocityTracker;
            tracker.addMovement(event);
            // Before API 34 the rotary encoder velocity is tracked here.
            if(Build.VERSION.SDK_INT < 34 && event.getSource() == 4194304) {
                // The ring data is keyed by the tracker in a shared map, so it stays with the
                // tracker rather than with this helper.
                Map weakCache = WeakCacheHolder.sCache;
                if(!weakCache.containsKey(tracker)) {
                    weakCache.put(tracker, new RotaryVelocityData());
                }

                RotaryVelocityData data = (RotaryVelocityData) weakCache.get(tracker);
                long[] eventTimes = data.eventTimes;
                long eventTime = event.getEventTime();
                int sampleCount = data.sampleCount;
                // A gap of more than 40 ms since the newest stored sample restarts the buffer.
                // Example: newest at 100 ms, new event at 150 ms; 150 - 100 = 50 > 40, so the
                // count drops to 0 and the new sample becomes the only one.
                if(sampleCount != 0 && eventTime - eventTimes[data.index] > 40) {
                    data.sampleCount = 0;
                    data.velocity = 0f;
                    sampleCount = 0;
                }

                // index advances before the write, so it always points at the newest sample. The
                // count stops at 20, the buffer size, and older slots are overwritten.
                data.index = (data.index + 1) % 20;
                if(sampleCount != 20) {
                    data.sampleCount = sampleCount + 1;
                }

                data.axisValues[data.index] = event.getAxisValue(26);
                eventTimes[data.index] = eventTime;
            }

            // Units of 1000 give the platform velocities per second; the rotary result below is
            // multiplied by 1000 to match, because its times are in milliseconds.
            tracker.computeCurrentVelocity(1000, Float.MAX_VALUE);
            RotaryVelocityData data = (RotaryVelocityData) WeakCacheHolder.sCache.get(tracker);
            if(data != null) {
                float[] axisValues = data.axisValues;
                long[] eventTimes = data.eventTimes;
                float velocity = 0f;
                if(data.sampleCount >= 2) {
                    int lastIndex = data.index;
                    // start is the oldest counted sample. Example: index 3 with 5 samples gives (3
                    // + 20 - 4) % 20 = 19, so the samples sit in slots 19, 0, 1, 2 and 3.
                    int start = (lastIndex + 20 - (data.sampleCount - 1)) % 20;
                    long lastTime = eventTimes[lastIndex];
                    // Drops samples older than 100 ms before the newest one.
                    while(lastTime - eventTimes[start] > 100) {
                        --data.sampleCount;
                        start = (start + 1) % 20;
                    }

                    int count = data.sampleCount;
                    if(count >= 2) {
                        // With two samples, the velocity is the newer axis value divided by the
                        // time between them; equal timestamps leave it at 0. Example: a value of 3
                        // arriving 10 ms after the first gives 0.3, which becomes 300 after
                        // scaling.
                        if(count == 2) {
                            int next = (start + 1) % 20;
                            if(eventTimes[start] != eventTimes[next]) {
                                velocity = axisValues[next] / ((float) (eventTimes[next] - eventTimes[start]));
                            }
                        }
                        else {
                            // work accumulates W from step velocities, where each step velocity is
                            // the axis value over the time gap; the velocity implied so far is
                            // sign(W) times sqrt(2|W|). The first counted step is halved, and
                            // steps with equal times are skipped. Example: a first step of 2 gives
                            // 2·(2 - 0) = 4, halved to 2, and sqrt(2·2) = 2 recovers it.
                            float work = 0f;
                            int samples = 0;
                            for(int i = 0; i < data.sampleCount - 1; ++i) {
                                int position = i + start;
                                long time = eventTimes[position % 20];
                                int next = (position + 1) % 20;
                                if(eventTimes[next] != time) {
                                    ++samples;
                                    float sign = work < 0f ? -1f : 1f;
                                    float previousVelocity = sign * ((float) Math.sqrt(Math.abs(work) * 2f));
                                    float currentVelocity = axisValues[next] / ((float) (eventTimes[next] - time));
                                    work += Math.abs(currentVelocity) * (currentVelocity - previousVelocity);
                                    if(samples == 1) {
                                        work *= 0.5f;
                                    }
                                }
                            }

                            velocity = (work < 0f ? -1f : 1f) * ((float) Math.sqrt(Math.abs(work) * 2f));
                        }
                    }
                }

                // The result is scaled to per second and clamped to plus or minus Float.MAX_VALUE,
                // the same cap passed to computeCurrentVelocity.
                data.velocity = velocity * 1000f;
                if(data.velocity < -Math.abs(Float.MAX_VALUE)) {
                    data.velocity = -Math.abs(Float.MAX_VALUE);
                }
                else if(data.velocity > Math.abs(Float.MAX_VALUE)) {
                    data.velocity = Math.abs(Float.MAX_VALUE);
                }
            }

            float axisVelocity;
            // Before API 34 the tracker supplies only axes 0 and 1; other axes read the rotary
            // data for axis 26 and 0 for everything else.
            if(Build.VERSION.SDK_INT >= 34) {
                axisVelocity = VelocityApiHelper.getAxisVelocity(tracker, axis);
            }
            else if(axis == 0) {
                axisVelocity = tracker.getXVelocity();
            }
            else if(axis == 1) {
                axisVelocity = tracker.getYVelocity();
            }
            else {
                RotaryVelocityData rotary = (RotaryVelocityData) WeakCacheHolder.sCache.get(tracker);
                axisVelocity = rotary != null && axis == 26 ? rotary.velocity : 0f;
            }

            TaggedHolder ctx = this.scrollTarget;
            float coefficient;
            // The coefficient is the negated scroll factor: the NestedScrollView's vertical
            // factor, or for a RecyclerView c0 when n.e() holds, else b0 when n.d() holds, else 0.
            switch(ctx.tag) {
            	case 15: {
            		coefficient = -((NestedScrollView) ctx.payload).getVerticalScrollFactorCompat();
            		break;
            	}
            	default: {
            		RecyclerView rv15 = (RecyclerView) ctx.payload;
            		if(rv15.n.e()) {
            			coefficient = -rv15.c0;
                    }
            		else {
            			if(!rv15.n.d()) {
            				coefficient = 0.0F;
            				break;
                        }

            			coefficient = -rv15.b0;
            		}

            		break;
            	}

            }

            float scaledVelocity = coefficient * axisVelocity;
            float signum = Math.signum(scaledVelocity);
            // Scrolling stops when the limits were just refreshed, or when the new sign is
            // non-zero and differs from the last fling's. Example: a last fling of 500 followed by
            // -300 stops the target first.
            if(limitsChanged || signum != Math.signum(this.lastScrollDelta) && signum != 0f) {
                ctx.stopScrolling();
            }

            // A velocity below the minimum in magnitude does nothing and leaves lastScrollDelta
            // unchanged; anything else is clamped. Example: limits 50 and 8000 turn -9000 into
            // -8000.
            if(!(Math.abs(scaledVelocity) < this.flingLimits[0])) {
            	int maxVelocity = this.flingLimits[1];
            	float fv = Math.max(-maxVelocity, Math.min(scaledVelocity, maxVelocity));
            	boolean fired;
            	switch(ctx.tag) {
            		case 15: {
            			if(fv != 0f) {
                            ctx.stopScrolling();
                            ((NestedScrollView) ctx.payload).j(((int) fv));
            				fired = true;
            				break;
            			}

            			fired = false;
            			break;
            		}
            		default: {
            			// A RecyclerView flings on y when n.e() holds and on x when only n.d()
            			// holds; a distance that casts to 0 flings nothing.
            			int distX = 0;
            			int distY = 0;
            			RecyclerView rv1 = (RecyclerView) ctx.payload;
            			if(rv1.n.e()) {
            				distY = ((int) fv);
            			}
            			else if(rv1.n.d()) {
            				distX = ((int) fv);
            			}

            			if(distX == 0 && distY == 0) {
            				fired = false;
            				break;
            			}

            			rv1.o0();
            			fired = rv1.H(distX, distY, 0, 0x7FFFFFFF);
                        break;
            		}
            	}

                // Only a fling that fired is kept for the next sign comparison.
                this.lastScrollDelta = fired ? fv : 0f;
            }
        }
        else if(this.velocityTracker != null) {
            // Releasing the tracker means a fresh one is obtained once the limits allow flinging
            // again.
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }
}
