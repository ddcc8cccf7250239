// Stand-in for the live-chat SDK (not served here): the SDK's text view; it shows text as any
// text view does.
package com.zoho.livechat.android.modules.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MobilistenTextView extends AppCompatTextView {

    public MobilistenTextView(Context context) {
        super(context);
    }

    public MobilistenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
