/*
 * Builds the step list of a CPA task detail page from step data and collects what the user enters
 * there. initLayout must run first: it stores the activity and container and, for a non-empty
 * list, passes the steps to CpaDynamicLinerLayout with a listener. The listener's onInflaterLayout
 * picks a layout by step_type, and its onFinishInflate fills the inflated view. The fill methods
 * record state in shared fields: masks and upload buttons to unlock once the task is taken, and
 * edit boxes, image URLs and chosen answers keyed by step id. The page later calls moveMask and
 * enableClick, and before submitting calls checkEditTextInput and then the getters.
 */
package com.kz.taozizhuan.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.cpa.model.CpaDetailBean;
import com.kz.taozizhuan.event.IvUpLoadEvent;
import com.kz.taozizhuan.utils.DoubleClickUtil;
import com.kz.taozizhuan.utils.NormalDownloadUtil;
import com.kz.taozizhuan.utils.ThreadPoolUtils;
import com.kz.taozizhuan.view.CpaDynamicLinerLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * CPA 任务步骤布局：按步骤类型生成视图，记录输入框、上传图片、答题答案和遮罩，供详情页提交时读取。
 * 与 CprDynaicLayoutManager 相同，含答题步骤(类型2)。
 */
public class CpaDynaicLayoutManager {

    /**
     * Set in initLayout. It is used for images, option buttons, the clipboard and the browser, so
     * nothing is built before initLayout runs.
     */
    private Activity context;
    /**
     * Masks laid over step images. moveMask hides them all and drops them together.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * Upload buttons, which stay disabled until enableClick runs.
     */
    private List<ImageView> ivUploads = new ArrayList<>();
    private CpaDynamicLinerLayout cpaDynamicLinerLayout;
    /**
     * Maps a step id to its edit box. checkEditTextInput reads it in insertion order.
     */
    private LinkedHashMap<Integer, EditText> mBindInfoMap = new LinkedHashMap<>();
    /**
     * Maps a position in the step list to that step's image URL, for upload steps only. It is
     * keyed by position, unlike the id-keyed maps.
     */
    private LinkedHashMap<Integer, String> mBindPathMap = new LinkedHashMap<>();
    /**
     * Maps a step id to its trimmed input. Only checkEditTextInput fills it.
     */
    private LinkedHashMap<Integer, String> mBindTextMap = new LinkedHashMap<>();
    /**
     * Maps a step id to its image URL. The tap handler reads it when opening the photo viewer.
     */
    private LinkedHashMap<Integer, String> mPicPathsMap = new LinkedHashMap<>();
    /**
     * Maps a step id to the chosen option text. Every question starts with an empty string.
     */
    private LinkedHashMap<Integer, String> mAnswerMap = new LinkedHashMap<>();
    /**
     * Set once any answer step is laid out, and never reset by this class.
     */
    private boolean haveAnswerItem;

    public void initLayout(Activity context, CpaDynamicLinerLayout cpaDynamicLinerLayout, List<CpaDetailBean.SeceneStepsBean> mDyStepList) {
        this.context = context;
        this.cpaDynamicLinerLayout = cpaDynamicLinerLayout;
        // A null or empty list builds nothing and leaves all maps empty, so checkEditTextInput
        // then returns true.
        if (mDyStepList != null && mDyStepList.size() > 0) {
            inflaterDynamicLayout(mDyStepList);
        }
    }

    private void inflaterDynamicLayout(List<CpaDetailBean.SeceneStepsBean> dyList) {
        // The list and the listener are both set before onBuild is called.
        cpaDynamicLinerLayout.setDyList(dyList).setInflaterLayoutListener(new CpaDynamicLinerLayout.onInFlaterLayoutListener() {
            @Override
            public View onInflaterLayout(CpaDynamicLinerLayout dynamicLayout, CpaDetailBean.SeceneStepsBean dyTaskBean) {
                // 1:图文+编辑框提交 2:答题 3:文字+链接 4:纯文字 5:图文 6:图文+上传 7:文字+复制框 8:编辑框 9、10、11:保存二维码
                switch (dyTaskBean.getStep_type()) {
                    case 1:
                        return dynamicLayout.createLayoutRes(R.layout.include_item_text_image_edittext_commit);
                    case 2:
                        return dynamicLayout.createLayoutRes(R.layout.include_item_answer_question);
                    case 3:
                        return dynamicLayout.createLayoutRes(R.layout.include_item_text_link);
                    case 4:
                        return dynamicLayout.createLayoutRes(R.layout.include_item_text);
                    case 5:
                        return dynamicLayout.createLayoutRes(R.layout.include_item_text_image);
                    case 6:
                        return dynamicLayout.createLayoutRes(R.layout.include_item_text_image_upload);
                    case 7:
                        return dynamicLayout.createLayoutRes(R.layout.include_item_text_copy_button);
                    case 8:
                        return dynamicLayout.createLayoutRes(R.layout.include_item_edittext);
                    case 9:
                    case 10:
                    case 11:
                        return dynamicLayout.createLayoutRes(R.layout.include_item_qr_code_save);
                    default:
                        // Step types without a case get no layout.
                        return null;
                }
            }

            @Override
            public void onFinishInflate(View view, CpaDetailBean.SeceneStepsBean dyTaskBean, int position) {
                // A null step is skipped. Types without a case here get their view but no content.
                if (dyTaskBean == null) {
                    return;
                }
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
    private void initTvImgEtCommit(View view, CpaDetailBean.SeceneStepsBean stepsBean, int position) {
        setTextTitle(view, stepsBean.getStep_text());
        setImg(view, stepsBean.getStep_url(), stepsBean.getId());
        setTitlePosition(view, position + "");
        EditText editText = view.findViewById(R.id.et_input);
        // A later step with the same id replaces this box in the map.
        mBindInfoMap.put(stepsBean.getId(), editText);
    }

    // 答题：选项为 JSON 字符串数组，选中的选项文字即答案；未选时答案为空
    private void initAnswer(View view, CpaDetailBean.SeceneStepsBean stepsBean, int position) {
        setTextTitle(view, stepsBean.getStep_text());
        setTitlePosition(view, position + "");
        haveAnswerItem = true;
        // Pre-filled with an empty answer, so an unanswered question still appears in
        // getAnswerMap.
        mAnswerMap.put(stepsBean.getId(), "");
        addAnswerOptions(context, view.findViewById(R.id.rg_answer), stepsBean.getQuestion_options(), mAnswerMap, stepsBean.getId());
    }

    /**
     * 答题选项（CPA、CPR 共用）：选项为 JSON 字符串数组，每项一个单选按钮，选中的选项文字记为该步骤的答案
     */
    static void addAnswerOptions(Activity context, RadioGroup rgAnswer, String questionOptions, Map<Integer, String> answerMap, final int stepId) {
        List<String> options = null;
        // Null or empty text gives no options. Gson returns null for the JSON literal null, which
        // the next check catches.
        if (!Kits.Empty.check(questionOptions)) {
            options = new Gson().fromJson(questionOptions, new TypeToken<List<String>>() {
            }.getType());
        }
        if (options == null) {
            return;
        }
        // Example: the options ["A","B"] add two buttons in that order, and checking B stores B
        // under stepId.
        for (final String option : options) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(option);
            radioButton.setTextColor(Color.parseColor("#333333"));
            radioButton.setTextSize(14);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the newly checked button writes, so the map holds the latest choice.
                    // This listener never clears it back to empty.
                    if (isChecked) {
                        answerMap.put(stepId, option);
                    }
                }
            });
            // Buttons inside a RadioGroup are mutually exclusive, so each step has at most one
            // checked option.
            rgAnswer.addView(radioButton);
        }
    }

    // 文字 + 链接
    private void initTvLink(View view, CpaDetailBean.SeceneStepsBean stepsBean, int position) {
        setTextTitle(view, stepsBean.getStep_text());
        TextView tvOpenLink = view.findViewById(R.id.tv_open_link);
        TextView tvCoyLink = view.findViewById(R.id.tv_copy_link);
        tvOpenLink.setOnClickListener(ClickDelegate.delay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the step URL through openBrowser, which shows a toast when no app can
                // handle it.
                openBrowser(stepsBean.getStep_url());
            }
        }, 500));
        tvCoyLink.setOnClickListener(ClickDelegate.delay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the raw step URL, not the displayed text.
                Kits.Copy.copyBoard(context, stepsBean.getStep_url());
                ToastUtils.show("复制成功");
            }
        }, 500));
        setTitlePosition(view, position + "");
    }

    // 图文 + 图片上传
    private void initTvImgUpLoad(View mItemView, CpaDetailBean.SeceneStepsBean stepsBean, int position) {
        // Stores step_url under this step's position in the list.
        mBindPathMap.put(position, stepsBean.getStep_url());
        setTextTitle(mItemView, stepsBean.getStep_text());
        setImg(mItemView, stepsBean.getStep_url(), stepsBean.getId());
        setTitlePosition(mItemView, position + "");
        ImageView ivUpload = mItemView.findViewById(R.id.iv_ti_upload);
        // Remembered so that enableClick can unlock the button later.
        ivUploads.add(ivUpload);
        // 领取任务前不可上传
        ivUpload.setEnabled(false);
        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped.
                if (DoubleClickUtil.isDoubleClick()) {
                    return;
                }
                // The event carries the step id and this item's view. Picking and uploading the
                // image are left to the event's subscriber.
                EventBus.getDefault().post(new IvUpLoadEvent(stepsBean.getId(), mItemView));
            }
        });
    }

    // 编辑框 输入信息
    private void initEt(View view, CpaDetailBean.SeceneStepsBean stepsBean, int position) {
        EditText editText = view.findViewById(R.id.et_input);
        setTextTitle(view, stepsBean.getStep_text());
        setTitlePosition(view, position + "");
        mBindInfoMap.put(stepsBean.getId(), editText);
    }

    // 保存二维码
    private void initQrCode(View view, CpaDetailBean.SeceneStepsBean stepsBean, int position) {
        setTextTitle(view, stepsBean.getStep_text());
        setQrCodeImg(view, stepsBean.getStep_url());
        setTitlePosition(view, position + "");
    }

    // 文字 + 复制
    private void initTvCopy(View view, CpaDetailBean.SeceneStepsBean stepsBean, int position) {
        setTextTitle(view, stepsBean.getStep_text());
        setTitlePosition(view, position + "");
        TextView tvCopyContent = view.findViewById(R.id.tv_copy_content);
        TextView tvCopy = view.findViewById(R.id.tv_copy);
        tvCopyContent.setText(stepsBean.getStep_text2());
        tvCopy.setOnClickListener(ClickDelegate.delay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the shown text, trimmed, so leading and trailing spaces of step_text2 are
                // left out.
                Kits.Copy.copyBoard(context, tvCopyContent.getText().toString().trim());
                ToastUtils.show("复制成功");
            }
        }, 500));
    }

    // 图片
    private void initTvImg(View view, CpaDetailBean.SeceneStepsBean stepsBean, int position) {
        setTextTitle(view, stepsBean.getStep_text());
        setImg(view, stepsBean.getStep_url(), stepsBean.getId());
        setTitlePosition(view, position + "");
    }

    //  文字
    private void initTV(View mItemView, CpaDetailBean.SeceneStepsBean stepsBean, int position) {
        setTextTitle(mItemView, stepsBean.getStep_text());
        setTitlePosition(mItemView, position + "");
    }

    ////////////////////////////////////  公共控件方法 ///////////////////////////////////////////

    // 文字
    private void setTextTitle(View view, String title) {
        TextView tvTitle = view.findViewById(R.id.tv_ti_title);
        // FROM_HTML_MODE_LEGACY exists from API 24; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTitle.setText(Html.fromHtml(Kits.Strings.parseContent(title), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvTitle.setText(Html.fromHtml(Kits.Strings.parseContent(title)));
        }
    }

    // 图片 + 图片点击事件
    private void setImg(View view, String url, int index) {
        ImageView ivPhoto = view.findViewById(R.id.iv_ti_photo);
        // An empty URL hides both the image and its mask. The mask is still added to imageViews,
        // so moveMask covers it too.
        ivPhoto.setVisibility(Kits.Empty.check(url) ? View.GONE : View.VISIBLE);
        GlideManager.with(context, url, ivPhoto);
        ImageView ivMask = view.findViewById(R.id.iv_ti_mask);
        ivMask.setVisibility(Kits.Empty.check(url) ? View.GONE : View.VISIBLE);
        imageViews.add(ivMask);
        // Stored by step id, so the tap handler reads the URL at click time.
        mPicPathsMap.put(index, url);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isDoubleClick()) {
                    return;
                }
                ArrayList<String> stringArrayList = new ArrayList<>();
                // The viewer gets a one-image list and starts at page 0, matching
                // PhotoViewActivity's imgs and page extras.
                stringArrayList.add(mPicPathsMap.get(index));
                ARouter.getInstance().build("/app/main/photo_view")
                        .withStringArrayList("imgs", stringArrayList)
                        .withInt("page", 0)
                        .navigation();
            }
        });
        // 遮罩拦截点击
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
        // Mask visibility is not changed here. The mask is only listed so that moveMask can hide
        // it.
        imageViews.add(ivMask);
        // 长按保存二维码到相册
        ivPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Loads the bitmap on an IO thread and saves it through NormalDownloadUtil on
                // success. Cancel and failure do nothing and show no message.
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
                // Returning true consumes the long press, so no click follows it.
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
     * 移除遮罩(领取任务后)
     */
    public void moveMask() {
        // Clearing the list afterwards makes a second call do nothing.
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(View.GONE);
        }
        imageViews.clear();
    }

    /**
     * 允许上传(领取任务后)
     */
    public void enableClick() {
        // The list is cleared afterwards, like the masks, so the buttons are enabled only once.
        for (int i = 0; i < ivUploads.size(); i++) {
            ivUploads.get(i).setEnabled(true);
        }
        ivUploads.clear();
    }

    /**
     * 所有输入框都已填写时返回true，并把内容写入 mBindTextMap
     */
    public boolean checkEditTextInput() {
        // Walks the boxes in insertion order and stops at the first empty one, with the boxes
        // before it already written. Example: "abc " then "" stores abc and returns false. With no
        // boxes at all it returns true. Entries from earlier calls stay in mBindTextMap.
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

    public LinkedHashMap<Integer, String> getMangerPathMap() {
        // Returns the live map rather than a copy, so changes made by the caller show up here.
        return mBindPathMap;
    }

    public LinkedHashMap<Integer, String> getEditTextMap() {
        // Holds only what the last checkEditTextInput wrote, so call that method first.
        return mBindTextMap;
    }

    /**
     * 是否有答题步骤
     */
    public boolean checkHaveAnswerItem() {
        return haveAnswerItem;
    }

    /**
     * 步骤id -> 选中的答案
     */
    public LinkedHashMap<Integer, String> getAnswerMap() {
        // The live map, holding an empty string for every unanswered question.
        return mAnswerMap;
    }

    public void openBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // resolveActivity checks that some app can view the URL before the chooser starts, which
        // avoids an ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.show("链接错误或无浏览器");
        }
    }
}
