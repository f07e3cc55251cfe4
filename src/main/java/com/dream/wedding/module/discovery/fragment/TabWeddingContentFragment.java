/*
 * Fragment that shows one channel's groups in a vertical list. newInstance stores the groups, the
 * channel position and the PageJump in the argument Bundle. onCreateView inflates the layout and
 * reads the PageJump, then builds the adapter and layout manager and loads the groups from those
 * same arguments. The Bundle is the fragment's only source of data, so it has to be created
 * through newInstance.
 */
package com.dream.wedding.module.discovery.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ChannelGroup;
import com.dream.wedding.module.business.views.MyLayoutManager;
import com.dream.wedding.module.discovery.adapter.ChannelChildAdapter;

import java.io.Serializable;
import java.util.List;

import unnamed.PageJump;

public class TabWeddingContentFragment extends Fragment {

    ChannelChildAdapter adapter;

    private PageJump pageJump;

    private RecyclerView recyclerView;

    private MyLayoutManager layoutManager;

    public static Fragment newInstance(List<ChannelGroup> groups, int position, PageJump pageJump) {
        Bundle args = new Bundle();
        // The cast requires the passed list to be Serializable, such as an ArrayList; otherwise it
        // throws ClassCastException.
        args.putSerializable("channel_group", (Serializable) groups);
        args.putInt("position", position);
        args.putSerializable("intent_page_jump", pageJump);
        TabWeddingContentFragment fragment = new TabWeddingContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_wedding_fragment_content, container, false);
        // Read before initViews because the adapter is built with it.
        pageJump = (PageJump) getArguments().getSerializable("intent_page_jump");
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.channel_child_recyclerview);
        // The host activity must be a BaseFragmentActivity for this cast to succeed.
        adapter = new ChannelChildAdapter(pageJump, (BaseFragmentActivity) getActivity());
        recyclerView.setAdapter(adapter);
        layoutManager = new MyLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        loadChannelGroups();
    }

    private void loadChannelGroups() {
        // Unchecked cast of the stored list. A null or empty list leaves the adapter empty,
        // because setGroups returns early.
        List<ChannelGroup> groups = (List<ChannelGroup>) getArguments().getSerializable("channel_group");
        int position = getArguments().getInt("position");
        adapter.setGroups(groups, position);
    }
}
