package com.galvedex.application.ui.authentication.debug;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.galvedex.data.repository.DebugUrlStore;
import com.gatoes.R;

import dagger.android.AndroidInjection;

/**
 * Debug screen: shows the server and socket URLs the app is pointed at and saves new ones. The
 * network is built once per process, so a saved URL is used from the next start.
 */
public final class DebugActivity extends AppCompatActivity {

    public DebugUrlStore repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        EditText serverUrl = findViewById(R.id.etServerUrl);
        EditText socketUrl = findViewById(R.id.etSocketUrl);
        serverUrl.setText(repository.getServerDebugUrl());
        socketUrl.setText(repository.getSocketDebugUrl());
        findViewById(R.id.btnSave).setOnClickListener(view -> {
            repository.setServerDebugUrl(serverUrl.getText().toString().trim());
            repository.setSocketDebugUrl(socketUrl.getText().toString().trim());
            finish();
        });
    }
}
