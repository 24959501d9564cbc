/*
 * Shows picked photos in a three-column grid and keeps their paths across launches. onCreateView
 * runs initView (grid and adapter), initListener (add button opens a gallery picker for up to nine
 * images), initValidata (reloads paths from SPUtils) and bindData in that order, because bindData
 * needs both the adapter and the loaded list. Picks come back through onActivityResult, are
 * appended to the same photos list, saved again as one newline-joined string, and rebound.
 */
package com.ixdanex.vest_bag.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdanex.vest_bag.R;
import com.kz.base.image_loader.GlideEngine;
import com.kz.base.image_loader.GlideManager;
import com.kz.base.sp.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：从系统相册选择的照片按三列显示，路径以换行分隔保存在 SPUtils 的 "vest_photos"
 */
public class PhotoFragment extends BaseFragment {

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_CHOOSE_PHOTO = 101;
    private View mView;
    private TextView tvEmpty;
    /**
     * One list shared by loading, appending and the adapter; it is cleared and refilled, never
     * reassigned.
     */
    private final List<String> photos = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_photo, container, false);
        initToolbar(mView, R.id.my_toolbar, R.id.toolbar_title, R.string.vest_photo);
        initView();
        initListener();
        initValidata();
        bindData();
        return mView;
    }

    @Override
    public void initView() {
        tvEmpty = mView.findViewById(R.id.tv_photo_empty);
        RecyclerView recyclerPhoto = mView.findViewById(R.id.recycler_photo);
        recyclerPhoto.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_vest_photo) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView ivPhoto = helper.getView(R.id.iv_photo);
                GlideManager.with(helper.itemView.getContext(), item, ivPhoto);
            }
        };
        recyclerPhoto.setAdapter(photoAdapter);
    }

    @Override
    public void initListener() {
        mView.findViewById(R.id.tv_add_photo).setOnClickListener(v -> PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .forResult(REQUEST_CHOOSE_PHOTO));
    }

    @Override
    public void initValidata() {
        photos.clear();
        // Blank pieces are skipped, so a missing key gives an empty list, and "/a.jpg\n\n/b.jpg"
        // gives two paths.
        for (String path : SPUtils.get("vest_photos", "").split("\n")) {
            if (!path.isEmpty()) {
                photos.add(path);
            }
        }
    }

    @Override
    public void bindData() {
        photoAdapter.setNewData(photos);
        tvEmpty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled picks, leave the list and storage
        // untouched.
        if (requestCode != REQUEST_CHOOSE_PHOTO || resultCode != Activity.RESULT_OK) {
            return;
        }
        for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
            photos.add(media.getPath());
        }
        // The whole list, old entries plus new ones, is rewritten under the same key, so a path
        // picked twice is stored twice.
        SPUtils.put("vest_photos", TextUtils.join("\n", photos));
        bindData();
    }
}
