// Stand-in for the Umeng feedback SDK's conversation fragment (view built in code).
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.fb.model.Conversation;

import java.util.List;

public class FeedbackFragment extends Fragment {

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString("conversation_id", conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String> lines = new Conversation(getArguments().getString("conversation_id")).getLines();
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        for (String line : lines) {
            addLine(list, line);
        }
        final EditText input = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the real SDK, sending only adds the text to the in-memory conversation
                // and the list on screen; nothing reaches a server.
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    lines.add(text);
                    addLine(list, text);
                    input.setText("");
                }
            }
        });
        root.addView(list);
        root.addView(input);
        root.addView(send);
        return root;
    }

    private void addLine(LinearLayout list, String line) {
        TextView view = new TextView(getActivity());
        view.setText(line);
        list.addView(view);
    }
}
