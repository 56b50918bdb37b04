/*
 * Builds a screen whose whole content is one button labelled from upgrade_title; a tap on it
 * starts InformationActivity through an explicit intent.
 */
package com.bralarel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The Others screen: one entry that opens InformationActivity.
 */
public class SettingActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The button is the only view, so setContentView below makes it the root, and
        // MainActivityTest reaches it as the first child of android.R.id.content.
        Button upgrade = new Button(this);
        upgrade.setText(R.string.upgrade_title);
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SettingActivity.this is needed here because plain this inside the listener is
                // the anonymous OnClickListener, not a Context.
                startActivity(new Intent(SettingActivity.this, InformationActivity.class));
            }
        });
        setContentView(upgrade);
    }
}
