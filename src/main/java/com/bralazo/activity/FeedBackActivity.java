package com.bralazo.activity;

import android.os.Bundle;

import com.albevo.xifan.R;
import com.bralazo.base.BaseActivity;
import com.bralazo.utils.TitleBarFactory;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;

public class FeedBackActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.ac_feedback);
		TitleBarFactory titleBarFactory = new TitleBarFactory(this);
		titleBarFactory.getBackActionBar().setTitle("用户反馈");
		FeedbackAgent agent = new FeedbackAgent(context);
        // Opens the agent's default conversation and hosts its FeedbackFragment in R.id.feedback;
        // a recreated screen keeps the fragment that it restores.
        String conversationId = agent.getDefaultConversation().getId();
        FeedbackFragment feedbackFragment= FeedbackFragment.newInstance(conversationId);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.feedback, feedbackFragment).commit();
	}
}
