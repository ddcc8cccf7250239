// Stand-in for the live-chat SDK (not served here): the SDK's activity that hosts the chat screen,
// under its toolbar.
package com.zoho.livechat.android.ui.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ChatActivity extends AppCompatActivity {
    private Toolbar toolbar;

    public Toolbar getToolbar() {
        return toolbar;
    }
}
