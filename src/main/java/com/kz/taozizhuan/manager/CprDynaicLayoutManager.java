/*
 * Builds a task's steps into views inside a CprDynamicLinerLayout and collects what the user
 * enters in them. initLayout creates the shared maps and hands the steps to the layout. The
 * layout's callbacks first choose a layout resource by step type, then fill each inflated view.
 * The fill methods record edit boxes, image urls, upload steps and answer slots in lists and maps
 * keyed by step id or position. Afterwards the caller runs checkEditTextInput before reading
 * getEditTextMap, and calls moveMask and enableClick to reveal images and unlock upload buttons; a
 * tap on an upload button is handed off as an EventBus event.
 */
package com.kz.taozizhuan.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.ToastUtils;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpr.model.CprTaskDetailBean;
import com.kz.taozizhuan.event.IvUpLoadEvent;
import com.kz.taozizhuan.utils.DoubleClickUtil;
import com.kz.taozizhuan.utils.NormalDownloadUtil;
import com.kz.taozizhuan.utils.ThreadPoolUtils;
import com.kz.taozizhuan.view.CprDynamicLinerLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CprDynaicLayoutManager {

    /**
     * Set by initLayout and used to load images, copy to the clipboard and start the browser
     * chooser.
     */
    private Activity context;
    /**
     * Mask views laid over step images, added by setImg and setQrCodeImg; moveMask hides those
     * present and empties the list, so masks added later stay visible.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Upload buttons of type 6 steps, which start disabled until enableClick turns on every button
     * collected so far.
     */
    private List<ImageView> ivUploads = new ArrayList<>();
    private CprDynamicLinerLayout cprDynamicLinerLayout;
    /**
     * Step id to input box for types 1 and 8; checkEditTextInput reads these boxes.
     */
    private LinkedHashMap<Integer, EditText> mBindInfoMap;
    /**
     * Keyed by the step's position rather than its id, holding the step url of each type 6 step;
     * the caller reads it through getMangerPathMap.
     */
    private LinkedHashMap<Integer, String> mBindPathMap;
    /**
     * Step id to trimmed input text, filled only by checkEditTextInput.
     */
    private LinkedHashMap<Integer, String> mBindTextMap;
    /**
     * Step id to image url, looked up when an image is tapped to open the viewer.
     */
    private LinkedHashMap<Integer, String> mPicPathsMap;
    /**
     * Step id to chosen answer text, with an empty string for each question step until something
     * is chosen.
     */
    private LinkedHashMap<Integer, String> mAnswerMap;

    /**
     * The maps are created only for a non-empty list and only once, so a second call reuses them
     * and keeps earlier entries; with a null or empty list nothing is built and the maps stay
     * null, which makes the public getters return null and checkEditTextInput fail.
     */
    public void initLayout(Activity context, CprDynamicLinerLayout cprDynamicLinerLayout, List<CprTaskDetailBean.SeceneStepsBean> mDyStepList) {
        this.context = context;
        this.cprDynamicLinerLayout = cprDynamicLinerLayout;
        if (mDyStepList != null && mDyStepList.size() > 0) {
            if (mPicPathsMap == null) {
                mPicPathsMap = new LinkedHashMap<>();
            }
            if (mBindInfoMap == null) {
                mBindInfoMap = new LinkedHashMap<>();
            }
            if (mBindPathMap == null) {
                mBindPathMap = new LinkedHashMap<>();
            }
            if (mBindTextMap == null) {
                mBindTextMap = new LinkedHashMap<>();
            }

            if (mAnswerMap == null) {
                mAnswerMap = new LinkedHashMap<>();
            }
            inflaterDynamicLayout(mDyStepList);
        }
    }

    private void inflaterDynamicLayout(List<CprTaskDetailBean.SeceneStepsBean> dyList) {
        // Both callbacks switch on the same step types, so a new type needs a layout here and a
        // fill method below; onBuild is called only after the list and the listener are set.
        cprDynamicLinerLayout.setDyList(dyList).setInflaterLayoutListener(new CprDynamicLinerLayout.onInFlaterLayoutListener() {
            @Override
            public View onInflaterLayout(CprDynamicLinerLayout cprDynamicLinerLayout, CprTaskDetailBean.SeceneStepsBean dyTaskBean) {
                // 1:图文+编辑框提交
                // 2:答题
                // 3:文字+链接
                // 4:纯文字
                // 5:图文
                // 6:图文+上传
                // 7:文字+复制框
                // 8:编辑框
                // 9、10、11:保存二维码
                switch (dyTaskBean.getStep_type()) {
                    case 1:
                        return cprDynamicLinerLayout.createLayoutRes(R.layout.include_item_text_image_edittext_commit);
                    case 2:
                        return cprDynamicLinerLayout.createLayoutRes(R.layout.include_item_answer_question);
                    case 3:
                        return cprDynamicLinerLayout.createLayoutRes(R.layout.include_item_text_link);
                    case 4:
                        return cprDynamicLinerLayout.createLayoutRes(R.layout.include_item_text);
                    case 5:
                        return cprDynamicLinerLayout.createLayoutRes(R.layout.include_item_text_image);
                    case 6:
                        return cprDynamicLinerLayout.createLayoutRes(R.layout.include_item_text_image_upload);
                    case 7:
                        return cprDynamicLinerLayout.createLayoutRes(R.layout.include_item_text_copy_button);
                    case 8:
                        return cprDynamicLinerLayout.createLayoutRes(R.layout.include_item_edittext);
                    case 9:
                    // Types 9, 10 and 11 share one save-image layout and one fill method.
                    case 10:
                    case 11:
                        return cprDynamicLinerLayout.createLayoutRes(R.layout.include_item_qr_code_save);
                    default:
                        return null;
                }
            }

            @Override
            public void onFinishInflate(View view, CprTaskDetailBean.SeceneStepsBean dyTaskBean, int position) {
                // dyList is the list captured when the listener was made, not the one the layout
                // passes in.
                if (dyList == null) {
                    return;
                }
                // Unknown types return no view from onInflaterLayout.
                switch (dyTaskBean.getStep_type()) {
                    case 1: // 图文  + 编辑提交框
                        initTvImgEtCommit(view, dyTaskBean, position);
                        break;
                    case 2: // 答题
                        initAnswer(view, dyTaskBean, position);
                        break;
                    case 3: // 文字链接
                        initTvLink(view, dyTaskBean, position);
                        break;
                    case 4:// 纯文字
                        initTV(view, dyTaskBean, position);
                        break;
                    case 5:// 图文 纯图片
                        initTvImg(view, dyTaskBean, position);
                        break;
                    case 6://  图文 图片上传
                        initTvImgUpLoad(view, dyTaskBean, position);
                        break;
                    case 7: // 文字 + 复制
                        initTvCopy(view, dyTaskBean, position);
                        break;
                    case 8: // 编辑框
                        initEt(view, dyTaskBean, position);
                        break;
                    case 9:
                    case 10:
                    case 11:// 保存二维码
                        initQrCode(view, dyTaskBean, position);
                        break;

                }
            }
        }).onBuild();
    }

    // 图文 + 编辑提交框
    private void initTvImgEtCommit(View view, CprTaskDetailBean.SeceneStepsBean stepsBean, int position) {
        if (stepsBean == null) {
            return;
        }

        setTextTitle(view, stepsBean.getStep_text());
        setImg(view, stepsBean.getStep_url(), stepsBean.getId());
        setTitlePosition(view, position + "");

        // Keyed by step id, so a later step with the same id replaces the earlier box and only the
        // later box is checked.
        EditText editText = view.findViewById(R.id.et_input);
        mBindInfoMap.put(stepsBean.getId(), editText);
    }

    // 答题：选项为 JSON 字符串数组，选中的选项文字即答案；未选时答案为空
    private void initAnswer(View view, CprTaskDetailBean.SeceneStepsBean stepsBean, int position) {
        if (stepsBean == null) {
            return;
        }
        setTextTitle(view, stepsBean.getStep_text());
        setTitlePosition(view, position + "");
        // Seeding the empty answer gives an unanswered question a key; the map and step id are
        // passed on so the shared option builder can store the choice.
        mAnswerMap.put(stepsBean.getId(), "");
        CpaDynaicLayoutManager.addAnswerOptions(context, view.findViewById(R.id.rg_answer), stepsBean.getQuestion_options(), mAnswerMap, stepsBean.getId());
    }

    // 文字 + 链接
    private void initTvLink(View view, CprTaskDetailBean.SeceneStepsBean stepsBean, int position) {
        if (stepsBean == null) {
            return;
        }
        setTextTitle(view, stepsBean.getStep_text());
        TextView tvOpenLink = view.findViewById(R.id.tv_open_link);
        TextView tvCoyLink = view.findViewById(R.id.tv_copy_link);

        // Opening and copying both use the step url as the link; the title number is set last
        // here, unlike the other fill methods.
        tvOpenLink.setOnClickListener(ClickDelegate.delay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBrowser(stepsBean.getStep_url());

            }
        }, 500));

        tvCoyLink.setOnClickListener(ClickDelegate.delay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Kits.Copy.copyBoard(context, stepsBean.getStep_url());
                ToastUtils.show("复制成功");
            }
        }, 500));
        setTitlePosition(view, position + "");
    }

    // 图文 + 图片上传
    private void initTvImgUpLoad(View mItemView, CprTaskDetailBean.SeceneStepsBean stepsBean, int position) {
        if (stepsBean == null) {
            return;
        }
        // The url is recorded by position before the image is bound, and the upload button's id
        // comes from the step instead.
        mBindPathMap.put(position, stepsBean.getStep_url());
        setTextTitle(mItemView, stepsBean.getStep_text());
        setImg(mItemView, stepsBean.getStep_url(), stepsBean.getId());
        setTitlePosition(mItemView, position + "");
        ImageView ivUpload = mItemView.findViewById(R.id.iv_ti_upload);
        ivUploads.add(ivUpload);
        // Stays disabled until enableClick is called, so an early tap does nothing.
        ivUpload.setEnabled(false);
        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped; the event carries the step id and the whole
                // item view, so its subscriber can find this step's views.
                if (DoubleClickUtil.isDoubleClick()) {
                    return;
                }
                EventBus.getDefault().post(new IvUpLoadEvent(stepsBean.getId(), mItemView));
            }
        });
    }

    // 编辑框 输入信息
    private void initEt(View view, CprTaskDetailBean.SeceneStepsBean stepsBean, int position) {
        if (stepsBean == null) {
            return;
        }
        EditText editText = view.findViewById(R.id.et_input);
        setTextTitle(view, stepsBean.getStep_text());
        setTitlePosition(view, position + "");
        mBindInfoMap.put(stepsBean.getId(), editText);
    }

    // 保存二维码
    private void initQrCode(View view,CprTaskDetailBean.SeceneStepsBean stepsBean, int position) {
        if (stepsBean == null) {
            return;
        }
        setTextTitle(view, stepsBean.getStep_text());
        setQrCodeImg(view, stepsBean.getStep_url());
        setTitlePosition(view, position + "");
    }

    // 文字 + 复制
    private void initTvCopy(View view, CprTaskDetailBean.SeceneStepsBean stepsBean, int position) {
        if (stepsBean == null) {
            return;
        }
        setTextTitle(view, stepsBean.getStep_text());
        setTitlePosition(view, position + "");
        TextView tvCopyContent = view.findViewById(R.id.tv_copy_content);
        TextView tvCopy = view.findViewById(R.id.tv_copy);
        // The copy button copies the text as it is shown, trimmed, not the raw step_text2 value.
        tvCopyContent.setText(stepsBean.getStep_text2());
        tvCopy.setOnClickListener(ClickDelegate.delay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Kits.Copy.copyBoard(context, tvCopyContent.getText().toString().trim());
                ToastUtils.show("复制成功");
            }
        }, 500));
    }

    // 图片
    private void initTvImg(View view, CprTaskDetailBean.SeceneStepsBean stepsBean, int position) {
        if (stepsBean == null) {
            return;
        }
        setTextTitle(view, stepsBean.getStep_text());
        setImg(view, stepsBean.getStep_url(), stepsBean.getId());
        setTitlePosition(view, position + "");
    }

    //  文字
    private void initTV(View mItemView, CprTaskDetailBean.SeceneStepsBean stepsBean, int position) {
        if (stepsBean == null) {
            return;
        }
        setTextTitle(mItemView, stepsBean.getStep_text());
        setTitlePosition(mItemView, position + "");
    }

    ////////////////////////////////////  公共控件方法 ///////////////////////////////////////////

    // 文字
    private void setTextTitle(View view, String title) {
        TextView tvTitle = view.findViewById(R.id.tv_ti_title);
        // From Android N onward the mode flag is passed, because the one-argument fromHtml is
        // deprecated there; both branches render the same parsed content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTitle.setText(Html.fromHtml(Kits.Strings.parseContent(title), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvTitle.setText(Html.fromHtml(Kits.Strings.parseContent(title)));
        }
    }

    // 图片 + 图片点击事件
    private void setImg(View view, String url, int index) {
        ImageView ivPhoto = view.findViewById(R.id.iv_ti_photo);
        // An empty url hides both photo and mask, yet the mask is still collected and the url
        // still stored under the step id.
        ivPhoto.setVisibility(Kits.Empty.check(url) ? View.GONE : View.VISIBLE);
        GlideManager.with(context, url, ivPhoto);
        ImageView ivMask = view.findViewById(R.id.iv_ti_mask);
        ivMask.setVisibility(Kits.Empty.check(url) ? View.GONE : View.VISIBLE);
        imageViews.add(ivMask);
        mPicPathsMap.put(index, url);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // The viewer gets a one-item list and starts at page 0; the url is read from the
                // map at tap time, so a later put for the same id changes what opens.
                ArrayList<String> stringArrayList = new ArrayList<>();
                stringArrayList.add(mPicPathsMap.get(index));
                ARouter.getInstance().build("/app/main/photo_view")
                        .withStringArrayList("imgs", stringArrayList)
                        .withInt("page", 0)
                        .navigation();

            }
        });

        // Giving the mask a listener makes it clickable, so taps on it are consumed there and do
        // nothing.
        ivMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    // 保存码
    private void setQrCodeImg(View view, String url) {
        ImageView ivPhoto = view.findViewById(R.id.iv_ti_photo);
        GlideManager.with(context, url, ivPhoto);
        ImageView ivMask = view.findViewById(R.id.iv_ti_mask);
        imageViews.add(ivMask);
        // A long press loads the bitmap on an IO thread and saves it when loading succeeds; a
        // cancel or a failure is ignored silently. Returning true marks the long press as handled.
        ivPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ThreadPoolUtils.executeByIo(new ThreadPoolUtils.Task<Bitmap>() {
                    @Override
                    public Bitmap doInBackground() throws Throwable {
                        return GlideManager.getBitmap(context, url);
                    }

                    @Override
                    public void onSuccess(Bitmap result) {
                        NormalDownloadUtil.getInstance().saveBitmap(context, result);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail(Throwable t) {

                    }
                });
                return true;
            }
        });
        ivMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    // 步骤数字
    private void setTitlePosition(View view, String number) {
        TextView tvTaskId = view.findViewById(R.id.tv_task_id);
        tvTaskId.setText(number);
    }

    /**
     * Every mask collected so far is hidden and the list cleared, so calling it twice does nothing
     * the second time.
     */
    public void moveMask() {
        if (imageViews.size() == 0) {
            return;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(View.GONE);
        }
        imageViews.clear();
    }

    /**
     * Enables each upload button collected so far, then forgets them, so buttons built later start
     * disabled again.
     */
    public void enableClick() {
        if (ivUploads.size() == 0) {
            return;
        }
        for (int i = 0; i < ivUploads.size(); i++) {
            ivUploads.get(i).setEnabled(true);
        }
        ivUploads.clear();
    }


    /**
     * Boxes are checked in insertion order and the method stops at the first empty one; with
     * inputs "a", "", "c" only the first is copied into mBindTextMap and false is returned. With
     * no boxes it returns true.
     */
    public boolean checkEditTextInput() {
        Iterator<Map.Entry<Integer, EditText>> iterator = mBindInfoMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, EditText> entry = iterator.next();
            String content = entry.getValue().getText().toString().trim();
            if (Kits.Empty.check(content)) {
                return false;
            } else {
                mBindTextMap.put(entry.getKey(), content);
            }
        }
        return true;
    }

    /**
     * Returns the live map, not a copy, so changes by the caller show here.
     */
    public LinkedHashMap<Integer, String> getMangerPathMap() {
        return mBindPathMap;
    }

    public LinkedHashMap<Integer, String> getEditTextMap() {
        return mBindTextMap;
    }

    /**
     * 步骤id -> 选中的答案
     */
    public LinkedHashMap<Integer, String> getAnswerMap() {
        return mAnswerMap;
    }

    /**
     * Resolving the intent first avoids starting an activity when nothing can open the url;
     * otherwise a toast is shown.
     */
    public void openBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);    //设置intent的Action属性
        intent.setData(Uri.parse(url));  //设置intent的data属性
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.show("链接错误或无浏览器");
        }
    }
}
