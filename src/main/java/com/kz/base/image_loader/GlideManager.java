package com.kz.base.image_loader;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.kz.base.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.concurrent.ExecutionException;

/**
 * Static Glide helpers. Every method that takes a Context silently does nothing when checkContext
 * fails.
 */
public class GlideManager {

    /**
     * 将错误图和加载图设为默认
     *
     * @param context   上下文
     * @param url       图片连接
     * @param imageView 控件
     */
    public static void withPlaceholder(@Nullable Context context, String url, final ImageView imageView) {
        // Glide.with rejects a destroyed Activity, so a null or destroyed context skips the load.
        if (checkContext(context)){
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(url);
            withPlaceholder(drawableRequestBuilder, imageView);
        }

    }

    /**
     * 将错误图和加载图设为指定资源
     *
     * @param context           上下文
     * @param url               图片连接
     * @param imageView         控件
     * @param errorHolderResId 错误及加载占位图资源
     */
    public static void withPlaceholder(@Nullable Context context, String url, final ImageView imageView, int errorHolderResId) {
        // errorHolderResId is used as both the error image and the placeholder.
        if (checkContext(context)){
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(url);
            withPlaceholder(drawableRequestBuilder, imageView, errorHolderResId);
        }

    }

    /**
     * 将错误图和加载图设为默认
     *
     * @param context           上下文
     * @param resId             图片Id
     * @param imageView         控件
     */
    public static void withPlaceholder(@Nullable Context context, int resId, final ImageView imageView) {
        if (checkContext(context)){
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(resId);
            withPlaceholder(drawableRequestBuilder, imageView);
        }

    }

    /**
     * 将错误图和加载图设为指定资源
     *
     * @param context           上下文
     * @param resId             图片Id
     * @param imageView         控件
     * @param errorHolderResId 错误及加载占位图资源
     */
    public static void withPlaceholder(@Nullable Context context, int resId, final ImageView imageView, int errorHolderResId) {
        if (checkContext(context)){
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(resId);
            withPlaceholder(drawableRequestBuilder, imageView, errorHolderResId);
        }

    }

    /**
     * 不设置占位图，直接加载
     *
     * @param context   上下文
     * @param url       图片连接
     * @param imageView 控件
     */
    public static void with(@Nullable Context context, String url, final ImageView imageView) {
        if (checkContext(context)){
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(url);
            with(drawableRequestBuilder, imageView);
        }

    }

    /**
     * 不设置占位图，按指定尺寸加载
     *
     * @param context   上下文
     * @param url       图片连接
     * @param imageView 控件
     * @param height    图片高度
     * @param width     图片宽度
     */
    public static void with(@Nullable Context context, String url, final ImageView imageView, int height, int width) {
        // Height comes before width here, but the builder overload passes them to override as
        // width, height.
        if (checkContext(context)){
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(url);
            with(drawableRequestBuilder, imageView, height, width);
        }
    }

    /**
     * 不设置占位图，直接加载
     *
     * @param context   上下文
     * @param resId     图片Id
     * @param imageView 控件
     */
    public static void with(@Nullable Context context, int resId, final ImageView imageView) {
        if (checkContext(context)){
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(resId);
            with(drawableRequestBuilder, imageView);
        }

    }

    /**
     * 图片转换加载
     *
     * @param context     上下文
     * @param resId       图片Id
     * @param imageView   控件
     * @param transformer 转换器
     */
    public static void withTramsform(@Nullable Context context, int resId, BitmapTransformation transformer, final ImageView imageView) {
        if (checkContext(context)){
            // The transformer is applied to the request before it is handed to the shared into()
            // helper.
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(resId).transform(transformer);
            with(drawableRequestBuilder, imageView);
        }

    }

    /**
     * 图片转换加载
     *
     * @param context     上下文
     * @param url         图片链接
     * @param imageView   控件
     * @param transformer 转换器
     */
    public static void withTramsform(@Nullable Context context, String url, BitmapTransformation transformer, final ImageView imageView) {
        if (checkContext(context)){
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(url).transform(transformer);
            with(drawableRequestBuilder, imageView);
        }
    }

    /**
     * 圆角填充
     *
     * @param context      上下文
     * @param url          图片链接
     * @param imageView    控件
     * @param cornerRadius 圆角半径
     */
    public static void withRoudPlaceholder(@Nullable Context context, String url, final ImageView imageView, int cornerRadius) {
        if (checkContext(context)){
            // RoundedCorners takes cornerRadius in pixels, not dp.
            Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius))).into(imageView);
        }
    }

    /**
     * 圆角填充
     *
     * @param context      上下文
     * @param resId        图片Id
     * @param imageView    控件
     * @param cornerRadius 圆角半径
     */
    public static void withRoudPlaceholder(@Nullable Context context, int resId, final ImageView imageView, int cornerRadius) {
        if (checkContext(context)){
            Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius))).into(imageView);
        }

    }

    /**
     * 圆形填充
     *
     * @param context   上下文
     * @param resId     图片Id
     * @param imageView 控件
     */
    public static void withRoudPlaceholder(@Nullable Context context, int resId, final ImageView imageView) {
        if (checkContext(context)){
            // CircleCrop clips the image to a circle with no placeholder or error image.
            Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
        }
    }

    /**
     * 针对已经构建的Glide进行默认描述
     *
     * @param requestBuilder 加载器
     * @param imageView       控件
     */
    public static void withPlaceholder(RequestBuilder<Drawable> requestBuilder, ImageView imageView) {
        // R.drawable.icon_default is used for both the loading and the error state.
        requestBuilder
                .error(R.drawable.icon_default)
                .placeholder(R.drawable.icon_default)
                .into(imageView);
    }

    /**
     * 针对已经构建的Glide进行描述
     *
     * @param builder        加载器
     * @param imageView       控件
     * @param errorHolderResId 加载图资源
     */
    public static void withPlaceholder(RequestBuilder<Drawable> builder, ImageView imageView, int errorHolderResId) {
        builder
                .error(errorHolderResId)
                .placeholder(errorHolderResId)
                .into(imageView);
    }

    /**
     * 针对已经构建的Glide进行描述
     *
     * @param requestBuilder  加载器
     * @param imageView        控件
     */
    public static void with(RequestBuilder<Drawable> requestBuilder, ImageView imageView) {
        requestBuilder
                .into(imageView);
    }

    /**
     * 针对已经构建的Glide进行描述
     *
     * @param builder   加载器
     * @param imageView 控件
     * @param height    指定图片高度
     * @param width     指定图片宽度
     */
    public static void with(RequestBuilder<Drawable> builder, ImageView imageView, int height, int width) {
        // override takes width first. For example, with(builder, iv, 300, 100) decodes at 100 wide
        // and 300 high.
        builder
                .override(width, height)
                .into(imageView);
    }

    /**
     * 加载原图Bitmap
     *
     * @param context 上下文
     * @param url     图片链接
     * @return Bitmap
     * @throws ExecutionException   加载异常
     * @throws InterruptedException 加载异常
     */
    public static Bitmap getBitmap(Context context, String url) throws ExecutionException, InterruptedException {
        // Blocks until the load finishes. Glide rejects this call on the main thread, so call it
        // from a background thread. The memory cache is skipped, but the disk cache is used.
        return Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(url)
                .submit()
                .get();
    }

    /**
     * 加载原图Bitmap
     *
     * @param context 上下文
     * @param resId   图片Id
     * @return Bitmap
     * @throws ExecutionException   异常
     * @throws InterruptedException 异常
     */
    public static Bitmap getBitmap(Context context, int resId) throws ExecutionException, InterruptedException {
        // Blocks like the URL overload, so it must also run off the main thread.
        return Glide.with(context)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(resId)
                .submit()
                .get();
    }

    /**
     * Returns false for a null Activity or a destroyed one.
     */
    public static boolean checkActivity(Activity activity){
        if(activity == null)
            return false;
        return !activity.isDestroyed();
    }

    /**
     * Any non-null Context that is not an Activity, such as the application context, always
     * passes.
     */
    public static boolean checkContext(Context context){
        if (context == null) {
            return false;
        }
        if(context instanceof Activity){
            return checkActivity((Activity) context);
        }
        return true;
    }


    /**
     * 打开相册，选择照片
     * @param activity    发起选择的页面
     * @param requestCode 请求码
     */
    public static void openGalleryChoosePic(Activity activity, int requestCode){
        // Opens a single-image picker: exactly one image, four columns, portrait orientation, with
        // the camera and preview enabled and compression at quality 80. GIFs are excluded, and the
        // result arrives under requestCode.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(false)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isCompress(true)
                .compressQuality(80)
                .synOrAsy(true)
                .isGif(false)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }


}
