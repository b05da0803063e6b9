/*
 * Hosts the about screen. It enables edge-to-edge before the base onCreate, then sets Compose
 * content built from an AboutContentLambda bound to this activity.
 */
package com.talnevan.airbridge.ui.about;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import unnamed.AboutContentLambda;
import unnamed.BaseActivity;
import unnamed.ComposeContent;
import unnamed.ComposeHost;

public final class AboutActivity extends BaseActivity {
    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        AboutContentLambda content = new AboutContentLambda(this, 0);
        ComposeHost.setContent(this, new ComposeContent(1801195207, true, content));
    }
}
