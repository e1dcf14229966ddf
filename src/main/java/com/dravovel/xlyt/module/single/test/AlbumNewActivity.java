/*
 * Shows one album screen: a collapsing header with title, cover and a price strip with a buy
 * button, and a pager holding a program list page and a detail page. onCreate reads the album id,
 * provider code and showBuy flag from the intent and calls getSongListXQ. That call stores its
 * result in albumInfo and passes it to the header, both fragments and the options menu. The album
 * info is loaded again on a new intent, on a login-state change seen in onResume, on an
 * AlbumRefreshEvent and after a reported payment. Buying runs from showPayDialog to buyAlbum, and
 * then to payNotice either at once for charge type "0" or after the pay fragment's own payment
 * succeeds. Buying and subscribing need the logged-in state in Constants; otherwise LoginActivity
 * opens.
 */
package com.dravovel.xlyt.module.single.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumApi;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.Api.qa.model.PayNoticeBean;
import com.dravovel.xlyt.Api.subscribe.SubscribeApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.download.TaskChangeEvent;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.mine.subscribe.SubscribeEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.wallet.WalletPayConfirmFragment;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.FormatUtil;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.util.ViewUtil;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专辑主页面  需要支付的页面
 */
public class AlbumNewActivity extends AppActivity implements CommonTabPagerAdapter.TabPagerListener, View.OnClickListener, XlPlayerService.IChange {
    /**
     * The bound view fields are package-visible so that the generated binder in this package can
     * assign them during ButterKnife.bind(this).
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * Pages are not held by the adapter itself; it asks this activity for them through
     * getFragment.
     */
    private CommonTabPagerAdapter adapter;
    @Bind(R.id.bg_img)
    ImageView bgImg;
    @Bind(R.id.new_price_txt)
    TextView newPriceTxt;
    @Bind(R.id.old_price_txt)
    TextView oldPriceTxt;
    @Bind(R.id.time_txt)
    TextView timeTxt;
    @Bind(R.id.buy_btn)
    Button buyBtn;
    @Bind(R.id.pay_layout)
    LinearLayout payLayout;

    /**
     * Last album info returned by the server. It is null until the first load succeeds and is
     * reset to null in onNewIntent. Buying, subscribing, unsubscribing and sharing all do nothing
     * while it is null.
     */
    private AlbumInfoBean albumInfo;
    private String albumId;
    private String providerCode;
    private AlbumSongListFragment albumSongListFragment;
    private AlbumDetailFragment albumDetailFragment;
    private WalletPayConfirmFragment payFragment;
    /**
     * When true, the pay dialog opens once after the next successful load. It is then cleared so
     * that later reloads, such as the one after a payment, do not open it again.
     */
    private boolean showBuy = false;
    private boolean isToLogin = false;
    /**
     * Login state at creation and at resume. A difference between the two makes onResume reload
     * the album info.
     */
    private boolean oldLoginStatus;
    private boolean newLoginStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before anything else, so that a login finished on the login page shows up as a
        // change in onResume.
        oldLoginStatus = (Constants.isLogin && Constants.userMode != null);
        setContentView(R.layout.album_activity_main);
        ButterKnife.bind(this);

        // Fresh fragments are made first. The loop below swaps in any fragments the fragment
        // manager already holds.
        albumSongListFragment = AlbumSongListFragment.newInstance(0);
        albumDetailFragment = AlbumDetailFragment.newInstance();
        // A recreated activity gets its pages back from the saved state, and the pager shows those.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlbumSongListFragment) {
                albumSongListFragment = (AlbumSongListFragment) fragment;
            } else if (fragment instanceof AlbumDetailFragment) {
                albumDetailFragment = (AlbumDetailFragment) fragment;
            }
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#ffffff"));//展开字体颜色
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);//折叠字体颜色


        // Two pages, with one title for each. Pages come from getFragment because this activity is
        // given as the listener.
        adapter = new CommonTabPagerAdapter(getSupportFragmentManager(), 2, Arrays.asList("节目", "详情"), this);
        adapter.setListener(this);
        viewpager.setAdapter(adapter);
        // The tabs take their titles from the adapter's page titles. Fixed mode gives each tab an
        // equal share of the width.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Posting defers the indicator change until the tab layout has been attached and laid out,
        // so its tab views have sizes.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewUtil.setIndicator(tabLayout, 60, 60);
            }
        });

        // Missing extras give null for the id and provider code, and false for showBuy.
        albumId = getIntent().getStringExtra("zjId");
        providerCode = getIntent().getStringExtra("providerCode");
        showBuy = getIntent().getBooleanExtra("showBuy", false);
        buyBtn.setOnClickListener(this);
        // Makes onPrepareOptionsMenu run again. With albumInfo still null, the subscribe item
        // stays hidden.
        invalidateOptionsMenu();
        // The sort type 1 here is only a fallback. The list fragment always exists by now, so its
        // own sort type is used.
        getSongListXQ(albumId, providerCode, 1);
    }

    @Override
    public Fragment getFragment(int position) {
        // Position 0 gives the program list; any other position gives the detail page.
        return position == 0 ? albumSongListFragment : albumDetailFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album_menu, menu);
        // The share item's view only exists once the menu has been laid out, so the lookup is
        // posted to run later. findViewById can still return null, hence the check.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                View v = findViewById(R.id.action_share);

                if (v != null) {
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            return false;
                        }
                    });
                }
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Share consumes the event. Subscribe, when logged in, adds for subscribeType 0 and
        // removes for 1; any other value does nothing. When logged out, it opens the login page
        // instead.
        if (id == R.id.action_share) {
            onClickWXShare();
            return true;
        } else if (id == R.id.action_subscribe) {
            if (Constants.isLogin && Constants.userMode != null) {
                if (subscribeType == 0) {
                    addSubscribe();
                } else if (subscribeType == 1) {
                    removeSubscribe();
                }
            } else {
                loginInfo();
            }
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * 0 means not subscribed and 1 means subscribed. It is set from the server in setAlbumInfo and
     * by successful add or remove calls. The menu title reads it.
     */
    private int subscribeType = 0;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The subscribe item is shown only for a loaded album with needPay 0. It is hidden before
        // the first load and for paid albums.
        if (albumInfo != null && albumInfo.getNeedPay() == 0) {
            menu.findItem(R.id.action_subscribe).setVisible(true);
            if (subscribeType == 1) {
                menu.findItem(R.id.action_subscribe).setTitle("已订阅");
            } else {
                menu.findItem(R.id.action_subscribe).setTitle("订阅");
            }
        } else {
            menu.findItem(R.id.action_subscribe).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Reloads the current album with its current id and provider whenever an AlbumRefreshEvent is
     * posted.
     */
    @Subscribe
    public void onEvent(AlbumRefreshEvent event) {
        getSongListXQ(albumId, providerCode, 1);
    }


    /**
     * 加载专辑信息；节目列表已创建时使用其当前的排序方式
     */
    public void getSongListXQ(String columnId, String providerCode, int sortType) {
        // The sortType argument only counts when the list fragment is null. Example: if the
        // fragment reports sort type 2, a call with 1 still requests 2.
        int curSortType = albumSongListFragment != null ? albumSongListFragment.getSortType() : sortType;
        // An error shows the server's description in a toast. Success stores the info and passes
        // it on to the views.
        new AlbumApi().getAlbumInfo(this, -1, columnId, providerCode, curSortType, new CallBack<AlbumInfoBean>(this) {
            @Override
            public void onResultError(AlbumInfoBean result) {
                super.onResultError(result);
                YToast.shortToast(AlbumNewActivity.this, result.getDes());
            }

            @Override
            public void onResultOk(AlbumInfoBean result) {
                super.onResultOk(result);
                // Stored before setAlbumInfo runs, because setPayInfo calls invalidateOptionsMenu,
                // and onPrepareOptionsMenu must already see the new info.
                albumInfo = result;
                //                        加载专辑图片信息
                setAlbumInfo(result);
                //                        加载专辑分集信息和更新
                if (albumSongListFragment != null) {
                    albumSongListFragment.initData(albumInfo);
                }
                if (albumDetailFragment != null) {
                    albumDetailFragment.initData(albumInfo);
                }

                // Opens the pay dialog for the loaded album only when the intent asked for it, and
                // only once.
                if (showBuy) {
                    showPayDialog(AlbumNewActivity.this, result);
                    showBuy = false;
                }

            }
        });
    }

    @Override
    public void onSongChange() {
        super.onSongChange();
        if (albumSongListFragment != null) {
            albumSongListFragment.notifySetDataChanged();
        }
    }

    
    /**
     * Sets the name on both the action bar and the collapsing toolbar, refreshes subscribeType
     * from the server, and loads the cover into the header image.
     */
    private void setAlbumInfo(AlbumInfoBean albumInfo) {
        setTitle(albumInfo.getColumnName());
        collapsingToolbar.setTitle(albumInfo.getColumnName());

        subscribeType = albumInfo.getIsSubscribe();
        setPayInfo(albumInfo);
        YPic.with(this).into(bgImg).load(albumInfo.getLogoUrl());

    }

    private void setPayInfo(AlbumInfoBean result) {

        // Shown first and hidden further down for free albums, so its final visibility depends
        // only on needPay.
        payLayout.setVisibility(View.VISIBLE);
        // Strikethrough is added to the paint's other flags.
        oldPriceTxt.getPaint().setFlags(oldPriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The old price is shown after a slash and struck through. Both prices go through
        // FormatUtil, and the validity is given in months.
        oldPriceTxt.setText("/" + FormatUtil.getFormatMoney(result.getOriginalPrice()) + "元");
        newPriceTxt.setText(FormatUtil.getFormatMoney(result.getDiscountedPrice()) + "元");
        timeTxt.setText("有效期：" + result.getExpireTime() + "个月");

        // Example: an original price of 0 hides the old price entirely; any positive price shows
        // it.
        if (result.getOriginalPrice() <= 0) {
            oldPriceTxt.setVisibility(View.GONE);
        } else {
            oldPriceTxt.setVisibility(View.VISIBLE);
        }

        if (result.getNeedPay() == 0) { //0免费 1收费
            payLayout.setVisibility(View.GONE);
        } else {
            // Value 2 gets the same active buy button as 0, and 1 gets a disabled bought button.
            // Any other value leaves the button as the previous call set it.
            if (result.getIsExpired() == 0) {//0未缴费 1是已缴费
                buyBtn.setText("购买");
                buyBtn.setClickable(true);
                buyBtn.setBackgroundResource(R.drawable.shape_corner_round_primary);
            } else if (result.getIsExpired() == 1) {
                buyBtn.setText("已购买");
                buyBtn.setClickable(false);
                buyBtn.setBackgroundResource(R.drawable.shape_corner_round_gray);
            } else if (result.getIsExpired() == 2) {
                buyBtn.setText("购买");
                buyBtn.setClickable(true);
                buyBtn.setBackgroundResource(R.drawable.shape_corner_round_primary);
            }
        }

        // Refreshes the menu so the subscribe item follows the new needPay and subscribeType.
        invalidateOptionsMenu();

    }

    /**
     * The activity is reused for another album. albumInfo is cleared so that buy, subscribe and
     * share wait for the new album. The fragments keep their old data until the load succeeds.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        albumId = intent.getStringExtra("zjId");
        providerCode = intent.getStringExtra("providerCode");
        albumInfo = null;
        showBuy = intent.getBooleanExtra("showBuy", false);
        getSongListXQ(albumId, providerCode, 1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a change, both flags are set to true, so later resumes compare against a logged-in
        // state. Without a change, the list is only redrawn.
        newLoginStatus = (Constants.isLogin && Constants.userMode != null);
        if (oldLoginStatus != newLoginStatus) {
            getSongListXQ(albumId, providerCode, 1);
            oldLoginStatus = newLoginStatus = true;
        } else {
            if (albumSongListFragment != null) {
                albumSongListFragment.notifySetDataChanged();
            }
        }

    }

    /**
     * Events without a task are ignored. The list fragment is always set in onCreate, so it is not
     * checked here.
     */
    @Subscribe
    public void onEvent(TaskChangeEvent event) {
        if (event.getTask() != null) {
            albumSongListFragment.notifySetDataChanged();
        }
    }


//--------------------------------支付功能

    /**
     * 登陆
     */
    private void loginInfo() {
        // Returning from the login page passes through onResume, where the login-state check
        // reloads the album.
        isToLogin = true;
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Each call creates a new pay fragment and stores it in payFragment, which the buyAlbum and
     * payNotice callbacks dismiss or pay through. Picking a method starts buyAlbum. A successful
     * platform payment reports it through payNotice. A failure only closes the wait dialog. The
     * dialog goes on the framework fragment manager under the tag "ALBUM".
     */
    private void showPayDialog(Context context, final AlbumInfoBean albumInfo) {

        payFragment = WalletPayConfirmFragment.getInstance("付费专辑", String.valueOf(albumInfo.getDiscountedPrice()));
        payFragment.setOnPaySelected(new WalletPayConfirmFragment.OnPaySelected() {
            @Override
            public void onPaySelected(String type) {
                buyAlbum(type, albumInfo);
            }
        });
        payFragment.setOnResult(new WalletPayConfirmFragment.OnResult() {

            @Override
            public void onSuccess(String type, AlipayOrderBean bean) {
                payNotice(albumInfo, type);
                payFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onFail() {
                DialogUtils.dismissDialog();
            }
        });
        payFragment.show(getFragmentManager(), "ALBUM");
    }

    private void buyAlbum(final String chargeType, final AlbumInfoBean albumInfo) {
        // The wait dialog opens before the request, and each of the three callbacks below closes
        // it.
        DialogUtils.showWaitDialog(this, "正在努力加载中");
        // The order carries the discounted price, the user id, the album's column id, the validity
        // in months and the chosen charge type.
        new AlbumApi().payAlbum(this, String.valueOf(albumInfo.getDiscountedPrice()),
                UserInfo.getUser().getId(), albumInfo.getColumnId(), String.valueOf(albumInfo.getExpireTime()),
                chargeType, new CallBack<AlipayOrderBean>(this) {

                    @Override
                    public void onNull() {
                        super.onNull();
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onResultError(AlipayOrderBean result) {
                        super.onResultError(result);
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onResultOk(AlipayOrderBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        // Charge type "0" finishes here: the payment is reported at once and the
                        // dialog closes. Any other type hands the returned order to the pay
                        // fragment, whose onSuccess later calls payNotice.
                        if ("0".equals(chargeType)) {
                            payNotice(albumInfo, "0");
                            payFragment.dismissAllowingStateLoss();
                        } else {
                            payFragment.pay(chargeType, result);
                        }
                    }
                });
    }

    /**
     * On success, charge type "0" also closes the dialog and shows a toast. Every type then stores
     * the new balance and reloads the album, so the buy button shows the bought state. On error,
     * only type "0" with the balance-not-enough code updates the balance, closes the dialog and
     * shows the server message.
     */
    private void payNotice(final AlbumInfoBean albumInfo, final String chargeType) {
        new QAApi().payNotice(this, "3", UserInfo.getUser().getId(),
                String.valueOf(albumInfo.getDiscountedPrice()), "1", chargeType,
                albumInfo.getColumnId(),
                new CallBack<PayNoticeBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                    }

                    @Override
                    public void onResultError(PayNoticeBean result) {
                        super.onResultError(result);
                        if ("0".equals(chargeType) && Constants.CODE_ERROR_BALANCE_NOT_ENOUGH == result.getRt()) {
                            UserInfo.setBalance(result.getBalance());
                            payFragment.dismissAllowingStateLoss();
                            YToast.shortToast(AlbumNewActivity.this, result.getDes());
                        }

                    }

                    @Override
                    public void onResultOk(PayNoticeBean result) {
                        super.onResultOk(result);
                        if ("0".equals(chargeType)) {
                            payFragment.dismissAllowingStateLoss();
                            YToast.shortToast(AlbumNewActivity.this, R.string.pay_success);
                        }
                        UserInfo.setBalance(result.getBalance());
                        getSongListXQ(albumId, providerCode, 1);
                    }

                });
    }

//------------------订阅相关信息-----------------------

    private void addSubscribe() {
        // Does nothing until the album info has loaded. A non-null success marks the album
        // subscribed and raises the user's album count by one, for example from 4 to 5. It then
        // posts a SubscribeEvent with addAlbum set, logs a tracker entry and refreshes the menu
        // title.
        if (albumInfo != null) {
            new SubscribeApi().addSubscribe(AlbumNewActivity.this, albumInfo.getColumnId(), "3"
                    , new CallBack<BaseBean>(this) {
                        @Override
                        public void onResultOk(BaseBean result) {
                            super.onResultOk(result);
                            if (result != null) {
                                subscribeType = 1;
                                YToast.shortToast(AlbumNewActivity.this, "订阅成功！");
                                Constants.userBean.getCon().getUserExtendInfo().setAlbumNum(Constants.userBean.getCon().getUserExtendInfo().getAlbumNum()+1);
                                SubscribeEvent event = new SubscribeEvent();
                                event.setAddAlbum(true);
                                EventBus.getDefault().post(event);
                                doTracker(TrackerPath.WHERE);
                                invalidateOptionsMenu();
                            }
                        }

                        @Override
                        public void onResultError(BaseBean result) {
                            super.onResultError(result);
                            YToast.shortToast(AlbumNewActivity.this, result.getDes());
                        }
                    });
        }
    }

    /**
     * Mirror of addSubscribe: it lowers the album count by one, posts removeAlbum instead and logs
     * no tracker entry.
     */
    private void removeSubscribe() {
        if (albumInfo != null) {
            new SubscribeApi().removeSubscribe(AlbumNewActivity.this, albumInfo.getColumnId(), "3"
                    , new CallBack<BaseBean>(this) {
                        @Override
                        public void onResultOk(BaseBean result) {
                            super.onResultOk(result);
                            if (result != null) {
                                subscribeType = 0;
                                YToast.shortToast(AlbumNewActivity.this, "取消订阅成功！");
                                Constants.userBean.getCon().getUserExtendInfo().setAlbumNum(Constants.userBean.getCon().getUserExtendInfo().getAlbumNum()-1);
                                SubscribeEvent event = new SubscribeEvent();
                                event.setRemoveAlbum(true);
                                EventBus.getDefault().post(event);
                                invalidateOptionsMenu();
                            }

                        }

                        @Override
                        public void onResultError(BaseBean result) {
                            super.onResultError(result);
                            YToast.shortToast(AlbumNewActivity.this, result.getDes());
                        }
                    });
        }
    }

    /**
     * The link is built from albumId and providerCode alone, but sharing only goes ahead once
     * albumInfo has loaded. The method is synchronized on the activity.
     */
    private synchronized void onClickWXShare() {
        String curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/audiolist?columnId=" + albumId + "&providerCode=" + providerCode + "&version=3.4.0&appCode=" + providerCode;
        if (albumInfo != null) {
            String anchorpersonId = "";
            if (albumInfo.getAnchorpersonList() != null) {
                StringBuffer sb = new StringBuffer();
                // Anchor ids are joined with commas, and null entries are skipped. Example: ids a
                // and b give "a,b," and then "a,b". An empty or null list leaves an empty string.
                for (int i = 0; i < albumInfo.getAnchorpersonList().size(); i++) {
                    if (albumInfo.getAnchorpersonList().get(i) != null) {
                        sb.append(albumInfo.getAnchorpersonList().get(i).getAnchorpersonId());
                        sb.append(",");
                    }
                }
                // 去掉末尾的逗号
                if (sb.length() > 0) {
                    anchorpersonId = sb.toString().substring(0, sb.length() - 1);
                }
            }
            // Choosing a platform records a SHARE action on this album.
            PlayWxShareUtil.getInstance(this).share(curUrl, albumInfo.getLogoUrl(), albumInfo.getColumnName()
                    , albumInfo.getDescriptions(), anchorpersonId, albumInfo.getColumnId(), 3, new ShareUtil.OnPlatformClickListener() {
                        @Override
                        public void onPlatformClick() {
                            AppUserRecord.record(AlbumNewActivity.this, AppUserRecord.ActionType.SHARE,
                                    albumInfo.getColumnId(), "", AppUserRecord.ObjType.ALBUM);
                        }
                    });
        }
    }

    /**
     * Logs only for where 1 and 5; other values log nothing. It is called only from addSubscribe,
     * after albumInfo has been checked for null.
     */
    private void doTracker(int where) {
        switch (where) {
            case 1:
                UploadUserAction.appTracker(this, albumInfo.getColumnName(), TrackerPath.PAGE_NAME,
                        "-", albumInfo.getColumnName(), TrackerPath.POSITION_NAME, "订阅");
                break;
            case 5://搜索页
                UploadUserAction.appTracker(this, albumInfo.getColumnName(), "搜索结果页",
                        "-", "-", "-", "订阅");
                break;
            default:
                break;
        }
    }


    /**
     * Only the buy button is given this listener in onCreate.
     */
    @Override
    public void onClick(View v) {
        // Buying needs a logged-in user. Otherwise the login page opens and the tap is not
        // remembered. A logged-in tap is ignored until the album's info has arrived.
        if (v == buyBtn) {
            if (Constants.isLogin && Constants.userMode != null) {
                if (albumInfo != null) {
                    showPayDialog(AlbumNewActivity.this, albumInfo);
                }
            } else {
                loginInfo();
            }
        }
    }

}
