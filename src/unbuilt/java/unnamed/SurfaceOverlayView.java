/*
 * Process-wide overlay view that hosts an OverlayContentView and draws it directly through that
 * view's SurfaceHolder. setContentView attaches the content view, registers for surface callbacks
 * and prepares window layout parameters, and surfaceCreated stores the holder once its surface is
 * valid. redraw draws through the content view only while showing is set; when no surface exists
 * yet, it sets redrawPending so that surfaceCreated draws later. clear resets both flags and wipes
 * the canvas.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public final class SurfaceOverlayView extends LinearLayout implements SurfaceHolder.Callback {
    public int windowX;
    public static SurfaceOverlayView instance;
    public ViewGroup container;
    public OverlayContentView contentView;
    public WindowManager.LayoutParams layoutParams;
    public int windowY;
    public int windowWidth;
    public SurfaceHolder surfaceHolder;
    public boolean showing;
    public int windowHeight;
    public boolean redrawPending;

    public SurfaceOverlayView(Context context) {
        super(context);
    }

    /**
     * The first call creates the instance with the given context; later calls return it and ignore
     * their context.
     */
    public static SurfaceOverlayView getInstance(Context context) {
        SurfaceOverlayView instance = SurfaceOverlayView.instance;
        if(instance == null) {
            instance = new SurfaceOverlayView(context);
            instance.setBackgroundResource(android.R.color.transparent);
            SurfaceOverlayView.instance = instance;
        }

        return instance;
    }

    /**
     * The canvas is unlocked and posted in finally, so an exception while clearing still releases
     * it.
     */
    public final void clear() {
        this.showing = false;
        this.redrawPending = false;
        SurfaceHolder holder = this.surfaceHolder;
        if(holder != null) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if(canvas != null) {
                    // Drawing locks on the holder, the same lock that redraw uses, so a clear and
                    // a redraw never draw at once.
                    synchronized(this.surfaceHolder) {
                        this.contentView.getClass();
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    }
                }
            }
            finally {
                if(canvas != null) {
                    this.surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    /**
     * surfaceHolder is set only through the callback registered in setContentView, so contentView
     * is in place whenever a canvas is drawn.
     */
    public final void redraw() {
        SurfaceHolder holder = this.surfaceHolder;
        if(holder != null && this.showing) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if(canvas != null) {
                    synchronized(this.surfaceHolder) {
                        this.contentView.drawOverlay(canvas);
                    }
                }
            }
            finally {
                if(canvas != null) {
                    this.surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

            return;
        }

        // The surface does not exist yet; draw once it is created.
        if(holder == null && this.showing) {
            this.redrawPending = true;
        }
    }

    /**
     * Hides the view and detaches it from any parent, then drops the container reference.
     */
    public final void detach() {
        this.setVisibility(8);
        if(this.getParent() != null) {
            ((ViewGroup)this.getParent()).removeView(this);
        }

        this.container = null;
    }

    public void setContentView(OverlayContentView contentView) {
        this.contentView = contentView;
        // The content view is removed from any previous parent first, because addView rejects a
        // view that already has one.
        if(contentView.getParent() != null) {
            ((ViewGroup)contentView.getParent()).removeView(contentView);
        }

        this.addView(contentView, new ViewGroup.LayoutParams(-1, -1));
        contentView.setContainerView(this);
        SurfaceHolder holder = contentView.getHolder();
        if(holder != null) {
            holder.addCallback(this);
        }

        // Each call replaces layoutParams with a fresh object.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        this.layoutParams = params;
        params.type = 2012;
        params.flags = 8;
        params.format = -3;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        Surface surface = holder.getSurface();
        // A missing or invalid surface is ignored, so a pending redraw stays pending.
        if(surface != null && surface.isValid()) {
            this.surfaceHolder = holder;
            this.contentView.setZOrderOnTop(true);
            holder.setFormat(-2);
            // A redraw requested before the surface existed runs once here, after the flag is
            // cleared.
            if(this.redrawPending) {
                this.redrawPending = false;
                this.redraw();
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }
}
