/*
 * Shows or hides one row's end icon. Showing it also hides the adapter's previous selectedButton
 * and records this one, so tapping row B after row A hides A's icon and makes B's the selected
 * one.
 */
package com.cyledex.hdvideo.adapter;

import android.view.View;
import android.widget.Button;

class ToggleButtonListener implements View.OnClickListener {
    final SettingConfigAdapter adapter;
    private final Button button;

    ToggleButtonListener(SettingConfigAdapter adapter, Button button) {
        this.adapter = adapter;
        this.button=button;
    }

    @Override
    public void onClick(View view) {
        if(button.getVisibility()==View.VISIBLE)
            button.setVisibility(View.GONE);
        else {
            button.setVisibility(View.VISIBLE);
            if(null!=adapter.selectedButton)
                adapter.selectedButton.setVisibility(View.GONE);
            adapter.selectedButton=button;
        }
    }
}
