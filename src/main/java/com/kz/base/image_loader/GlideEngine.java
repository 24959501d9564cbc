/*
 * Glide-backed image engine handed to the picture selector library, which uses it to load images
 * by URL into its views. Each method builds a fresh Glide request from the given context. The
 * plain and GIF loaders feed the ImageView directly. The two long-image loaders fetch a Bitmap
 * and, when it arrives, show it either in the ImageView or in a SubsamplingScaleImageView,
 * depending on MediaUtils.isLongImg. Folder thumbnails become rounded drawables, and grid cells
 * are cropped squares with a placeholder. The one shared instance comes from createGlideEngine,
 * and the private constructor prevents any other.
 */
package com.kz.base.image_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.kz.base.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * @describe：Glide加载引擎
 */

public class GlideEngine implements ImageEngine {

    /**
     * Lazily created shared engine; it stays null until the first createGlideEngine call.
     */
    private static GlideEngine instance;

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Plain load with Glide defaults straight into the ImageView, with no long-image routing.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * Same routing as the four-argument variant, but it also reports loading: onShowLoading when
     * the request starts, and onHideLoading when the load fails or a bitmap arrives. A null
     * callback is allowed, because every call to it is guarded.
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView, SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
       Glide.with(context)
               .asBitmap()
               .load(url)
               .into(new ImageViewTarget<Bitmap>(imageView) {
                   @Override
                   public void onLoadStarted(@Nullable Drawable placeholder) {
                       super.onLoadStarted(placeholder);
                       if (callback != null) {
                           callback.onShowLoading();
                       }
                   }

                   @Override
                   public void onLoadFailed(@Nullable Drawable errorDrawable) {
                       super.onLoadFailed(errorDrawable);
                       if (callback != null) {
                           callback.onHideLoading();
                       }
                   }

                   // Decides where the bitmap lands instead of always filling the ImageView.
                   // Loading is hidden before the bitmap is checked, so even a null result ends
                   // the indicator.
                   @Override
                   protected void setResource(Bitmap resource) {
                       if (callback != null) {
                           callback.onHideLoading();
                       }
                       // A null bitmap leaves the visibility and content of both views untouched.
                       if (resource != null) {
                           boolean eqLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                           // Exactly one of the two views is visible afterwards. For a long image
                           // the scale view is shown and the ImageView is gone, and the reverse
                           // holds otherwise, so a view reused after a different kind of image is
                           // switched back.
                           longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
                           imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
                           if (eqLongImg) {
                               // 加载长图
                               longImageView.setQuickScaleEnabled(true);
                               longImageView.setZoomEnabled(true);
                               longImageView.setDoubleTapZoomDuration(100);
                               longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                               longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                               // The bitmap is passed with an explicit starting state: scale 0,
                               // centre (0, 0) and orientation 0.
                               longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0),
                                       SubsamplingScaleImageView.ORIENTATION_0));
                           } else {
                               // 普通图片
                               imageView.setImageBitmap(resource);
                           }
                       }
                   }
               });
    }

    /**
     * Same routing as the callback variant, without loading notifications; a failed load changes
     * neither view.
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView, final SubsamplingScaleImageView longImageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            boolean eqLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
                            if (eqLongImg) {
                                // 加载长图
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0),
                                        SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                // 普通图片
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * Folder cover thumbnail: the request targets 180x180 with center crop, and
     * sizeMultiplier(0.5f) halves that target, so the bitmap is decoded at about 90x90 pixels. The
     * placeholder shows until the bitmap arrives.
     */
    @Override
    public void loadFolderImage(Context context, String url, final ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions()
                                .placeholder(R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap is wrapped in a RoundedBitmapDrawable with corner radius 8,
                        // built with the context's resources, rather than set directly, which
                        // gives the thumbnail rounded corners.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // Requests a GIF decode, so the ImageView receives an animated drawable rather than a
        // still bitmap.
        Glide.with(context)
             .asGif()
             .load(url)
             .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells are decoded as a 200x200 center-cropped square whatever the shape of the
        // source, with the placeholder shown meanwhile.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions()
                        .placeholder(R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    /**
     * Returns the shared engine and creates it on first use. The outer null check skips locking
     * once the instance exists. The second check, inside the class lock, stops a thread that
     * waited for the lock from building another engine.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }
    /**
     * Private, so createGlideEngine is the only way to obtain an engine.
     */
    private GlideEngine(){}
}
