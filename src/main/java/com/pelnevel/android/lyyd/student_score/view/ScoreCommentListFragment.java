/*
 * A fragment that shows one piece of text passed in through newInstance, with a close icon that
 * forwards its clicks to a listener set by the host. The text travels in the fragment arguments
 * and is read back in onCreate, then shown once the view exists.
 */
package com.pelnevel.android.lyyd.student_score.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.student_score.ScoreResource;

public class ScoreCommentListFragment extends Fragment {

    private String content;
    private View.OnClickListener closeListener;

    private ImageView closeButton;
    private TextView contentView;

    /**
     * Storing the text in the arguments Bundle lets onCreate read it back whenever the framework
     * rebuilds the fragment.
     */
    public static ScoreCommentListFragment newInstance(String content) {
        ScoreCommentListFragment fragment = new ScoreCommentListFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework rebuilds fragments through this public no-argument constructor.
     */
    public ScoreCommentListFragment() {
//        Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, content stays null.
        if (getArguments() != null) {
            content = getArguments().getString("content");
        }
    }

    /**
     * The view is not attached here because the framework adds the returned view to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(ScoreResource.layout.fragment_score_comment_list,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButton = (ImageView) view.findViewById(ScoreResource.id.imgClose);
        contentView = (TextView) view.findViewById(ScoreResource.id.tvContent);

        contentView.setText(content);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setCloseListener is called, tapping the close icon does nothing.
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }

    /**
     * May be called before or after the view is created, because the click handler reads this
     * field only when tapped.
     */
    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }
}
