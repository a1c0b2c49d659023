/*
 * Text field that swaps between two drawable backgrounds depending on whether it is enabled; all
 * other behaviour comes from AppCompatEditText.
 */
package com.zalrilix.ajour.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.zalrilix.ajour.R;

public class LoginEditText extends AppCompatEditText {

    public LoginEditText(Context context) {
        super(context);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Calling super first keeps the enabled state set before the background changes. Each call
        // loads a fresh drawable from resources: the active background when enabled, the plain
        // background when disabled.
        super.setEnabled(enabled);

        if (enabled) {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.login_edtext_active_background));
        } else {
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.login_edtext_background));
        }
    }


    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);

    }
}
