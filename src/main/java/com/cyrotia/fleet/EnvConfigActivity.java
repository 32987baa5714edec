/*
 * Screen for choosing which server environment the app talks to. Each of the six buttons passes
 * one EnvConfig value to complete, which stores it in shared preferences, reinitializes the URL
 * manager and closes the screen.
 */
package com.cyrotia.fleet;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrotia.fleet.config.EnvConfig;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.url.EnvUrlManager;

public class EnvConfigActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_env_config);
        bindHeaderView();
        // Must run after setContentView so the button ids can be found.
        ButterKnife.inject(this);
        setHeaderTitle("环境切换");
        setLeftTitle();
    }

    @OnClick(R.id.config_dev)
    public void devClick() {
        complete(EnvConfig.DEV);
    }

    @OnClick(R.id.config_test_ip)
    public void testIPClick() {
        complete(EnvConfig.TEST_D_IP);
    }

    @OnClick(R.id.config_test_domain)
    public void testDomainClick() {
        complete(EnvConfig.TEST_D_DOMAIN);
    }

    @OnClick(R.id.config_pre_ip)
    public void preIPClick() {
        complete(EnvConfig.PRE_RELEASE);
    }

    @OnClick(R.id.config_pre_domain)
    public void preDomainClick() {
        complete(EnvConfig.PRE_RELEASE_DOMAIN);
    }

    @OnClick(R.id.config_release)
    public void releaseClick() {
        complete(EnvConfig.RELEASE);
    }

    private void complete(EnvConfig type) {
        // Stored as the value's string form (type + "") and written before EnvUrlManager.init(),
        // so anything init reads from preferences sees the new choice.
        SharedPreferencesUtils.putEnvConfig(getApplicationContext(), type + "");
        EnvUrlManager.init();
        finish();
    }
}
