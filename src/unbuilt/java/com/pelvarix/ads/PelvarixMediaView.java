/*
 * Shows a native ad's cover image in a full-size child ImageView inside a RelativeLayout.
 * setNativedAd registers this view with the ad and then, for the image category, either decodes
 * the image straight from a disk cache or starts a download task. That task reports back through
 * the ImageDownloader.Listener callbacks, where onDownloadSuccess reads the cache again using the
 * URL saved in coverImageUrl. The adSet flag enforces the call order: the renderer must be
 * installed before any ad is set.
 */
package com.pelvarix.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pelvarix.AdController;
import pelvarix.ImageDownloader;
import pelvarix.ImageDownloadTask;
import pelvarix.PelvarixLog;
import pelvarix.PelvarixDiskLruCache;

public class PelvarixMediaView extends RelativeLayout implements ImageDownloader.Listener {

    private final static String TAG = "PelvarixMediaView";

    /**
     * Translucent backdrop with alpha 0x33 out of 0xFF (about 20% opacity), set by both
     * constructors.
     */
    private final static int backgroundColor = Color.argb(0x33, 0x91, 0x96, 0xA5);

    private ImageView imageRenderer;
    private String coverImageUrl;
    /**
     * Turns true on the first setNativedAd call and never resets, after which setImageRenderer
     * throws.
     */
    private boolean adSet = false;
    /**
     * Compared against mediaType values and defaults to IMAGE_VIEW, so setNativedAd shows the
     * cover image unless setMediaCategoryFromServer stored another value first.
     */
    private int mediaCategory = mediaType.IMAGE_VIEW.getValue();

    /**
     * Created lazily by the first setNativedAd and reused by onDownloadSuccess to look up the
     * downloaded image.
     */
    private PelvarixDiskLruCache diskCache;

    private PelvarixMediaViewListener listener;

    interface PelvarixMediaViewListener {
        // 影片是否完成的回呼
        public void onPelvarixComplete(PelvarixMediaView view);

        // 影片開始播放時的回呼
        public void onPelvarixPlay(PelvarixMediaView view);

        // 影片暫停時的回呼
        public void onPelvarixPause(PelvarixMediaView view);

        // 影片進入到全螢幕時的回呼
        public void onPelvarixEnterFullscreen(PelvarixMediaView view);

        // 影片退出全螢幕時的回呼
        public void onPelvarixExitFullscreen(PelvarixMediaView view);

        // 影片進入到背景播放時的回呼
        public void onPelvarixFullscreenBackground(PelvarixMediaView view);

        // 影片退出背景播放時的回呼
        public void onPelvarixFullscreenForeground(PelvarixMediaView view);

        // 影片播放中音量改變時的回呼
        public void onPelvarixVolumeChange(PelvarixMediaView view, float volume);
    }

    /**
     * Maps each media category to the int that mediaCategory holds, for example VIDEO_VIEW to 1.
     */
    enum mediaType {

        IMAGE_VIEW(0), VIDEO_VIEW(1);

        private int value = 0;

        private mediaType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

    }

    public PelvarixMediaView(Context context) {
        super(context);
        setImageRenderer(new ImageView(context));
        this.setBackgroundColor(backgroundColor);
        this.setTag("PelvarixMediaView");
    }

    public PelvarixMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageRenderer(new ImageView(context, attrs));
        this.setBackgroundColor(backgroundColor);
        this.setTag("PelvarixMediaView");
    }

    /**
     * Removes any earlier renderer, then adds the new one hidden, matching the parent and
     * centered; it stays GONE until setNativedAd makes it visible.
     */
    private void setImageRenderer(ImageView imageRenderer) {
        if (adSet) {
            throw new IllegalStateException(
                    "Image renderer must be set before nativeAd.");
        }
        if (this.imageRenderer != null) {
            removeView(this.imageRenderer);
        }
        imageRenderer.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imageRenderer, layoutParams);

        this.imageRenderer = imageRenderer;
    }

    /**
     * nativedAd and its cover image must be non-null, since both are dereferenced before any
     * check.
     */
    public void setNativedAd(PelvarixNativeAd nativedAd) {
        adSet = true;
        nativedAd.registerMediaView(this);
        coverImageUrl = nativedAd.getAdCoverImage().getUrl();

        // 此為contentView套用VpadnMediaView時候的動作
        if (this.mediaCategory == mediaType.IMAGE_VIEW.getValue()) {
            bringChildToFront(imageRenderer);
            imageRenderer.setVisibility(View.VISIBLE);

            if (diskCache == null && imageRenderer.getContext() != null) {
                try {
                    diskCache = new PelvarixDiskLruCache(imageRenderer.getContext(), "pelvarix_native_image_cache", 30000000);
                } catch (Exception e) {
                    PelvarixLog.error(TAG, "Unable to create PelvarixDiskLruCache.");
                    // On failure no download starts and the renderer stays visible without a
                    // bitmap.
                    return;
                }
            }

            // A non-null Uri means the image is already cached, so it is decoded from the file
            // path with no network use.
            Uri imageUri = diskCache.getUri(nativedAd.getAdCoverImage().getUrl());
            if (imageUri != null) {
                PelvarixLog.debug(TAG, "imageUri != null, image is from cache.");
                Bitmap bitmap = BitmapFactory.decodeFile(imageUri.toString());
                imageRenderer.setImageBitmap(bitmap);
            } else {
                PelvarixLog.debug(TAG, "imageUri == null, image is being in process of cache.");
                // The task gets this view as listener and the same cache, so onDownloadSuccess can
                // later find the image under the same URL.
                ImageDownloadTask.create(this, diskCache).execute(new String[] {nativedAd.getAdCoverImage().getUrl()});
            }
        }
    }

    /**
     * This overload does nothing; only the no-argument onDownloadSuccess updates the image.
     */
    @Override
    public void onDownloadSuccess(String message, AdController.ContentSource type) {
    }

    @Override
    public void onDownloadSuccess() {
        // 圖片下載完成後，從快取取得圖片並顯示
        PelvarixLog.info(TAG, "call onDownloadSuccess() for native ad mediaView cache callback");

        // Uses coverImageUrl stored by setNativedAd, because the callback carries no URL of its
        // own.
        Uri imageUri = diskCache.getUri(coverImageUrl);
        if (imageUri != null) {
            PelvarixLog.debug(TAG, "imageUri != null, image is from cache at onDownloadSuccess() function.");
            Bitmap bitmap = BitmapFactory.decodeFile(imageUri.toString());
            imageRenderer.setImageBitmap(bitmap);
        } else {
            PelvarixLog.error(TAG, "something error at onDownloadSuccess(), Message: imageUri == null");
        }
    }

    @Override
    public void onDownloadFailed() {
        PelvarixLog.info(TAG, "call onDownloadFailed() for native ad mediaView can't get image cache");
    }

    /**
     * mediaCategory is read only inside setNativedAd, so this must run before it to have any
     * effect.
     */
    void setMediaCategoryFromServer(int mediaCategory) {
        this.mediaCategory = mediaCategory;
    }

    public void setListener(PelvarixMediaViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
    }

}
