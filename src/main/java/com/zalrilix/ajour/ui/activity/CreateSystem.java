/*
 * Dialog-style screen where the user enters a system URL and then either creates the system
 * through the presenter or closes. The title bar is removed and the window is sized to full width
 * and content height. The URL field is focused and the keyboard is asked to stay visible, so the
 * user can type at once.
 */
package com.zalrilix.ajour.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrilix.ajour.R;
import com.zalrilix.ajour.presenter.CreateSystemPresenter;
import com.zalrilix.ajour.presenter.IICreateSystemPresenter;
import com.zalrilix.ajour.presenter.IPresenter;
import com.zalrilix.ajour.ui.interfaces.ICreateSystemView;
import com.zalrilix.ajour.util.VirtualKeyboardHelper;

public class CreateSystem extends AjourActivity implements ICreateSystemView, View.OnClickListener {
    private IICreateSystemPresenter _systemPresenter;
    @BindView(R.id.createsystem_root)
    View _createSystemRoot;
    @BindView(R.id.createsystem_button_close)
    Button _btnClose;
    @BindView(R.id.createsystem_button_create)
    Button _btnCreate;
    @BindView(R.id.systemUrl)
    EditText _systemUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.createsystem);
        ButterKnife.bind(this);

        _systemUrl.requestFocus();
        _systemPresenter = new CreateSystemPresenter(this, savedInstanceState);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Full width and only as tall as the content.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        _btnCreate.setOnClickListener(this);
        _btnClose.setOnClickListener(this);
    }

    @Override
    public View getRootView() {
        return _createSystemRoot;
    }

    @Override
    public IPresenter getPresenter() {
        return _systemPresenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.createsystem_button_close:
                _systemPresenter.closeInvoked();
                break;
            case R.id.createsystem_button_create:
                // The text is passed on as typed, without trimming or checks, and the keyboard is
                // hidden before the presenter is called.
                String systemUrl = _systemUrl.getText().toString();
                VirtualKeyboardHelper.hide(getCurrentFocus());
                _systemPresenter.createSystem(systemUrl);
                break;
        }
    }
}
