/*
 * Wraps another drawable and draws it as a three-slice image. The wrapped drawable is rendered
 * once into a square bitmap whose side is the shorter bounds dimension. The bitmap's middle column
 * or row is then stretched along the longer dimension, while both ends keep their size. Rendered
 * bitmaps are kept per size, at most four at a time, and are dropped whenever alpha, color filter
 * or drawable state change how the wrapped drawable looks. Size, padding and statefulness pass
 * straight through to the wrapped drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

public final class BitmapCacheDrawable extends Drawable {
    public final Drawable wrapped;
    
    /**
     * Flag 2 is Paint.FILTER_BITMAP_FLAG, so the stretched middle slice is filtered when scaled.
     */
    public final Paint paint = new Paint(2);
    
    /**
     * Rendered square bitmaps, keyed by their side length.
     */
    public final SparseArray<Bitmap> bitmapCache = new SparseArray<>();
    
    /**
     * Reused by drawSlice together with dstRect so that no rectangles are allocated per draw.
     */
    public final Rect srcRect = new Rect();
    
    public final Rect dstRect = new Rect();
    
    public BitmapCacheDrawable(Drawable wrapped) {
        this.wrapped = wrapped;
    }
    
    /**
     * Returns null and already wrapped drawables unchanged, so wrapping twice never nests two
     * caches.
     */
    public static Drawable wrap(Drawable drawable) {
        if (drawable == null || (drawable instanceof BitmapCacheDrawable)) {
            return drawable;
        } else {
            return new BitmapCacheDrawable(drawable);
        }
    }
    
    /**
     * Copies the bitmap span srcStart to srcEnd along the stretch axis onto dstStart to dstEnd. On
     * the other axis it takes the full bitmap extent, anchored at the bounds' top edge when
     * horizontal or left edge when vertical. An empty or inverted destination draws nothing.
     */
    public final void drawSlice(Canvas canvas, Bitmap bitmap,
                                int srcStart, int srcEnd, int dstStart, int dstEnd,
                                boolean horizontal) {
        if (dstEnd <= dstStart) {
            return;
        }
        Rect bounds = getBounds();
        Rect srcRect = this.srcRect;
        Rect dstRect = this.dstRect;
        if (horizontal) {
            srcRect.set(srcStart, 0, srcEnd, bitmap.getHeight());
            int top = bounds.top;
            dstRect.set(dstStart, top, dstEnd, top + bitmap.getHeight());
        } else {
            srcRect.set(0, srcStart, bitmap.getWidth(), srcEnd);
            int left = bounds.left;
            dstRect.set(left, dstStart, left + bitmap.getWidth(), dstEnd);
        }
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }
    
    // Renders the wrapped drawable into a cached square bitmap and stretches its
    // middle column (or row) to fill the longer side of the bounds.
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Empty bounds draw nothing and leave the cache untouched.
        if (width <= 0 || height <= 0) {
            return;
        }
        int size = Math.min(width, height);
        Bitmap bitmap = null;
        Drawable wrapped = this.wrapped;
        // Below three pixels there is no end, middle and end split, so the wrapped drawable is
        // drawn directly instead.
        if (size >= 3) {
            SparseArray<Bitmap> bitmapCache = this.bitmapCache;
            Bitmap cachedBitmap = bitmapCache.get(size);
            // A recycled bitmap can no longer be drawn, so it is rendered again as if it were
            // missing.
            if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                bitmap = cachedBitmap;
            } else {
                try {
                    bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError | IllegalArgumentException e) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    // The wrapped drawable's bounds are saved and restored, so rendering at size
                    // by size does not change its own layout.
                    Rect oldBounds = new Rect(wrapped.getBounds());
                    wrapped.setBounds(0, 0, size, size);
                    wrapped.draw(new Canvas(bitmap));
                    wrapped.setBounds(oldBounds);
                    // Keeps at most four sizes by dropping all of them before a fifth is added.
                    if (bitmapCache.size() >= 4) {
                        bitmapCache.clear();
                    }
                    bitmapCache.put(size, bitmap);
                }
            }
        }
        if (bitmap == null) {
            wrapped.setBounds(bounds);
            wrapped.draw(canvas);
            return;
        }
        // Splits the side into firstDiv end pixels, one stretch pixel and seconedDiv end pixels.
        // For size 6, firstDiv is 2 and seconedDiv is 3, so source spans 0-2, 2-3 and 3-6 map to
        // the first 2 pixels, the middle and the last 3 pixels of the bounds.
        int firstDiv = (size - 1) / 2;
        int seconedDiv = (size - 1) - firstDiv;
        if (width >= height) {
            drawSlice(canvas, bitmap, 0, firstDiv, bounds.left, bounds.left + firstDiv, true);
            drawSlice(canvas, bitmap, firstDiv, firstDiv + 1, bounds.left + firstDiv, bounds.right - seconedDiv, true);
            drawSlice(canvas, bitmap, size - seconedDiv, size, bounds.right - seconedDiv, bounds.right, true);
        } else {
            drawSlice(canvas, bitmap, 0, firstDiv, bounds.top, bounds.top + firstDiv, false);
            drawSlice(canvas, bitmap, firstDiv, firstDiv + 1, bounds.top + firstDiv, bounds.bottom - seconedDiv, false);
            drawSlice(canvas, bitmap, size - seconedDiv, size, bounds.bottom - seconedDiv, bounds.bottom, false);
        }
    }
    
    /**
     * Reports the drawable as translucent, since -3 is PixelFormat.TRANSLUCENT.
     */
    @Override
    public int getOpacity() {
        return -3;
    }
    
    @Override
    public void setAlpha(int alpha) {
        this.wrapped.setAlpha(alpha);
        // Cached bitmaps still carry the old alpha, so they are cleared and rendered again on the
        // next draw.
        this.bitmapCache.clear();
        invalidateSelf();
    }
    
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.wrapped.setColorFilter(colorFilter);
        // Cached bitmaps were rendered with the old filter, so they are cleared.
        this.bitmapCache.clear();
        invalidateSelf();
    }
    
    @Override
    public boolean getPadding(Rect padding) {
        return this.wrapped.getPadding(padding);
    }
    
    @Override
    public int getIntrinsicWidth() {
        return this.wrapped.getIntrinsicWidth();
    }
    
    @Override
    public int getIntrinsicHeight() {
        return this.wrapped.getIntrinsicHeight();
    }
    
    @Override
    public boolean isStateful() {
        return this.wrapped.isStateful();
    }
    
    @Override
    public boolean onStateChange(int[] state) {
        boolean result = this.wrapped.setState(state);
        // Only a state change that the wrapped drawable reports as visible clears the cache.
        if (result) {
            this.bitmapCache.clear();
        }
        return result;
    }
    
    @Override
    public ConstantState getConstantState() {
        Drawable.ConstantState state = this.wrapped.getConstantState();
        // When the wrapped drawable has no constant state, none is offered here either.
        return state == null ? null : new DrawableStateWrapper(state, (byte) 1);
    }
    
    @Override
    public Drawable mutate() {
        // Returns a new wrapper with an empty cache around the mutated drawable, not this
        // instance.
        return new BitmapCacheDrawable(this.wrapped.mutate());
    }
}
