package com.dorsavan.app.ui;

import android.os.Bundle;
import android.view.View;

import com.dorsavan.app.R;

import unnamed.AppHelpers;
import unnamed.BaseActivity;
import unnamed.SettingsClickListener;

/**
 * Settings: close, watch history, wishlist (only when the config enables My List), clear history
 * and sign out, each handled by SettingsClickListener.
 */
public final class SettingsActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        int[] buttons = {R.id.closeButton, R.id.historyButton, R.id.wishlistButton, R.id.clearHistoryButton, R.id.signOutButton};
        for (int i = 0; i < buttons.length; i++) {
            findViewById(buttons[i]).setOnClickListener(new SettingsClickListener(this, i));
        }
        if (!AppHelpers.readFoundationConfig(this).getMyListEnabled()) {
            findViewById(R.id.wishlistButton).setVisibility(View.GONE);
        }
    }
}
