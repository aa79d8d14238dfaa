/*
 * Shows the splash layout, then after a one-second delay reads the stored login flag and opens the
 * login screen if it is set, or the guide screen if not. The handler field links the delayed task
 * to onDestroy, which drops the task if the splash closes early.
 */
package com.synelin.coldchaincentermobile.view;

import android.content.Intent;
import android.os.Handler;

import com.synelin.coldchaincentermobile.util.ConstantUtil;
import com.synelin.coldchaincentermobile.util.SharedPreferenceUtil;

public class SplashActivity extends BaseActivity {
    private static final int DELAYMILLIS = 1000;
    /**
     * Created while the activity is built on the main thread, so posted tasks run on that thread's
     * looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void processLogic() {
        // Waits DELAYMILLIS (1000 ms) on the main thread before choosing the next screen, unless
        // the splash is closed first.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                boolean isLogin = (Boolean) SharedPreferenceUtil.getData(SplashActivity.this,
                        ConstantUtil.ISLOGIN, false);
                if (isLogin) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(GuideActivity.class);
                }
            }
        }, DELAYMILLIS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed before the delay opens nothing.
        handler.removeCallbacksAndMessages(null);
    }

    // 启动对应Activity
    private void startActivity(Class<?> cls) {
        Intent intent = new Intent(SplashActivity.this, cls);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
        // Set right after the switch so the fade animations apply to this transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
