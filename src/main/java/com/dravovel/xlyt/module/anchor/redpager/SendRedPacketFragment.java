/*
 * Builds and submits a red packet for an anchor's broadcast in one of two modes chosen by the
 * index argument: 0 spends the user's score balance, 1 spends money through a payment dialog.
 * Three text watchers keep the send button's tag and background in step with whether amount, count
 * and name are all filled. A click then runs checkSendRedpaper, which validates the numbers and
 * either uploads the picked picture first or goes straight on. In score mode sendRedpaper posts
 * the packet and finishes the activity with result 888; in money mode showPayDialog, sendRedpaper
 * and payNotice chain order creation, payment and confirmation. Picture state lives in hasPic and
 * picPath, which onImagePicked sets and the delete icon clears.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YTextWatcher;
import com.hzlh.sdk.util.YToast;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.Api.qa.model.PayNoticeBean;
import com.dravovel.xlyt.Api.redpaper.RedpaperApi;
import com.dravovel.xlyt.Api.upload.MediaUploadApi;
import com.dravovel.xlyt.Api.upload.MediaUploadBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.play.reply.AlbumSelectActivity;
import com.dravovel.xlyt.module.play.reply.Image;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;
import com.dravovel.xlyt.util.BitmapUtil;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.view.DialogShow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs as a tab inside an activity that must forward gallery results to onImagePicked, because the
 * picker is started from the activity and its result arrives there.
 */
public class SendRedPacketFragment extends AppFragment implements View.OnClickListener {
    @Bind(R.id.alias_txt)
    TextView aliasTxt;
    @Bind(R.id.money_txt)
    TextView moneyTxt;
    @Bind(R.id.money_edt)
    EditText moneyEdt;
    @Bind(R.id.moneyge_txt)
    TextView moneygeTxt;
    @Bind(R.id.total_txt)
    TextView totalTxt;
    @Bind(R.id.redpaper_edt)
    EditText redpaperEdt;
    @Bind(R.id.redpaperge_txt)
    TextView redpapergeTxt;
    @Bind(R.id.pic_img)
    ImageView picImg;
    @Bind(R.id.delete_img)
    ImageView deleteImg;
    @Bind(R.id.tag_unit_txt)
    TextView tagUnitTxt;
    @Bind(R.id.sendredpaper_send)
    Button sendredpaperSend;
    @Bind(R.id.redpaper_txt)
    TextView redpaperTxt;
    @Bind(R.id.redpapername_edt)
    EditText redpapernameEdt;
    @Bind(R.id.link_edt)
    EditText linkEdt;
    /**
     * Mode chosen by the host: 0 for score packets, 1 for money packets. With any other value the
     * form keeps its layout defaults, and checkSendRedpaper does nothing after parsing.
     */
    private int index;
    private String broadcastId;
    private String anchorId;
    private String anchorName;
    private String anchorIcon;
    private String moneyName;
    /**
     * Available score balance as text. It is shown in totalTxt and parsed as the upper limit for
     * score-mode amounts.
     */
    private String moneyCount;
    private View view;
    /**
     * The activity compares picker results against its own constant of the same value, so the two
     * must stay equal.
     */
    private final int PHOTO_REQUEST_GALLERY = 121;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.redpacket_send_fragment, null);
        ButterKnife.bind(this, view);
        // Runs after binding because initView reads and configures the bound views.
        initView();
        return view;
    }

    /**
     * Values travel in the arguments Bundle rather than in fields, so a fragment the framework
     * recreates still finds them in initView.
     */
    public static final SendRedPacketFragment getInstance(int index, String anchorId, String anchorName, String anchorIcon,
                                                          String broadcastId, String moneyName, String moneyCount) {
        SendRedPacketFragment fragment = new SendRedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("anchorId", anchorId);
        bundle.putString("anchorName", anchorName);
        bundle.putString("anchorIcon", anchorIcon);
        bundle.putString("broadcastId", broadcastId);
        bundle.putString("moneyName", moneyName);
        bundle.putString("moneyCount", moneyCount);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void initView() {
        // Assumes the fragment came from getInstance. Without arguments, getArguments() returns
        // null and this line throws.
        index = getArguments().getInt("index");
        anchorId = getArguments().getString("anchorId");
        anchorName = getArguments().getString("anchorName");
        anchorIcon = getArguments().getString("anchorIcon");
        broadcastId = getArguments().getString("broadcastId");
        moneyName = getArguments().getString("moneyName");
        moneyCount = getArguments().getString("moneyCount");
        picImg.setOnClickListener(this);
        deleteImg.setOnClickListener(this);
        totalTxt.setText(moneyCount);
        tagUnitTxt.setText("可用" + moneyName + "：");
        // Editing clears the red error colour that checkSendRedpaper may have set, then
        // re-evaluates whether sending is allowed.
        moneyEdt.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                moneyEdt.setTextColor(getResources().getColor(R.color.c_535353));
                setSendredpaperColor();
            }

        });
        redpaperEdt.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                redpaperEdt.setTextColor(getResources().getColor(R.color.c_535353));
                setSendredpaperColor();
            }
        });
        // The name field is never turned red, so its watcher only re-evaluates the send state.
        redpapernameEdt.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setSendredpaperColor();
            }
        });
        sendredpaperSend.setOnClickListener(this);
        // The tag, not the enabled state, gates sending: the button stays clickable and
        // checkSendRedpaper does nothing unless the tag is "1".
        sendredpaperSend.setTag("0");
        // Score mode accepts whole numbers only and shows the balance row. Money mode takes
        // decimals and hides the balance row.
        if (index == 0) {
            moneyTxt.setText(moneyName + "数量");
            moneyEdt.setHint("输入" + moneyName);
            moneyEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
            redpapergeTxt.setText("个");
            aliasTxt.setText("当前为拼手气红包，" + moneyName + "数量需大于红包数");
            tagUnitTxt.setVisibility(View.VISIBLE);
            totalTxt.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            InputMethodUtils.formatMoneyEdt(moneyEdt);
            moneyTxt.setText("金额");
            moneyEdt.setHint("输入金额");
            redpapergeTxt.setText("个");
            moneygeTxt.setText("元");
            aliasTxt.setText("当前为拼手气红包");
            tagUnitTxt.setVisibility(View.GONE);
            totalTxt.setVisibility(View.GONE);
            moneyEdt.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * Only checks that all three fields are non-empty; numeric validity is left to
     * checkSendRedpaper. Example: amount "5", count "" and name "x" give the grey background and
     * tag "0".
     */
    public void setSendredpaperColor() {
        if (moneyEdt.getText().length() > 0 && redpaperEdt.getText().length() > 0
                && redpapernameEdt.getText().length() > 0) {
            sendredpaperSend.setBackgroundResource(R.drawable.shape_corner_round_primary);
            sendredpaperSend.setTag("1");
        } else {
            sendredpaperSend.setBackgroundResource(R.drawable.shape_corner_round_gray_dark);
            sendredpaperSend.setTag("0");
        }
        sendredpaperSend.invalidate();
    }

    public void checkSendRedpaper() {
        if (sendredpaperSend.getTag().equals("1")) {
            try {
                // A missing or non-numeric amount or count, or moneyCount in score mode, throws
                // here, and the catch below asks for a valid number.
                double totalMoney = index == 0 ? Double.parseDouble(moneyCount) : 0;
                double currentMoney = Double.parseDouble(moneyEdt.getText().toString());
                double currentRedpaper = Double.parseDouble(redpaperEdt.getText().toString());
                // Checks run in order, stop at the first failure and mark the offending field red.
                // Example: balance "100", amount "50" and count "60" pass the first three tests,
                // then fail because the count is greater than the amount.
                if (index == 0) {
                    if (currentMoney <= 0) {
                        moneyEdt.setTextColor(getResources().getColor(R.color.red));
                        YToast.shortToast(getActivity(), Constants.scoreName + "数量不能为0");
                    } else if (currentMoney > totalMoney) {
                        moneyEdt.setTextColor(getResources().getColor(R.color.red));
                        YToast.shortToast(getActivity(), Constants.scoreName + "不足");
                    } else if (redpaperEdt.getText().toString().equals("0")) {
                        YToast.shortToast(getActivity(), "红包个数不能为0");
                        redpaperEdt.setTextColor(getResources().getColor(R.color.red));
                    } else if (currentRedpaper > currentMoney) {
                        redpaperEdt.setTextColor(getResources().getColor(R.color.red));
                        YToast.shortToast(getActivity(), Constants.scoreName + "数应大于红包个数");
                    } else if (hasPic&&!TextUtils.isEmpty(picPath)) {
                        sendFileToServer(picPath);
                    } else {
                        sendRedpaper("","");
                    }
                } else if (index == 1) {
                    // Amounts are in yuan, from 0.01 to 1000 inclusive. The per-packet test
                    // divides amount by count: 0.05 over 6 packets gives about 0.0083, so the
                    // dialog appears instead of payment.
                    if (currentMoney < 0.01) {
                        YToast.shortToast(getActivity(), "红包最小金额只可输入0.01");
                        moneyEdt.setTextColor(getResources().getColor(R.color.red));
                    } else if (currentMoney > 1000) {
                        YToast.shortToast(getActivity(), "红包最大金额只可输入1000");
                        moneyEdt.setTextColor(getResources().getColor(R.color.red));
                    } else if (redpaperEdt.getText().toString().equals("0")) {
                        YToast.shortToast(getActivity(), "红包个数不能为0");
                        redpaperEdt.setTextColor(getResources().getColor(R.color.red));
                    } else if ((currentMoney / currentRedpaper) < 0.01) {
                        DialogShow.dialogShow(getActivity(), "", "每个红包金额不足0.01元，请重新设置金额", "确定", "", null);
                    } else if (hasPic&&!TextUtils.isEmpty(picPath)) {
                        sendFileToServer(picPath);
                    } else {
                        // Money mode with no picture opens the payment dialog with an empty
                        // picture URL.
                        showPayDialog("");
                    }

                }

            } catch (Exception e) {
                // Also reached when a blank field makes parseDouble throw, even though the tag
                // check already required non-empty text.
                e.printStackTrace();
                YToast.shortToast(getActivity(), "请输入正确的数字");
            }

        }
    }

    /**
     * Created by showPayDialog and used by the later callbacks in sendRedpaper and payNotice. Only
     * money mode creates it.
     */
    private WalletPayConfirmFragment payFragment;

    /**
     * Order of steps: choosing a payment type creates the order through sendRedpaper, and only a
     * reported payment success leads to payNotice. payFragment is assigned before either callback
     * can use it.
     */
    private void showPayDialog(final String picUrl) {
        payFragment = WalletPayConfirmFragment.getInstance("红包", moneyEdt.getText().toString());
        payFragment.setOnPaySelected(new WalletPayConfirmFragment.OnPaySelected() {
            @Override
            public void onPaySelected(String type) {
                sendRedpaper(picUrl, type);
            }
        });
        payFragment.setOnResult(new WalletPayConfirmFragment.OnResult() {
            @Override
            public void onSuccess(String type, AlipayOrderBean orderBean) {
                DialogUtils.dismissDialog();
                payFragment.dismissAllowingStateLoss();
                payNotice(orderBean.getId(), type);
            }

            @Override
            public void onFail() {
                DialogUtils.dismissDialog();
            }
        });
        payFragment.show(getActivity().getFragmentManager(), "ALBUM");
    }

    /**
     * Creates the packet on the server from the current field values, with the index as the packet
     * kind and the given pay type; score mode passes an empty type. The wait dialog shown here is
     * dismissed in the ok, error and null callbacks.
     */
    public void sendRedpaper(String picUrl, final String type) {
        InputMethodUtils.hide(getActivity());
        DialogUtils.showWaitDialog(getActivity(), "正在加载...");
        new RedpaperApi().sendRedpaper(getActivity(), type, anchorId, anchorIcon, anchorName, Constants.levelIcon,
                broadcastId, moneyEdt.getText().toString(), redpapernameEdt.getText().toString(),
                redpaperEdt.getText().toString(), linkEdt.getText().toString(), picUrl, String.valueOf(index), new CallBack<AlipayOrderBean>(getActivity()) {


                    @Override
                    public void onResultOk(AlipayOrderBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        // In score mode the server call itself completes the packet, so no payment
                        // step follows.
                        if (index == 0) {
                            YToast.shortToast(getActivity(), "发红包成功！");
                            getActivity().setResult(888);
                            getActivity().finish();
                        } else {
                            // An order number means payment must follow. Type "0" goes straight to
                            // payNotice, which handles a balance charge. Other types go to
                            // payFragment.pay, whose success returns through the onSuccess set in
                            // showPayDialog.
                            if (!TextUtils.isEmpty(result.getAlipayOrderNo())) {
                                if ("0".equals(type)) {
                                    DialogUtils.dismissDialog();
                                    payFragment.dismissAllowingStateLoss();
                                    payNotice(result.getId(), "0");
                                } else {
                                    payFragment.pay(type, result);
                                }
                            }
                        }
                    }

                    @Override
                    public void onResultError(AlipayOrderBean result) {
                        DialogUtils.dismissDialog();
                        YToast.shortToast(getActivity(), result.getDes());
                        super.onResultError(result);
                    }

                    @Override
                    public void onNull() {
                        DialogUtils.dismissDialog();
                        super.onNull();
                    }
                });

    }

    /**
     * Confirms a paid order with the server. Only type "0" shows a wait dialog here. Success, or a
     * type "0" insufficient-balance error, closes the pay dialog and stores the returned balance.
     * Success then finishes the activity with result 888, as score mode does.
     */
    private void payNotice(String id, final String chargeType) {
        if ("0".equals(chargeType)) {
            DialogUtils.showWaitDialog(getActivity(), "正在加载...");
        }
        new QAApi().payNotice(getActivity(), "4", UserInfo.getUser().getId(), moneyEdt.getText().toString(), "1", chargeType, id, new CallBack<PayNoticeBean>(getActivity()) {
            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                YToast.shortToast(getActivity(), "服务器异常，请稍后重试");
            }

            @Override
            public void onResultError(PayNoticeBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                YToast.shortToast(getActivity(), result.getDes());
                if ("0".equals(chargeType) && Constants.CODE_ERROR_BALANCE_NOT_ENOUGH == result.getRt()) {
                    payFragment.dismissAllowingStateLoss();
                    UserInfo.setBalance(result.getBalance());
                }
            }

            @Override
            public void onResultOk(PayNoticeBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();

                if ("0".equals(chargeType)) {
                    payFragment.dismissAllowingStateLoss();
                    UserInfo.setBalance(result.getBalance());
                }

                YToast.shortToast(getActivity(), "发红包成功！");
                // The callback may arrive after the fragment has left its activity, so finishing
                // is guarded.
                if (getActivity() != null) {
                    getActivity().setResult(888);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * An upload happens only when both are set.
     */
    private boolean hasPic = false;
    private String picPath = "";

    /**
     * Called by the host activity with non-null data, which it checks first. Only the first picked
     * image is used. An empty pick hides the delete icon but leaves any earlier hasPic and picPath
     * unchanged.
     */
    public void onImagePicked(int requestCode, int resultCode, Intent data) {
        ArrayList<Image> images = data.getParcelableArrayListExtra("images");
        if (images != null && images.size() > 0) {
            hasPic = true;
            deleteImg.setVisibility(View.VISIBLE);
            picPath = images.get(0).path;
            YPic.with(getActivity()).into(picImg).loadFile(new File(images.get(0).path));
        } else {
            deleteImg.setVisibility(View.GONE);
        }

    }

    /**
     * Compresses the picture, writes it as photo.jpg under Constants.filePath and uploads it as
     * the form field imageSrc, so each upload reuses the same file name. The returned image list
     * string becomes the picture URL for sendRedpaper in score mode or for showPayDialog in money
     * mode.
     */
    public void sendFileToServer(final String path) {
        List<YFile> yFileList = new ArrayList<>();
        Bitmap bitmap = BitmapUtil.compressBitmap(path);
        File file = BitmapUtil.saveBitmap2File(bitmap, Constants.filePath, "photo.jpg");
        YFile yFile = new YFile("imageSrc", file.getName(), file);
        yFileList.add(yFile);


        new MediaUploadApi().multiMediaUpload(getActivity(), yFileList, new CallBack<MediaUploadBean>(getActivity()) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                if (index == 0) {
                    sendRedpaper(result.getImgList(), "");
                } else {
                    showPayDialog(result.getImgList());
                }

            }

            @Override
            public void onNull() {
                super.onNull();
                // Dismisses any wait dialog still showing, since the flow stops here without
                // sending the packet.
                YToast.shortToast(getActivity(), "发红包失败，请重试!");
                DialogUtils.dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The host hides and shows this fragment and may destroy its view while the fragment lives
        // on, so the bindings are released with the view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        if (v == sendredpaperSend) {
            checkSendRedpaper();
        } else if (v == picImg) {
            Intent intentgallery = new Intent(getActivity(), AlbumSelectActivity.class);
            intentgallery.putExtra("maxpic", 1);
            intentgallery.putExtra("maxnum", 1);
            // Started from the activity, so the result reaches the activity's onActivityResult
            // rather than this fragment.
            getActivity().startActivityForResult(intentgallery, PHOTO_REQUEST_GALLERY);
        } else if (v == deleteImg) {
            // Restores the placeholder and clears the picture state, so the next send skips the
            // upload.
            picImg.setImageResource(R.drawable.new_topic_add_image);
            deleteImg.setVisibility(View.GONE);
            picPath = "";
            hasPic = false;
        }

    }

}
