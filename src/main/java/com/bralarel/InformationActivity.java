/*
 * Shows a single dialog titled with upgrade_title. Its message joins the upgrading string, a
 * space, the value from ServiceMode.getUpgradeLevel and the upgrading2 string. Pressing OK
 * finishes the activity.
 */
package com.bralarel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class InformationActivity extends Activity {
    AlertDialog.Builder mAlertDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No content view is set, so the dialog is all this activity shows.
        mAlertDialog = new AlertDialog.Builder( this );

        mAlertDialog.setPositiveButton( 
            "OK", 

            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }
        );
        mAlertDialog.setTitle(R.string.upgrade_title);
        String message = this.getResources().getString(R.string.upgrading);
        message += " ";
        message += ServiceMode.getUpgradeLevel(this.getApplicationContext());
        message += this.getResources().getString(R.string.upgrading2);
        
        mAlertDialog.setMessage(message);
        mAlertDialog.create();
        mAlertDialog.show();    
    }
}
