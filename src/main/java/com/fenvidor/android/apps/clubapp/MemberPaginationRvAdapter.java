/*
 * Pages the member list. It shares the caller's list and delegates member rows to a
 * MemberRVAdapter in MEMBER mode that points at the same list, so positions line up. A scroll
 * listener asks for the next page once the last visible row is within five of the end. The loading
 * flag then blocks further requests until the caller calls setLoaded.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenvidor.android.apps.clubapp.model.Member;

import java.util.List;

/**
 * The paged member list: shares the caller's list, whose null entry at the end is the loading row.
 * Member rows are made and bound as MemberRVAdapter does in MEMBER mode. Scrolling near the end asks
 * the listener for more until setLoaded is called.
 */
public class MemberPaginationRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_LOADING = 0;
    private static final int VIEW_MEMBER = 1;
    private static final int VISIBLE_THRESHOLD = 5;

    private final List<Member> members;
    private final MemberRVAdapter memberAdapter;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    public MemberPaginationRvAdapter(Context context, List<Member> members, RecyclerView recyclerView) {
        this.members = members;
        memberAdapter = new MemberRVAdapter(context, MemberRVAdapter.Mode.MEMBER);
        memberAdapter.setLayout(R.layout.member_recycler_view_row);
        // The same list object is handed over, so rows appended through this adapter are seen by
        // the delegate as well.
        memberAdapter.members = members;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!loading && onLoadMoreListener != null
                        && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= layoutManager.getItemCount()) {
                    // Set before the callback, so the scroll events that follow do not start a
                    // second request.
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Only adds to the shared list. Nothing notifies the adapter here, so the caller must do it.
     */
    public void appendMembers(List<Member> newMembers) {
        members.addAll(newMembers);
    }

    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading row; every other entry is a member.
        return members.get(position) == null ? VIEW_LOADING : VIEW_MEMBER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_LOADING) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false)) {
            };
        }
        // Here viewType is VIEW_MEMBER (1), and it is passed on unchanged to MemberRVAdapter.
        return memberAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind.
        if (holder instanceof MemberRVAdapter.MemberViewHolder) {
            memberAdapter.onBindViewHolder((MemberRVAdapter.MemberViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
