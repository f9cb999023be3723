package com.drarinex.drarinex.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button showing a value as its text (e.g. the chosen API server in the debug settings).
 */
public class CustomTextButton extends AppCompatButton {

    public CustomTextButton(Context context) {
        super(context);
    }

    public CustomTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
