/*
 * Question composer. Selected images live in the static list Bimp.tempSelectBitmap, which is
 * cleared in onCreate and again after a successful post. The photo grid shows that list plus a
 * trailing "add" cell. A camera or gallery result is first written to a JPEG in the cache
 * directory and then appended as an ImageItem. Submitting checks login, title and topic, then runs
 * a chain. uploadImage sends one file per call and calls itself again from its success callback
 * until imagePaths holds one server path per image. addIssue then posts the question with those
 * paths joined by commas. Topic tags load once on creation; tapping one stores its id and
 * re-renders the tags to highlight it.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.core.common.DisplayUtil;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.ClearEditText;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyGridView;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.TopticCateBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.Bimp;
import com.galdafen.client.util.ImageItem;
import com.galdafen.client.util.PublicWay;
import com.galdafen.client.util.ToastUtil;
import com.runtai.togglebuttonlibrary.zcw.togglebutton.ToggleButton;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 提问: 标题、内容、最多9张图片(拍照或相册)、匿名开关、选择话题。
 * 图片逐张上传(uploadsImgone)后发布问题(addIssue), 成功后置 PublicWay.TopicAction, 话题列表返回时刷新。
 */
public class QuizAlterActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;
    @BindView(R.id.ui_quiz_alter_titleEdit)
    ClearEditText quTitleEdit;// 问题标题
    @BindView(R.id.ui_quiz_alter_contentEdit)
    ClearEditText contentEdit;// 问题内容
    @BindView(R.id.ui_quiz_alter_sumText)
    TextView sumText;// 内容字数
    @BindView(R.id.ui_quiz_alter_photoGridView)
    MyGridView photoGridView;// 图片
    @BindView(R.id.ui_quiz_alter_anonymityButton)
    ToggleButton anonymityButton;// 匿名开关
    @BindView(R.id.ui_quiz_alter_flowlayout)
    TagFlowLayout flowlayout;// 发布问题 选择话题
    @BindView(R.id.popupWindow_back)
    ImageView popupWindowBack;
    @BindView(R.id.takePhotoBtn)
    Button takePhotoBtn;
    @BindView(R.id.pickPhotoBtn)
    Button pickPhotoBtn;
    @BindView(R.id.cancelBtn)
    Button cancelBtn;
    @BindView(R.id.popupWindow)
    RelativeLayout popupWindow;
    @BindView(R.id.ui_quiz_alter_submitBtn)
    Button submitBtn;

    /**
     * getCount never reports more than this many cells, so the "add" cell disappears once 9 images
     * are selected.
     */
    private static final int MAX_IMAGES = 9;// 最多图片数
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int TAKE_PHOTO = 1;// 拍照
    private static final int PICK_PHOTO = 2;// 相册

    private LoadingDialog loadingDialog;
    private PhotoAdapter photoAdapter;
    private TagAdapter<TopticCateBean> tagAdapter;
    private List<TopticCateBean> cateDatas;
    /**
     * An empty value means no topic has been picked, and submit refuses to continue. It is
     * compared against each tag bean's id when the tags are rendered.
     */
    private String topic_cate_id = "";// 选中的话题
    // 是否匿名 1实名 0匿名
    private String is_anonymous = "1";
    /**
     * Server paths returned by uploadsImgone, in upload order. Its size is also the index of the
     * next image to upload.
     */
    private List<String> imagePaths;// 已上传图片的路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_quiz_alter);
        ButterKnife.bind(this);
        context = this;
        cateDatas = new ArrayList<>();
        imagePaths = new ArrayList<>();
        // Bimp.tempSelectBitmap is static, so it is emptied here so that images from an earlier
        // composer do not carry over.
        Bimp.tempSelectBitmap.clear();
        init();
    }

    private void init() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        backImage.setImageResource(R.drawable.black_arrow_black);
        titleText.setText("提问");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));

        photoAdapter = new PhotoAdapter(context);
        // The adapter is given Bimp.tempSelectBitmap, the same list onActivityResult appends to
        // before calling notifyDataSetChanged.
        photoAdapter.setDatas(Bimp.tempSelectBitmap);
        photoGridView.setAdapter(photoAdapter);

        tagAdapter = new TagAdapter<TopticCateBean>(cateDatas) {
            @Override
            public View getView(FlowLayout parent, int position, TopticCateBean bean) {
                TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.ui_tag_topic, flowlayout, false);
                view.setText(bean.getTopic_name());
                // Only the tag whose id equals topic_cate_id gets the red background and white
                // text, and a null id never matches. Views are inflated fresh on each render, so
                // an old highlight does not linger.
                if (bean.getId() != null && bean.getId().equals(topic_cate_id)) {// 选中
                    view.setBackgroundColor(Color.parseColor("#E8453C"));
                    view.setTextColor(Color.WHITE);
                }
                return view;
            }
        };
        flowlayout.setAdapter(tagAdapter);

        initListener();
        initHttp();
    }

    private void initListener() {
        backImage.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        popupWindowBack.setOnClickListener(this);
        takePhotoBtn.setOnClickListener(this);
        pickPhotoBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        photoGridView.setOnItemClickListener(this);
        anonymityButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Switched on means anonymous ("0"). Until the first toggle the value stays "1",
                // meaning named.
                is_anonymous = on ? "0" : "1";
            }
        });
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Single selection: replacing the id and notifying re-renders every tag, so the
                // previous highlight clears.
                topic_cate_id = cateDatas.get(position).getId();
                tagAdapter.notifyDataChanged();
                return true;
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates after every edit; for example, 37 characters shows "37/500".
                sumText.setText(s.length() + "/500");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_main_backImage:
                scrollToFinishActivity();
                break;
            case R.id.popupWindow_back:
            case R.id.cancelBtn:
                popupWindow.setVisibility(View.GONE);
                break;
            case R.id.takePhotoBtn:// 拍照
                popupWindow.setVisibility(View.GONE);
                // Without EXTRA_OUTPUT, the camera returns only a small bitmap in the "data"
                // extra, which onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                break;
            case R.id.pickPhotoBtn:// 相册
                popupWindow.setVisibility(View.GONE);
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
                break;
            case R.id.ui_quiz_alter_submitBtn:
                String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
                String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
                // Checks run in order: login, then title, then topic. Content and images are
                // optional.
                if (uid == null || "".equals(uid) || access_token == null || "".equals(access_token)) {
                    ToastUtil.show(context, "请先登录您的账号");
                    UIHelper.goToAct(context, LoginActivity.class);
                } else if ("".equals(quTitleEdit.getText().toString().trim())) {
                    ToastUtil.show(context, "请输入问题标题");
                } else if ("".equals(topic_cate_id)) {
                    ToastUtil.show(context, "请选择话题");
                } else {
                    // Clearing imagePaths makes uploading restart from the first image. Both the
                    // upload index and the stop condition depend on the list's size, so a retry
                    // after a failed upload begins again at image 0.
                    imagePaths.clear();
                    uploadImage();
                }
                break;
        }
    }

    /**
     * 点击最后的"添加"格弹出选图菜单, 点击已选图片查看大图
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell at position size() is the "add" cell. Example: with 3 images, positions 0–2 are
        // images and 3 opens the menu. With 9 images getCount is 9, so no position equals the
        // size.
        if (position == Bimp.tempSelectBitmap.size()) {
            popupWindow.setVisibility(View.VISIBLE);
        } else {
            startActivity(new Intent(context, GalleryActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled pick, or a result without data, adds nothing. Both branches below read from
        // data.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // The millisecond timestamp gives each copy its own name. The later upload reads this
            // local copy, not the camera or gallery source.
            File file = new File(getCacheDir(), "quiz_" + System.currentTimeMillis() + ".jpg");
            if (requestCode == TAKE_PHOTO) {
                // The camera's bitmap from the "data" extra is saved as a JPEG at quality 90.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else if (requestCode == PICK_PHOTO) {
                // The picked content URI is streamed into the cache file in 8 KB chunks. read
                // returns -1 at the end, which stops the loop.
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            } else {
                // An unknown request code adds no image.
                return;
            }
            ImageItem item = new ImageItem();
            item.imagePath = file.getAbsolutePath();
            Bimp.tempSelectBitmap.add(item);
            photoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            ToastUtil.show(context, "图片读取失败");
        }
    }

    /*
    * 话题分类
    * */
    private void initHttp() {
        RequestParams params = new RequestParams();
        params.put("uid", SharedPreferencesUrls.getInstance().getString("uid", ""));
        params.put("access_token", SharedPreferencesUrls.getInstance().getString("access_token", ""));
        params.put("page", 1);
        // Only the first page of 20 topics is requested; the flow layout shows no more than these.
        params.put("pagesize", 20);
        HttpHelper.get(context, Urls.topTipsCate, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        JSONArray array = new JSONArray(consel.getData());
                        cateDatas.clear();
                        for (int j = 0; j < array.length(); j++) {
                            // Each element is turned back into a string and parsed by fastjson
                            // into a TopticCateBean.
                            cateDatas.add(JSON.parseObject(array.getJSONObject(j).toString(), TopticCateBean.class));
                        }
                        tagAdapter.notifyDataChanged();
                    } else {
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                }
            }
        });
    }

    /*
    * 逐张上传图片, 全部上传完后发布问题
    * */
    private void uploadImage() {
        // Base case of the chain. Example with 2 images: the first call uploads index 0, the
        // second uploads index 1, and the third sees 2 ≥ 2 and posts. With no images it posts at
        // once with an empty images value.
        if (imagePaths.size() >= Bimp.tempSelectBitmap.size()) {
            addIssue();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid", SharedPreferencesUrls.getInstance().getString("uid", ""));
        params.put("access_token", SharedPreferencesUrls.getInstance().getString("access_token", ""));
        try {
            // The next image to upload sits at index imagePaths.size(). If its file is missing,
            // put throws, a toast is shown and the chain stops without sending anything.
            params.put("file", new File(Bimp.tempSelectBitmap.get(imagePaths.size()).imagePath));
        } catch (Exception e) {
            ToastUtil.show(context, "图片读取失败");
            return;
        }
        HttpHelper.post(context, Urls.uploadsImgone, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // The guard shows the dialog only once. It then stays up across the recursive
                // uploads, because a successful upload does not dismiss it; only a failure here or
                // the finally block in addIssue does.
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在上传图片");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        // The returned data is stored as the path, and the next step of the chain
                        // starts.
                        imagePaths.add(consel.getData());
                        uploadImage();
                    } else {
                        // Any error ends the chain. The paths uploaded so far stay in imagePaths
                        // until the next submit clears them.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    UIHelper.ToastError(context, e.toString());
                }
            }
        });
    }

    /*
    * 发布问题POST
    * @title 标题  @topic_content 内容  @topic_cate_id 话题  @is_anonymous 1实名0匿名  @images 图片路径,逗号分隔
    * */
    private void addIssue() {
        // Joins the paths with commas; for example, ["a.jpg","b.jpg"] gives "a.jpg,b.jpg", and no
        // images give "".
        StringBuilder images = new StringBuilder();
        for (String path : imagePaths) {
            if (images.length() > 0) {
                images.append(",");
            }
            images.append(path);
        }
        RequestParams params = new RequestParams();
        params.put("uid", SharedPreferencesUrls.getInstance().getString("uid", ""));
        params.put("access_token", SharedPreferencesUrls.getInstance().getString("access_token", ""));
        params.put("title", quTitleEdit.getText().toString().trim());
        params.put("topic_content", contentEdit.getText().toString().trim());
        params.put("topic_cate_id", topic_cate_id);
        params.put("is_anonymous", is_anonymous);
        params.put("images", images.toString());
        HttpHelper.post(context, Urls.addIssue, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在提交");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    ResultConsel consel = JSON.parseObject(s, ResultConsel.class);
                    if ("Success".equals(consel.getFlag())) {
                        ToastUtil.show(context, "恭喜您,问题发布成功");
                        // The flag is set and the shared image list cleared before closing, so the
                        // next composer starts empty.
                        PublicWay.TopicAction = true;// 话题列表返回时刷新
                        Bimp.tempSelectBitmap.clear();
                        scrollToFinishActivity();
                    } else {
                        if ("10086".equals(consel.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, consel.getMsg());
                    }
                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                } finally {
                    // The finally block dismisses the dialog on every outcome of this callback,
                    // including the one left up by the upload chain.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 已选图片, 未满9张时最后一格为"添加"
     */
    private class PhotoAdapter extends BaseViewAdapter<ImageItem> {
        PhotoAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // Examples: 0 images gives 1 cell (just "add"), 5 images give 6 cells, and 9 images
            // give 9 cells with no "add" cell.
            return getDatas().size() < MAX_IMAGES ? getDatas().size() + 1 : MAX_IMAGES;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused, but its 76 dp height and crop scaling are reapplied each
            // time.
            ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 76)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The last position, equal to the number of images, draws the "add" icon.
            if (position == getDatas().size()) {
                imageView.setImageResource(R.drawable.photo_album);// 添加
            } else {
                imageView.setImageBitmap(getDatas().get(position).getBitmap());
            }
            return imageView;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the photo menu is open, the first back press only closes it; a second press
            // closes the screen.
            if (popupWindow.getVisibility() == View.VISIBLE) {
                popupWindow.setVisibility(View.GONE);
                return true;
            }
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
