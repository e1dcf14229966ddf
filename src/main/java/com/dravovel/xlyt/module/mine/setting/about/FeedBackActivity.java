/*
 * Collects feedback text of up to 300 characters and up to three gallery images, then submits
 * them. On send, text without images goes straight to updateContent. With images, compressImages
 * rewrites each picture as a temp JPEG on a background thread, and the handler brings control back
 * to the main thread. uploadImages then sends the files, and the returned image list goes to
 * updateContent. curImages, fileList and uploadCon are shared across these steps, and the wait
 * dialog opened on send is closed by whichever callback ends the chain.
 */
package com.dravovel.xlyt.module.mine.setting.about;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.dravovel.xlyt.Api.service.ServiceApi;
import com.dravovel.xlyt.Api.upload.MediaUploadApi;
import com.dravovel.xlyt.Api.upload.MediaUploadBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.brokenews.PhotoAdapter;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.reply.AlbumSelectActivity;
import com.dravovel.xlyt.module.play.reply.Image;
import com.dravovel.xlyt.util.BitmapUtil;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.DialogShow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.send_message_btn)
    TextView sendMessageBtn;
    @Bind(R.id.feedbackcontentet1)
    EditText msg;
    @Bind(R.id.tv_remains)
    TextView tvRemains;

    @Bind(R.id.grid_view)
    AtMostGridView gridView;


    /**
     * Request code checked in onActivityResult so only results from the album picker are accepted.
     */
    private final int PHOTO_REQUEST_GALLERY = 131;
    private List<Image> curImages = new ArrayList<Image>();
    private PhotoAdapter photoAdapter;
    /**
     * Caps the image count. The adapter gets it as its limit, and the picker is told how many
     * slots remain.
     */
    private static final int MAX_NUM = 3;
    private String uploadCon;
    /**
     * Folder on external storage where compressed images are written before upload.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp";
    /**
     * Filled by compressImages on a worker thread, then read by uploadImages on the main thread
     * after the handler message.
     */
    private List<YFile> fileList = new ArrayList<YFile>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        ButterKnife.bind(this);
        initHeader("意见反馈");
        initView();
    }

    private void initView() {
        sendMessageBtn.setOnClickListener(this);
        // Ties the remaining-character counter to the text box with a limit of 300, matching the
        // cut made in onClick.
        StringUtils.showRemainsLength(msg, tvRemains, 300, 0);
        photoAdapter = new PhotoAdapter(this, curImages, MAX_NUM);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the cell at position curImages.size(), one past the last image, opens the
                // gallery. With two images chosen, position 2 is that cell, and taps on the images
                // themselves do nothing here.
                if (i == curImages.size()) {
                    InputMethodUtils.hide(FeedBackActivity.this);
                    openGallery();
                }
            }
        });
    }

    /**
     * 选择相册
     */
    private void openGallery() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        // maxpic is the number of free slots: with one image chosen, the picker may return up to 2
        // more.
        intent.putExtra("maxpic", MAX_NUM - curImages.size());
        intent.putExtra("maxnum", MAX_NUM);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    @Override
    protected void InitView() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard to show for the message box.
        imm.showSoftInput(msg, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_message_btn:
                uploadCon = msg.getText().toString();
                // Text longer than 300 characters is cut to its first 300, so 320 characters
                // become 300.
                if (uploadCon.length() > 300) uploadCon = uploadCon.substring(0, 300);
                // Sending is refused only when both the text and the image list are empty. Text
                // alone or images alone are accepted.
                if (StringUtils.isEmpty(uploadCon) && curImages.size() == 0) {
                    YToast.shortToast(this, "请输入内容");
                } else {
                    DialogUtils.showWaitDialog(this, "加载中...", -1);
                    if (curImages.size() == 0) {
                        // With no images, an empty image-list string is sent along with the text.
                        updateContent("");
                    } else compressImages();
                }
                break;
            default:
                break;
        }
    }

    public void updateContent(String imgList) {
        // Feedback defaults to Constants.MAC as the user id. A logged-in user with a loaded user
        // model sends their id instead.
        String userId = Constants.MAC;
        if (Constants.isLogin && Constants.userMode != null) {
            userId = Constants.userMode.getId();
        }
        ServiceApi.getInstance().feedBack(this, uploadCon, userId, imgList, new CallBack<BaseBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                // An empty response closes the wait dialog and asks for a retry. The screen stays
                // open with its input.
                DialogShow.showMessage(FeedBackActivity.this, "发送失败，请重试");
            }

            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                DialogShow.showMessage(FeedBackActivity.this, "已收到，感谢您的反馈");
                // The activity closes only after the submission succeeds.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored when the picker was cancelled or returned no data.
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            // New picks are appended to the ones already chosen. The picker was only offered the
            // free-slot count.
            curImages.addAll(images);
            photoAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void compressImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // drop files left over from an earlier failed attempt
                fileList.clear();
                // Files are named by index, so 0_temp.jpg, 1_temp.jpg and 2_temp.jpg are
                // overwritten on every send rather than piling up.
                for (int i = 0; i < curImages.size(); i++) {
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).path);
                    File file = BitmapUtil.saveBitmap2File(bm, filePath,
                            i + "_temp.jpg");
                    // An image that fails to save is skipped, so fileList can end up shorter than
                    // curImages.
                    if (file != null) {
                        YFile yFile = new YFile("imageSrc", file.getName(), file);
                        fileList.add(yFile);
                    }
                }
                // Signals the handler once every image has been processed.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Built when the activity is constructed, on the main thread, so uploadImages runs there. Any
     * message triggers an upload.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            uploadImages();
            return false;
        }
    });

    private void uploadImages() {
        new MediaUploadApi().multiMediaUpload(this, fileList, new CallBack<MediaUploadBean>(this) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                // The server's image-list string goes to updateContent, which keeps the wait
                // dialog open until the feedback call finishes.
                updateContent(result.getImgList());
            }

            @Override
            public void onNull() {
                super.onNull();
                // An upload failure ends the chain before any feedback is sent. The chosen images
                // stay selected for a retry.
                YToast.shortToast(FeedBackActivity.this, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused.
        InputMethodUtils.hide(this);
    }

    @Override
    protected void onDestroy() {
        // Closes any wait dialog still showing before the activity is torn down.
        DialogUtils.dismissDialog();
        super.onDestroy();
    }
}
