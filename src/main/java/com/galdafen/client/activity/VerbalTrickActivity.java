/*
 * Hosts four tab pages in one container and switches between them by showing and hiding retained
 * fragment instances instead of replacing them. The starting tab comes from the launching intent's
 * "Tag" extra. Taps on the four tab layouts pick tabs 0 to 3, and a fragment can jump to tab 3
 * through the FragmentInteraction callback. The hide field points at the fragment last made
 * visible, and setTabBackground relies on replaceFragment reading it before it is reassigned.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdafen.client.R;
import com.galdafen.client.fragment.ChatActualFragment;
import com.galdafen.client.fragment.ShowFragment;
import com.galdafen.client.fragment.VarbalTickFragment;
import com.galdafen.client.fragment.VipServiceFragment;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.DensityUtil;

/**
 * 描述：话术技巧
 */

public class VerbalTrickActivity extends SwipeBackActivity implements View.OnClickListener,
        VarbalTickFragment.FragmentInteraction {
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_verbalTrick_Layout1)
    LinearLayout layout1;
    @BindView(R.id.ui_verbalTrick_Layout2)
    LinearLayout layout2;
    @BindView(R.id.ui_verbalTrick_Layout3)
    LinearLayout layout3;
    @BindView(R.id.ui_verbalTrick_Layout4)
    LinearLayout layout4;
    @BindView(R.id.ui_verbalTrick_image1)
    ImageView image1;
    @BindView(R.id.ui_verbalTrick_image2)
    ImageView image2;
    @BindView(R.id.ui_verbalTrick_image3)
    ImageView image3;
    @BindView(R.id.ui_verbalTrick_image4)
    ImageView image4;
    @BindView(R.id.ui_verbalTrick_text1)
    TextView text1;
    @BindView(R.id.ui_verbalTrick_text2)
    TextView text2;
    @BindView(R.id.ui_verbalTrick_text3)
    TextView text3;
    @BindView(R.id.ui_verbalTrick_text4)
    TextView text4;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    private Context context;
    /**
     * The fragment currently shown in the container, or null before the first tab is chosen;
     * replaceFragment hides it when another tab is picked.
     */
    private Fragment hide;
    /**
     * 导航片段
     */
    private VarbalTickFragment varbalTickFragment;
    private ChatActualFragment chatActualFragment;
    private ShowFragment showFragment;
    private VipServiceFragment vipServiceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_verbal_trick);
        ButterKnife.bind(this);
        this.context = this;
        init();
    }

    private void init() {
        backImage.setImageResource(R.drawable.back_icon);
        backImage.setPadding(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10),
                DensityUtil.dip2px(context, 10));
        titleText.setTextColor(this.getResources().getColor(R.color.tx_black));
        // All four fragments are created once, or taken back from the fragment manager when the
        // activity is recreated, and reused across tab switches, so each one keeps its state.
        varbalTickFragment = (VarbalTickFragment) findRestored(VarbalTickFragment.class);
        if (varbalTickFragment == null) varbalTickFragment = new VarbalTickFragment();
        chatActualFragment = (ChatActualFragment) findRestored(ChatActualFragment.class);
        if (chatActualFragment == null) chatActualFragment = new ChatActualFragment();
        showFragment = (ShowFragment) findRestored(ShowFragment.class);
        if (showFragment == null) showFragment = new ShowFragment();
        vipServiceFragment = (VipServiceFragment) findRestored(VipServiceFragment.class);
        if (vipServiceFragment == null) vipServiceFragment = new VipServiceFragment();
        // After the activity is recreated, this points hide at whichever restored fragment is
        // still visible, so the next tab switch hides it. On a fresh start none is added and hide
        // stays null.
        for (Fragment f : new Fragment[]{varbalTickFragment, chatActualFragment, showFragment, vipServiceFragment}) {
            if (f.isAdded() && !f.isHidden()) hide = f;
        }
        Intent intent = getIntent();
        // The launching intent must carry extras. A missing "Tag" key reads as 0, and a value
        // outside 0 to 3 matches no case, so no page is shown and no tab is selected.
        int Tag = intent.getExtras().getInt("Tag");
        setTabBackground(Tag);
        initListener();
    }

    private Fragment findRestored(Class<? extends Fragment> cls) {
        // Looks up by class name, the same tag replaceFragment gives when adding, so fragments
        // kept across recreation are reused instead of duplicated.
        return getSupportFragmentManager().findFragmentByTag(cls.getName());
    }

    private void initListener() {
        backImage.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            case R.id.ui_verbalTrick_Layout1:
                setTabBackground(0);
                break;
            case R.id.ui_verbalTrick_Layout2:
                setTabBackground(1);
                break;
            case R.id.ui_verbalTrick_Layout3:
                setTabBackground(2);
                break;
            case R.id.ui_verbalTrick_Layout4:
                setTabBackground(3);
                break;
        }
    }

    /**
     * Callback from the first tab's fragment that switches straight to tab 3.
     */
    @Override
    public void onChangePageListterner() {
        setTabBackground(3);
    }

    /**
     * Each case sets the title, shows its fragment, marks only its own image and text as selected,
     * and only then updates hide. Assigning hide first would stop replaceFragment from hiding the
     * old page.
     */
    private void setTabBackground(int idenitiy) {
        switch (idenitiy) {
            case 0:
                titleText.setText("撩妹驭心话术");
                replaceFragment(varbalTickFragment, R.id.ui_verbalTrick_middleLayout);
                image1.setSelected(true);
                text1.setSelected(true);
                image2.setSelected(false);
                text2.setSelected(false);
                image3.setSelected(false);
                text3.setSelected(false);
                image4.setSelected(false);
                text4.setSelected(false);
                hide = varbalTickFragment;
                break;
            case 1:
                titleText.setText("聊天实战");
                replaceFragment(chatActualFragment, R.id.ui_verbalTrick_middleLayout);
                image1.setSelected(false);
                text1.setSelected(false);
                image2.setSelected(true);
                text2.setSelected(true);
                image3.setSelected(false);
                text3.setSelected(false);
                image4.setSelected(false);
                text4.setSelected(false);
                hide = chatActualFragment;
                break;
            case 2:
                titleText.setText("展示面");
                replaceFragment(showFragment, R.id.ui_verbalTrick_middleLayout);
                image1.setSelected(false);
                text1.setSelected(false);
                image2.setSelected(false);
                text2.setSelected(false);
                image3.setSelected(true);
                text3.setSelected(true);
                image4.setSelected(false);
                text4.setSelected(false);
                hide = showFragment;
                break;
            case 3:
                titleText.setText("会员服务");
                replaceFragment(vipServiceFragment, R.id.ui_verbalTrick_middleLayout);
                image1.setSelected(false);
                text1.setSelected(false);
                image2.setSelected(false);
                text2.setSelected(false);
                image3.setSelected(false);
                text3.setSelected(false);
                image4.setSelected(true);
                text4.setSelected(true);
                hide = vipServiceFragment;
                break;
        }
    }

    private void replaceFragment(Fragment fragment, int id) {
        FragmentManager manager;
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // An instance already in the manager is just shown again. Otherwise it is added to the
        // container, tagged with its class name for findRestored.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(id, fragment, fragment.getClass().getName());

        }
        // The previous page is hidden only when it differs from the new one, so tapping the
        // current tab simply re-shows it.
        if (hide != null && hide.isAdded() && fragment != hide) {
            transaction.hide(hide);
        }
        // No transaction is committed once the activity is finishing.
        if (!this.isFinishing()) {
            transaction.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes through the same scrollToFinishActivity path as the back
        // arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
