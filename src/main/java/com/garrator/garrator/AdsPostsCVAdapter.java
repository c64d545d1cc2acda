/*
 * Binds a list of HomeModel entries to RecyclerView cards. onCreateViewHolder inflates one card
 * layout per holder, and onBindViewHolder fills a holder for a position from homeList. The adapter
 * keeps a reference to the caller's list, not a copy, so changes to that list appear only after
 * the adapter is notified.
 */
package com.garrator.garrator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows a card for each track: its name, and a loading indicator while first_load_cards is "yes".
 */
public class AdsPostsCVAdapter extends RecyclerView.Adapter<AdsPostsCVAdapter.CardViewHolder> {

    private final Context context;
    private final List<HomeModel> homeList;

    public AdsPostsCVAdapter(Context context, List<HomeModel> homeList) {
        this.context = context;
        this.homeList = homeList;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; passing parent
        // still lets the layout's own layout params apply.
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.card_track, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        HomeModel home = homeList.get(position);
        holder.name.setText(home.name);
        // Only the exact string "yes" shows the indicator; "no", any other value or null hides it
        // with GONE, so it takes no space.
        holder.loading.setVisibility("yes".equals(home.first_load_cards) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return homeList.size();
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ProgressBar loading;

        CardViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and cached, so rebinding a reused card does
            // not search the view tree again.
            name = itemView.findViewById(R.id.track_name);
            loading = itemView.findViewById(R.id.track_loading);
        }
    }
}
