/*
 * Builds one invitation poster bitmap per background, each carrying a QR code made from the stored
 * invitation URL, then shows them in a swipeable pager and shares the selected one. initData
 * renders every bitmap up front into posters. onClick later uses the pager's current item as an
 * index into that same list, so pager pages and list entries must stay in step. WeChat receives
 * the bitmap itself, while QQ receives a file path after the bitmap is written out.
 */
package com.kz.taozizhuan.main.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.mvp.IPresent;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.InviteFriendVpAdapter;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.manager.ShareManager;
import com.kz.taozizhuan.utils.BitmapUtils;
import com.kz.taozizhuan.view.InvitationToDrawable;
import com.kz.taozizhuan.view.ScaleTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 邀请海报：带邀请二维码的海报，左右滑动选择后分享到微信或QQ
 */
@Route(path = "/app/invite/friend_view_pager")
public class InviteFriendActivity extends BaseActivity<IPresent> implements View.OnClickListener {

    /**
     * 每张海报的背景，下标即 InvitationToDrawable 的 pos 0..3
     */
    private static final int[] POSTER_BGS = {R.drawable.bg_invite_poster_0, R.drawable.bg_invite_poster_1,
            R.drawable.bg_invite_poster_2, R.drawable.bg_invite_poster_3};
    /**
     * The count follows the array, so adding a background adds a poster and a page.
     */
    private static final int POSTER_COUNT = POSTER_BGS.length;

    private ViewPager viewPager;
    /**
     * Rendered posters in pager order. A background whose drawing returns null is left out, so
     * every later poster moves down one index.
     */
    private List<Bitmap> posters = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("邀请好友");
        viewPager = bindView(R.id.vp_invite);
        bindView(R.id.tv_share_wx, this);
        bindView(R.id.tv_share_qq, this);
        String invitationUrl = SPVaulesManager.getInstance().getInvitationUrl();
        for (int i = 0; i < POSTER_COUNT; i++) {
            Bitmap bitmap = new InvitationToDrawable(this, i).setBg(POSTER_BGS[i]).setQrCode(invitationUrl).to(this, null);
            if (bitmap != null) {
                posters.add(bitmap);
            }
        }
        // A limit equal to the poster count keeps every page attached, so no poster view is torn
        // down while swiping.
        viewPager.setOffscreenPageLimit(POSTER_COUNT);
        viewPager.setPageTransformer(false, new ScaleTransformer());
        viewPager.setAdapter(new InviteFriendVpAdapter(this, posters));
    }

    @Override
    public void onClick(View v) {
        int position = viewPager.getCurrentItem();
        // Guards an empty list. If every drawing failed, getCurrentItem is 0 and posters.size() is
        // 0, so the click does nothing.
        if (position >= posters.size()) return;
        Bitmap poster = posters.get(position);
        switch (v.getId()) {
            case R.id.tv_share_wx:
                ShareManager.shareWxImg(this, poster);
                break;
            case R.id.tv_share_qq:
                // QQ 只能分享本地图片路径
                File file = BitmapUtils.saveBitmap(this, poster, "invite_poster_" + position);
                ShareManager.shareQQImg(this, file.getAbsolutePath());
                break;
        }
    }
}
