/*
 * Hosts two SendRedPacketFragment tabs, score (index 0) and money (index 1), in one container and
 * gives each the anchor, broadcast and balance extras from the starting intent. Both fragments are
 * added once and switched by hiding and showing, so each keeps its typed input while hidden.
 * setTab records the visible tab in currentIndex, which onActivityResult uses to route a picked
 * gallery image to the right fragment. The header's right text opens the packet history for this
 * anchor.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.InputMethodUtils;

public class SendRedpaperActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.fragment_layout)
    FrameLayout frameLayout;
    @Bind(R.id.score_line_view)
    View scoreLineView;
    @Bind(R.id.money_line_view)
    View moneyLineView;
    @Bind(R.id.score_tab_txt)
    TextView scoreTabTxt;
    @Bind(R.id.money_tab_txt)
    TextView moneyTabTxt;
    private SendRedPacketFragment scoreFragment;
    private SendRedPacketFragment moneyFragment;

    String moneyName;
    String moneyCount;
    String anchorId;
    String broadcastId;

    private String anchorName;

    private String anchorIcon;
    /**
     * Must equal the fragment's request code of the same name, or picked images are never
     * delivered.
     */
    private final int PHOTO_REQUEST_GALLERY = 121;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendredpaper);
        ButterKnife.bind(this);
        anchorId = getIntent().getStringExtra("anchorId");
        anchorName = getIntent().getStringExtra("anchorName");
        anchorIcon = getIntent().getStringExtra("anchorIcon");
        broadcastId = getIntent().getStringExtra("broadcastId");
        moneyName = getIntent().getStringExtra("moneyName");
        moneyCount = getIntent().getStringExtra("moneyCount");
        initView();
        // Runs after initView because it hides and shows both fragments, which must exist by then.
        setTab(0);

    }

    private void initView() {
        scoreTabTxt.setOnClickListener(this);
        moneyTabTxt.setOnClickListener(this);
        scoreTabTxt.setText(Constants.scoreName + "红包");
        initHeader("发红包");

        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("历史红包");
        rightTxt.setOnClickListener(this);
        // A recreated activity gets both fragments back from the saved state and reuses them.
        scoreFragment = (SendRedPacketFragment) getSupportFragmentManager().findFragmentByTag("0");
        moneyFragment = (SendRedPacketFragment) getSupportFragmentManager().findFragmentByTag("1");
        // Both fragments are added in one transaction, so checking one of them is enough.
        if (scoreFragment == null) {
            scoreFragment = SendRedPacketFragment.getInstance(0, anchorId, anchorName, anchorIcon, broadcastId, moneyName, moneyCount);
            moneyFragment = SendRedPacketFragment.getInstance(1, anchorId, anchorName, anchorIcon, broadcastId, moneyName, moneyCount);
            // The tags "0" and "1" are the ones looked up above after recreation.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, scoreFragment, "0").add(R.id.fragment_layout,moneyFragment, "1").commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == rightTxt) {
            Intent intent = new Intent(this, RedPacketsHistoryActivity.class);
            intent.putExtra("anchorId", anchorId);
            startActivity(intent);
        } else if (v == scoreTabTxt) {
            setTab(0);
        } else if (v == moneyTabTxt) {
            setTab(1);
        }
    }

    /**
     * Starts at -1 so the first setTab(0) always applies its styling and transaction.
     */
    private int currentIndex = -1;

    /**
     * Clicking the tab that is already active does nothing. Any index other than 0 or 1 changes no
     * views but is still stored in currentIndex.
     */
    private void setTab(int index) {
        if (currentIndex != index) {
            if (index == 0) {
                scoreTabTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                moneyTabTxt.setTextColor(getResources().getColor(R.color.font_gray_dark));
                scoreLineView.setVisibility(View.VISIBLE);
                moneyLineView.setVisibility(View.INVISIBLE);
                getSupportFragmentManager().beginTransaction().hide(moneyFragment).show(scoreFragment).commit();
            } else if (index == 1) {
                scoreTabTxt.setTextColor(getResources().getColor(R.color.font_gray_dark));
                moneyTabTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                scoreLineView.setVisibility(View.INVISIBLE);
                moneyLineView.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().hide(scoreFragment).show(moneyFragment).commit();
            }
            currentIndex = index;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_REQUEST_GALLERY && resultCode == RESULT_OK && data != null) {

            // Only the visible tab receives the image, matching the fragment whose picture icon
            // started the picker.
            if (currentIndex == 0) {
                scoreFragment.onImagePicked(requestCode, resultCode, data);
            } else if (currentIndex == 1) {
                moneyFragment.onImagePicked(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard that a fragment's edit field may have left open.
        InputMethodUtils.hide(this);
    }


}
