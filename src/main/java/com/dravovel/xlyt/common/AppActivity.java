package com.dravovel.xlyt.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.util.ActivityStackManager;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.view.PlayBtnView;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens: joins the activity stack, the player's song-change listeners and,
 * when the class has @Subscribe methods, the EventBus. LoadFram and InitView run once the
 * subclass's onCreate has finished, so views bound there exist.
 */
public class AppActivity extends AppCompatActivity implements XlPlayerService.IChange {
    protected TextView rightTxt;
    protected ImageView rightImg;
    protected PlayBtnView playBtnView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);
        XlPlayerService.changes.add(this);
        if (hasSubscriber()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LoadFram();
        InitView();
    }

    protected void LoadFram() {
    }

    protected void InitView() {
    }

    /** Sets the header's title, wires its back button and finds its right-hand views. */
    protected void initHeader(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTxt = findViewById(R.id.right_txt);
        rightImg = findViewById(R.id.right_img);
    }

    @Override
    public void onSongChange() {
    }

    private boolean hasSubscriber() {
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        XlPlayerService.changes.remove(this);
        ActivityStackManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
