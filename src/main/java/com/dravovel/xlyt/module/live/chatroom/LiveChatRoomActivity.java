package com.dravovel.xlyt.module.live.chatroom;

import com.dravovel.xlyt.common.AppActivity;

/** Live chat room screen; only closed from other screens so far. */
public class LiveChatRoomActivity extends AppActivity {
}
