/*
 * Feedback form: the submit button reads the content field and, when it has at least 10
 * characters, shows a progress dialog and sends the text through AsyncRunner with
 * SubmitFeedbackTask and FeedbackCallback.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ass.forum.async.AsyncRunner;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.view.ConfirmDialog;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private void initView() {
        TitleBarHolder titleBar = new TitleBarHolder();
        titleBar.initTitle(activity, "意见反馈");

        findViewById(R.id.submit).setOnClickListener(this);
    }

    private void submitFeedback(String content) {
        // The dialog goes to FeedbackCallback along with this activity.
        CenteredDialog dialog = ConfirmDialog.showProgress(activity);
        AsyncRunner.execute(new SubmitFeedbackTask(this, content),
                new FeedbackCallback(this, dialog));
    }

    @Override
    public void onClick(View v) {
        SoundEffects.play(3);
        String content = ((TextView) findViewById(R.id.content)).getText().toString();
        // length() counts UTF-16 chars, so 9 characters are rejected with a toast and 10 pass.
        // Whitespace counts toward the total.
        if (content.length() >= 10) {
            submitFeedback(content);
        } else {
            Toast.makeText(activity, "亲，反馈内容至少需要10个字哦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
    }
}
