/*
 * Builds an off-screen invitation poster from an inflated layout, sizes its background, QR code
 * and caption against the screen, and hands it to the base class to render. The constructor fixes
 * all sizes once, chosen by the pos argument. setBg and setQrCode then fill in the images and
 * return this so they can be chained. to comes last: it enables the drawing cache and returns what
 * the inherited measureSize produces. initBgSize loads a bitmap through Glide and rescales the
 * background asynchronously, writing mineHeight when the load finishes.
 */
package com.kz.taozizhuan.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.utils.QRCodeUtil;

import java.math.BigDecimal;

public class InvitationToDrawable extends BaseToDrawable{


    /**
     * Scaled background height computed by initBgSize and capped at the usable width; it stays 0
     * until a Glide load completes.
     */
    int mineHeight;

    ImageView ivBg;
    ImageView ivQrcode;
    Activity activity;
    /**
     * Last QR bitmap from setQrCode; null if none was made or if generation returned null.
     */
    Bitmap bitmap;
    /**
     * Last non-empty URL passed to setQrCode.
     */
    String downUrl;
    /**
     * Bottom margin of the tv_get caption, fixed once in the constructor from pos and the screen
     * height.
     */
    private final int bootomMargin;

    public InvitationToDrawable(Activity activity,int pos){
        this.activity=activity;
        // Inflated with no parent; layout is the inherited field that to later caches and
        // measures.
        layout= LayoutInflater.from(activity).inflate(R.layout.share_invitation_layout,null);
        // Throwaway view measured against the display size, so the sizes below come from its
        // measured width and height rather than from the real window.
        View screenSizeView = new View(activity);
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        screenSizeView.layout(0,0,widthPixels,heightPixels);
        // AT_MOST lets the width be no larger than the screen, while EXACTLY pins the measured
        // height to the screen height that the margin formulas below use.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(widthPixels, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(heightPixels, View.MeasureSpec.EXACTLY);
        screenSizeView.measure(widthSpec,heightSpec);

        ivBg=layout.findViewById(R.id.iv_bg);
        ivQrcode=layout.findViewById(R.id.iv_qrcode);

        TextView tvGet=layout.findViewById(R.id.tv_get);

        // QR side is 105/375 of the measured width; a 1080 px wide screen gives 1080*105/375 = 302
        // px.
        int qrHeight =screenSizeView.getMeasuredWidth()*105/375;
        RelativeLayout.LayoutParams ivQrcodeParams= (RelativeLayout.LayoutParams) ivQrcode.getLayoutParams();
        RelativeLayout.LayoutParams tvGetParams= (RelativeLayout.LayoutParams) tvGet.getLayoutParams();
        RelativeLayout.LayoutParams ivBgParams= (RelativeLayout.LayoutParams)ivBg.getLayoutParams();

        tvGetParams.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        tvGetParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;

        ivBgParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is the screen width divided by 0.529; a 1080 px wide screen gives about 2041 px.
        ivBgParams.height=(int) (Kits.Dimens.getScreenWidth()/0.529);

        ivQrcodeParams.width=qrHeight;
        ivQrcodeParams.height=qrHeight;

        // pos picks one of four ratio pairs over 812, and heights above 2100 px use the larger
        // ratio of the pair; any pos other than 0, 1 or 2 takes the last branch. With pos 0, a
        // 2340 px screen gives 2340*18/812 = 51 px and a 1920 px screen gives 1920*14/812 = 33 px.
        if (pos==0) {
            bootomMargin=((screenSizeView.getMeasuredHeight()>2100) ? (screenSizeView.getMeasuredHeight()*18):(screenSizeView.getMeasuredHeight()*14))/812;
        }else if(pos==1){
            bootomMargin=((screenSizeView.getMeasuredHeight()>2100) ? (screenSizeView.getMeasuredHeight()*75):(screenSizeView.getMeasuredHeight()*71))/812;
        }else if(pos==2){
            bootomMargin=((screenSizeView.getMeasuredHeight()>2100) ? (screenSizeView.getMeasuredHeight()*174):(screenSizeView.getMeasuredHeight()*169))/812;
        }else{
            bootomMargin=((screenSizeView.getMeasuredHeight()>2100) ? (screenSizeView.getMeasuredHeight()*101):(screenSizeView.getMeasuredHeight()*97))/812;
        }

        tvGetParams.bottomMargin=bootomMargin;

        // The params are mutated in place above, so they are reapplied here to make the views take
        // the new sizes.
        ivQrcode.setLayoutParams(ivQrcodeParams);
        tvGet.setLayoutParams(tvGetParams);
        ivBg.setLayoutParams(ivBgParams);

        layout.getMeasuredHeight();


    }

    /**
     * Fits a drawable resource into the screen width less 86 dp, keeping its aspect ratio, once
     * Glide delivers the bitmap.
     */
    private void initBgSize(int resId,ImageView ivBg){
        int realWidth=Kits.Dimens.getScreenWidth()-Kits.Dimens.dpToPxInt(activity,86);
        Glide.with(activity)
                .asBitmap()
                .load(resId)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int h = resource.getHeight();
                        int w = resource.getWidth();
                        // Wider than the target: height is h divided by the width ratio rounded to
                        // two places; w 1200, h 800 and realWidth 900 give 1.33, then 800/1.33 =
                        // 601.50, so 601.
                        if (w>realWidth) {
                            ViewGroup.LayoutParams lp = ivBg.getLayoutParams();
                            BigDecimal divide = new BigDecimal(h).divide(new BigDecimal(w).divide(new BigDecimal(realWidth), 2, BigDecimal.ROUND_HALF_UP), 2, BigDecimal.ROUND_HALF_UP);
                            if (divide.intValue()>realWidth){
                                lp.height=realWidth;
                                mineHeight=realWidth;
                            }else{
                                lp.height=divide.intValue();
                                mineHeight=divide.intValue();
                            }
                            // Both sides of the params end at realWidth, while mineHeight keeps
                            // the scaled height worked out above.
                            lp.width=realWidth;
                            lp.height=realWidth;
                            ivBg.setLayoutParams(lp);
                        }else{
                            // Narrower or equal: height is h times realWidth/w rounded to two
                            // places; w 600, h 400 and realWidth 900 give 1.50*400 = 600.
                            ViewGroup.LayoutParams lp = ivBg.getLayoutParams();
                            BigDecimal multiply = new BigDecimal(h).multiply(new BigDecimal(realWidth).divide(new BigDecimal(w), 2, BigDecimal.ROUND_HALF_UP));
                            if (multiply.intValue()>realWidth){
                                lp.height=realWidth;
                                mineHeight=realWidth;
                            }else{
                                lp.height=multiply.intValue();
                                mineHeight=multiply.intValue();
                            }
                            lp.width=realWidth;
                            lp.height=realWidth;
                            ivBg.setLayoutParams(lp);
                        }


                    }

                    // Nothing to release here, since the target keeps no reference to the loaded
                    // bitmap.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }


                });
    }

    public InvitationToDrawable setBg(int bg){
        // 0 means no resource, which leaves whatever background the layout already shows.
        if (bg!=0){
            ivBg.setImageDrawable(activity.getResources().getDrawable(bg));

        }
        return this;
    }


    public InvitationToDrawable setQrCode(String download_url){
        // A null or empty URL leaves the earlier QR image and URL untouched.
        if (TextUtils.isEmpty(download_url)){
            return this;
        }
        downUrl=download_url;
        // Encoded as a 500x500 bitmap, independent of the on-screen qrHeight size.
        Bitmap bitmap= QRCodeUtil.createQRImage(download_url,500,500,null);
        this.bitmap=bitmap;
        // A null result from the generator leaves the previous image shown, although the bitmap
        // field has already been overwritten with null.
        if (bitmap!=null){
            ivQrcode.setImageBitmap(bitmap);
        }
        return this;
    }


    /**
     * Stores the listener in the inherited field before measuring; returns null when there is no
     * layout.
     */
    public Bitmap to(Activity activity, OnLayoutDrawableListener onLayoutDrawableListener){
        this.onLayoutDrawableListener = onLayoutDrawableListener;
        if (layout==null){
            return null;
        }
        // The cache is enabled and built before measureSize runs.
        layout.setDrawingCacheEnabled(true) ;
        layout.buildDrawingCache(true);
        return measureSize(activity);
    }

}
