/*
 * Shows an album's track list in a RecyclerView, with a track count, a sort toggle and a download
 * button. The fragment is created with newInstance and bound in onCreateView. Album data arrives
 * later through initData, which builds the adapter, so initData must come after onCreateView. The
 * sort button asks the host AlbumNewActivity to refetch the list in the new order. Tapping a track
 * starts playback when needed, opens SongActivity and asks the activity stack to pop the play and
 * chat-room screens.
 */
package com.dravovel.xlyt.module.single.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.util.ActivityStackManager;
import com.hzlh.sdk.util.YToast;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.single.AlbumDownloadActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumSongListFragment extends AppFragment implements View.OnClickListener {
	/**
	 * Key under which newInstance stores the page index that onCreate reads back.
	 */
	public static final String ARG_PAGE = "MERCHANT_DETAILS_PAGE";
	private int mPage;
	@Bind(R.id.album_activity_count)
	TextView countTxt;
	@Bind(R.id.album_activity_sort)
	TextView sortTxt;
	@Bind(R.id.album_activity_download)
	TextView downloadTxt;
	/**
	 * Sort order, either 1 or 2, flipped by the sort button and passed to the host's
	 * getSongListXQ; it starts at 1.
	 */
	private int sortType = 1;
	@Bind(R.id.mRecyclerView)
	RecyclerView mRecyclerView;

	public static AlbumSongListFragment newInstance(int page) {
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, page);
		AlbumSongListFragment fragment = new AlbumSongListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the fragment having been built through newInstance, which is what sets the
		// arguments bundle.
		mPage = getArguments().getInt(ARG_PAGE);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list_view, container, false);
		mRecyclerView = view.findViewById(R.id.mRecyclerView);
		// Binding has to happen before initView, which sets click listeners on sortTxt and
		// downloadTxt.
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	private void initView() {
		sortTxt.setOnClickListener(this);
		downloadTxt.setOnClickListener(this);
	}

	private AlbumInfoBean albumInfo;

	/**
	 * A null bean is ignored and leaves any earlier album and adapter in place; each non-null bean
	 * replaces both with new ones.
	 */
	public void initData(AlbumInfoBean bean) {
		if (bean != null) {
			albumInfo = bean;
			initAdapter(bean);
		}
	}

	public void notifySetDataChanged() {
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public int getSortType() {
		return sortType;
	}

	private AlbumAdapter mAdapter;

	private void initAdapter(AlbumInfoBean data) {
		// For example, a count of 12 is shown as 共12期.
		countTxt.setText("共" + data.getCount() + "期");
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mAdapter = new AlbumAdapter(getActivity(), data);
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new AlbumAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int pos) {
				if (albumInfo != null) {
					// pos indexes the album's con list, which is the same list the adapter was
					// built from.
					AlbumInfoBean.AlbumSongInfo songBean = albumInfo.getCon().get(pos);
					UploadUserAction.appTracker(getActivity(), songBean.getName(), TrackerPath.PAGE_NAME, "-", albumInfo.getColumnName(), TrackerPath.POSITION_NAME, "点击");

					// start playback unless the clicked song is already playing
					if (Constants.curSong == null || XlPlayerService.instance == null
							||(XlPlayerService.instance!=null && XlPlayerService.instance.getState() != 1)
							||(XlPlayerService.instance!=null && !XlPlayerService.instance.getCurPlayUrl().equals(albumInfo.getCon().get(pos).getPlayUrl()))){
						// Playback is skipped only when a current song is set, the service exists,
						// its state is 1 and its current URL equals the tapped track's play URL;
						// in every other case the album is played from pos.
						MyPlayer.getInstance(getActivity()).mPlayAlbum(getActivity(), false, albumInfo, pos);
					}
					// This is set after the playback check, so the check compares against the
					// previously current song, not the tapped one.
					Constants.curSong = songBean;
					Intent intent = new Intent(getActivity(), SongActivity.class);
					intent.putExtra("fromAlbum", true);
					startActivity(intent);
					// Runs after SongActivity is started: asks the activity stack manager to pop
					// PlayActivity and both chat-room activities.
					ActivityStackManager.getInstance().popSingleActivity(PlayActivity.class);
					ActivityStackManager.getInstance().popSingleActivity(LiveChatRoomActivity.class);
					ActivityStackManager.getInstance().popSingleActivity(NewChatRoomActivity.class);
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Calls the generated binder, which nulls all four bound view fields.
		ButterKnife.unbind(this);
	}

	@Override
	public void onClick(View v) {
		if (v == sortTxt) {
			// Taps are ignored until an adapter exists and has at least one item.
			if (mAdapter != null && mAdapter.getItemCount() > 0) {
				// Each tap flips the order and swaps the arrow icon; for example, the first tap
				// moves from 1 to 2 and shows the top arrow.
				if (sortType == 1) {
					sortType = 2;
					sortTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.single_sort_top, 0, 0, 0);
				} else {
					sortType = 1;
					sortTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.single_sort_buttom, 0, 0, 0);
				}
				// The host must be an AlbumNewActivity. albumInfo is non-null here because an
				// adapter exists only after initData has accepted a bean.
				if (getActivity() != null) {
					((AlbumNewActivity) getActivity()).getSongListXQ(albumInfo.getColumnId(), albumInfo.getProviderCode(), sortType);
				}
			}
		} else if (v == downloadTxt) {
			if (albumInfo != null) {
				// When isNeedPayAlbum flags the album, a toast is shown instead of opening the
				// download screen.
				if (PlayerUtil.isNeedPayAlbum(albumInfo.getNeedPay(),albumInfo.getIsExpired())){
					YToast.shortToast(getActivity(), "该专辑为付费专辑");
				}else {
					// The whole track list is copied into an ArrayList so it can be passed as a
					// Serializable extra, together with the album id and name.
					List<AlbumInfoBean.AlbumSongInfo> songsCanDownload = new ArrayList<>();
					songsCanDownload.addAll(albumInfo.getCon());

					Intent intent = new Intent(getActivity(), AlbumDownloadActivity.class);
					intent.putExtra("songList", (Serializable) songsCanDownload);
					intent.putExtra("albumId", albumInfo.getColumnId());
					intent.putExtra("albumName", albumInfo.getColumnName());
					startActivity(intent);
				}
			}
		}
	}
}
