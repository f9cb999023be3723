/*
 * Shows a title and a block of text passed in through the arguments Bundle under the keys "title"
 * and "content". onCreate copies both into fields, and onCreateView binds the content TextView.
 * onActivityCreated then puts the title on the host activity and the text into that view.
 */
package com.drarinex.drarinex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.injection.DrarinexApplication;
import com.drarinex.drarinex.injection.InjectedFragment;

public class SimpleContentFragment extends InjectedFragment {

    public static final String TAG = "SimpleContentFragment";
    private String title;
    private String content;
    @BindView(R.id.content)
    TextView mContenText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null and are passed as null to setTitle and setText.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            content = getArguments().getString("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_content, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void inject() {
        DrarinexApplication application = (DrarinexApplication) getActivity().getApplication();
        application.getDrarinexComponent().inject(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(title);
        mContenText.setText(content);
    }
}
