/*
 * Shows the text from the "crash_message" intent extra in an alert dialog that cannot be
 * cancelled; the activity has no other content.
 */
package com.quarinex.socialeb.ui.exception;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class ExceptionActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra("crash_message"))
                .setCancelable(false)
                .create()
                .show();
    }
}
