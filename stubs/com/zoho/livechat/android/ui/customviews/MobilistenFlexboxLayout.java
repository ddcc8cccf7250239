// Stand-in for the live-chat SDK (not served here): the SDK's wrapping row of a message's parts,
// on the flexbox library's layout.
package com.zoho.livechat.android.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;

public class MobilistenFlexboxLayout extends FlexboxLayout {

    public MobilistenFlexboxLayout(Context context) {
        super(context);
    }

    public MobilistenFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
