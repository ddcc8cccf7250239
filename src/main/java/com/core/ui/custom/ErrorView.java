package com.core.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;

/**
 * Full-screen error or empty state: an illustration, a title, a message and one button (retry,
 * browse and the like). A part set to null or blank is hidden. The type is a free tag that the
 * screen sets with the state and reads back when the button is clicked. A layout may give the parts
 * that show before any state (errorImage, errorTitle, errorMessage, errorButtonText).
 */
public final class ErrorView extends LinearLayout {

    private final ImageView imageView;

    private final TextView titleView;

    private final TextView messageView;

    private final Button button;

    private int type;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.core_error_view, this, true);
        imageView = findViewById(R.id.error_view_image);
        titleView = findViewById(R.id.error_view_title);
        messageView = findViewById(R.id.error_view_message);
        button = findViewById(R.id.error_view_button);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ErrorView);
        setDrawableResId(attributes.getResourceId(R.styleable.ErrorView_errorImage, 0));
        setTitle(attributes.getString(R.styleable.ErrorView_errorTitle));
        setMessage(attributes.getString(R.styleable.ErrorView_errorMessage));
        setButtonText(attributes.getString(R.styleable.ErrorView_errorButtonText));
        attributes.recycle();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0 hides the illustration.
     */
    public void setDrawableResId(int drawableResId) {
        if (drawableResId == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(drawableResId);
        }
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        showText(titleView, title);
    }

    public String getMessage() {
        return messageView.getText().toString();
    }

    public void setMessage(String message) {
        showText(messageView, message);
    }

    public String getButtonText() {
        return button.getText().toString();
    }

    public void setButtonText(String buttonText) {
        showText(button, buttonText);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    // The text is set even when the view is hidden, so a blank value also clears the earlier one.
    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.trim().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
