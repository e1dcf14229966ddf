/*
 * Shows the user's favourite songs and news in two tabs of a ViewPager, with an edit mode for
 * removing items from either list. The header image opens edit mode and the "完成" text closes it.
 * While editing, a bottom bar offers select-all and cancel-favourite for the visible tab. Tab
 * state passes through FavouriteEvent objects on the EventBus and through the check flags on each
 * fragment adapter's dataList. Cancelling sends the checked ids to FavouriteApi. On success it
 * lowers the matching count in Constants.userBean and drops the checked rows from the local list.
 */
package com.dravovel.xlyt.module.mine.favorite;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.favourite.FavouriteNewsListBean;
import com.dravovel.xlyt.Api.favourite.FavouriteSongListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.anchor.info.TabsPagerAdapter;
import com.dravovel.xlyt.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyFavouriteActivity extends AppActivity implements View.OnClickListener {

    private View bottomLayout;// 管理状态的底部布局
    private TextView tvCheckAll; // 全选
    private TextView tvCancelFav;// 取消收藏
    private ViewPager viewPager;

    /**
     * titleList and fragments are parallel lists. Index 0 is the song tab and index 1 the news
     * tab, and every getCurrentItem() check in this class relies on that order.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private FavouriteSongFragment songFragment;
    private FavouriteNewsFragment newsFragment;
    private TabsPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourite);

        initHeader("我的收藏");
        // Both header controls start hidden. rightImg only appears once a FavouriteEvent for the
        // visible tab says its list has items.
        rightImg.setImageResource(R.drawable.icon_favourite_edit);
        rightImg.setOnClickListener(this);
        rightTxt.setText("完成");
        rightTxt.setOnClickListener(this);
        rightTxt.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);

        initView();
    }

    private void initView() {
        bottomLayout = findViewById(R.id.bottom_layout);
        tvCheckAll = findViewById(R.id.tv_check_all);
        // The tag records select-all state: "0" means not all selected and "1" means all selected.
        // onClick reads it to decide which way to toggle.
        tvCheckAll.setTag("0");
        tvCheckAll.setOnClickListener(this);
        tvCancelFav = findViewById(R.id.tv_cancel_fav);
        tvCancelFav.setOnClickListener(this);

        playBtnView = findViewById(R.id.play_btn);
        viewPager = findViewById(R.id.view_pager);
        // With only two pages, a limit of 2 keeps both fragments alive while the other tab is
        // shown, so their adapters stay reachable from this activity.
        viewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        songFragment = FavouriteSongFragment.getInstance();
        newsFragment = FavouriteNewsFragment.getInstance();
        fragments.clear();
        fragments.add(songFragment);
        fragments.add(newsFragment);
        titleList.add("单曲");
        titleList.add("资讯");

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), titleList, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs always leaves edit mode, using the newly selected position. The
                // event posted for the new tab decides whether its edit icon shows.
                onClickRightText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 收藏编辑状态及收藏变化监听
     *
     * @param event
     */
    @Subscribe
    public void onEvent(FavouriteEvent event) {
        // Header and bottom-bar updates only apply when the event's tag matches the visible tab,
        // so an event from the hidden tab cannot change the controls of the shown one.
        if (viewPager.getCurrentItem() == 0 && FavouriteTag.SONG.equals(event.getTag())) {
            if (event.isShowEditSong()) {
                rightImg.setVisibility(View.VISIBLE);
            } else {
                rightImg.setVisibility(View.GONE);
            }
            handleCancelFavStatus(event.isCheckOneSong());
            handleCheckAllStatus(event.isCheckAllSongs());
        } else if (viewPager.getCurrentItem() == 1 && FavouriteTag.NEWS.equals(event.getTag())) {
            if (event.isShowEditNews()) {
                rightImg.setVisibility(View.VISIBLE);
            } else {
                rightImg.setVisibility(View.GONE);
            }
            handleCancelFavStatus(event.isCheckOneNews());
            handleCheckAllStatus(event.isCheckAllNews());
        }

        // After a favourite is added or removed, the affected tab's fragment is swapped for a
        // fresh getInstance() result at the same index, and the pager adapter is notified.
        // Removing first and then inserting at that index keeps the song/news order intact. If
        // both song and news flags are set, only the song tab is handled.
        if (event.isFavSong() || event.isCancelFavSong()) {
            fragments.remove(0);
            songFragment = FavouriteSongFragment.getInstance();
            fragments.add(0, songFragment);
            pagerAdapter.notifyDataSetChanged();
        } else if (event.isFavNews() || event.isCancelFavNews()) {
            fragments.remove(1);
            newsFragment = FavouriteNewsFragment.getInstance();
            fragments.add(1, newsFragment);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by comparing the view's identity with each stored control.
        if (v == rightImg) {
            onClickRightImg();
        } else if (v == rightTxt) {
            onClickRightText(viewPager.getCurrentItem());
        } else if (v == tvCancelFav) {
            if (viewPager.getCurrentItem() == 0) {
                cancelFavouriteSongs();
            } else if (viewPager.getCurrentItem() == 1) {
                cancelFavouriteNews();
            }
        } else if (v == tvCheckAll) {
            // With tag "0", every row in the visible tab is checked and cancel is enabled. With
            // tag "1", all rows are unchecked and cancel is disabled. handleCheckAllStatus flips
            // the tag for the next click.
            if ("0".equals(tvCheckAll.getTag())) {
                handleCheckAllData(true, viewPager.getCurrentItem());
                handleCheckAllStatus(true);
                handleCancelFavStatus(true);
            } else if ("1".equals(tvCheckAll.getTag())) {
                handleCheckAllData(false, viewPager.getCurrentItem());
                handleCheckAllStatus(false);
                handleCancelFavStatus(false);
            }
        }
    }

    private void onClickRightImg() {
        // Entering edit mode hides the play button, shows "完成" and the bottom bar, and pads the
        // pager by 50dp so the bar does not cover the last rows. Only the visible tab's adapter is
        // switched into editing.
        playBtnView.setVisibility(View.GONE);
        rightImg.setVisibility(View.GONE);
        rightTxt.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        viewPager.setPadding(0, 0, 0, Util.dip2px(MyFavouriteActivity.this, 50.0F));
        if (viewPager.getCurrentItem() == 0) {
            songFragment.getAdapter().setEditing(true);
            songFragment.getAdapter().notifyDataSetChanged();
        } else if (viewPager.getCurrentItem() == 1) {
            newsFragment.getAdapter().setEditing(true);
            newsFragment.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Leaving edit mode restores the normal header and bar and resets the select-all tag. It then
     * posts an event whose show-edit flag is true only when the tab's adapter has at least one
     * row.
     */
    private void onClickRightText(int currentItem) {
        rightTxt.setVisibility(View.GONE);
        playBtnView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        viewPager.setPadding(0, 0, 0, 0);
        tvCheckAll.setTag("0");
        if (currentItem == 0) {
            boolean showEdit = songFragment.getAdapter().getCount() > 0;
            FavouriteEvent event = new FavouriteEvent();
            event.setShowEditSong(showEdit);
            event.setTag(FavouriteTag.SONG);
            EventBus.getDefault().post(event);
            songFragment.getAdapter().setEditing(false);
            // All check flags are cleared, so the next time edit mode opens nothing is
            // preselected.
            handleCheckAllData(false, viewPager.getCurrentItem());
            handleCheckAllStatus(false);
        } else if (currentItem == 1) {
            boolean showEdit = newsFragment.getAdapter().getCount() > 0;
            FavouriteEvent event = new FavouriteEvent();
            event.setShowEditNews(showEdit);
            event.setTag(FavouriteTag.NEWS);
            EventBus.getDefault().post(event);
            newsFragment.getAdapter().setEditing(false);
            handleCheckAllData(false, viewPager.getCurrentItem());
            handleCheckAllStatus(false);
        }
    }

    /*处理取消收藏按钮状态*/
    private void handleCancelFavStatus(boolean isEnable) {
        // The enabled state and the text colour change together, so a disabled button always looks
        // gray.
        tvCancelFav.setEnabled(isEnable);
        if (isEnable) {
            tvCancelFav.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            tvCancelFav.setTextColor(getResources().getColor(R.color.font_gray));
        }
    }

    /*处理全选状态*/
    private void handleCheckAllStatus(boolean isCheckedAll) {
        // Setting the tag here keeps the onClick toggle in step with the icon and text shown.
        if (isCheckedAll) {
            tvCheckAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_select, 0, 0, 0);
            tvCheckAll.setTag("1");
            tvCheckAll.setText("取消全选");
        } else {
            tvCheckAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_not_select, 0, 0, 0);
            tvCheckAll.setTag("0");
            tvCheckAll.setText("全选");
        }
    }

    /*全选或反选所有数据*/
    private void handleCheckAllData(boolean isChecked, int index) {
        if (index == 0) {
            // Every row up to getCount() gets the same check flag, followed by one refresh of the
            // list.
            for (int i = 0; i < songFragment.getAdapter().getCount(); i++) {
                songFragment.getAdapter().dataList.get(i).setChecked(isChecked);
            }
            songFragment.getAdapter().notifyDataSetChanged();
        } else if (index == 1) {
            for (int i = 0; i < newsFragment.getAdapter().getCount(); i++) {
                newsFragment.getAdapter().dataList.get(i).setChecked(isChecked);
            }
            newsFragment.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 取消收藏我的单曲
     */
    private void cancelFavouriteSongs() {
        // Builds a comma-separated id list from the checked rows. For example, checked ids 12 and
        // 35 give "12,35,", and the trailing comma is then trimmed to "12,35".
        int count = 0;
        String ids = "";
        for (int i = 0; i < songFragment.getAdapter().getCount(); i++) {
            if (songFragment.getAdapter().dataList.get(i).isChecked()) {
                count++;
                ids += songFragment.getAdapter().dataList.get(i).getId();
                ids += ",";
            }
        }

        if (count >= 1) {
            ids = ids.substring(0, ids.length() - 1);
        }
        // With nothing checked, no request is sent.
        if (count == 0) {
            return;
        }

        // The count is copied into a final local so the anonymous callback can read it.
        final int curCount = count;
        new FavouriteApi().cancelFavouriteSongs(this, ids, new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean result) {
                // Lowers the stored song favourite count by the number removed; for example, 10
                // with 2 cancelled becomes 8.
                Constants.userBean.getCon().getUserExtendInfo().setCollectNum(
                        Constants.userBean.getCon().getUserExtendInfo().getCollectNum() - curCount);
                YToast.shortToast(MyFavouriteActivity.this, "已取消收藏");

                handleCancelFavStatus(false);
                // Checked rows are removed from a copy of dataList. After each remove, i and len
                // both step back so the element that shifted into slot i is still checked. For
                // example, [a✓, b✓, c]: removing a at 0 moves b to 0, i returns to 0, b is
                // removed, and only c remains.
                List<FavouriteSongListBean.SongBean> tempSongList = new ArrayList<FavouriteSongListBean.SongBean>();
                tempSongList.addAll(songFragment.getAdapter().dataList);
                int len = tempSongList.size();
                for (int i = 0; i < len; i++) {
                    if (tempSongList.get(i).isChecked()) {
                        tempSongList.remove(i);
                        i--;
                        len--;
                    }
                }

                // The adapter's list is replaced with the filtered copy rather than edited in
                // place.
                songFragment.getAdapter().dataList = tempSongList;
                songFragment.getAdapter().notifyDataSetChanged();

                // Once the list is empty, edit mode is closed and the edit icon hidden, since
                // nothing is left to edit.
                if (tempSongList.size() == 0) {
                    rightTxt.setVisibility(View.GONE);
                    playBtnView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    tvCheckAll.setTag("0");
                    rightImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResultError(BaseBean result) {
                // On failure, the base handling runs first and then the server's description is
                // shown as a toast.
                super.onResultError(result);
                YToast.shortToast(MyFavouriteActivity.this, result.getDes());
            }
        });
    }

    /**
     * 取消收藏我的资讯
     */
    private void cancelFavouriteNews() {
        // Same flow as cancelFavouriteSongs, but it collects getNewsId() values and calls
        // newsCollectInfo with the extra argument "1".
        int count = 0;
        String ids = "";
        for (int i = 0; i < newsFragment.getAdapter().getCount(); i++) {
            if (newsFragment.getAdapter().dataList.get(i).isChecked()) {
                count++;
                ids += newsFragment.getAdapter().dataList.get(i).getNewsId();
                ids += ",";
            }
        }

        if (count >= 1) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if (count == 0) {
            return;
        }

        final int curCount = count;
        new FavouriteApi().newsCollectInfo(this, ids, "1", new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean result) {
                // Lowers the stored news favourite count by the number of news items removed.
                Constants.userBean.getCon().getUserExtendInfo().setCollectNewsNum(
                        Constants.userBean.getCon().getUserExtendInfo().getCollectNewsNum() - curCount);
                YToast.shortToast(MyFavouriteActivity.this, "已取消收藏");

                handleCancelFavStatus(false);
                List<FavouriteNewsListBean.ConBean> tempNewsList = new ArrayList<FavouriteNewsListBean.ConBean>();
                tempNewsList.addAll(newsFragment.getAdapter().dataList);
                int len = tempNewsList.size();
                // Same backward-step removal as in the song list, so consecutive checked rows are
                // all removed.
                for (int i = 0; i < len; i++) {
                    if (tempNewsList.get(i).isChecked()) {
                        tempNewsList.remove(i);
                        i--;
                        len--;
                    }
                }

                newsFragment.getAdapter().dataList = tempNewsList;
                newsFragment.getAdapter().notifyDataSetChanged();

                // An empty news list leaves edit mode and hides the edit icon, just as the song
                // tab does.
                if (tempNewsList.size() == 0) {
                    rightTxt.setVisibility(View.GONE);
                    playBtnView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    tvCheckAll.setTag("0");
                    rightImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(MyFavouriteActivity.this, result.getDes());
            }
        });
    }
}
