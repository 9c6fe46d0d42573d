/*
 * Fills RecyclerView rows with a sub-head and total, completed and pending counts, one row per
 * BatchesTotalData entry. Each row has a separator view that is hidden only on the final row. All
 * rows share one view type, and stable ids follow the position.
 */
package com.in.nird.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.in.nird.R;
import com.in.nird.model.inspection.BatchesTotalData;

import java.util.List;

public class BatchesListAdapter extends RecyclerView.Adapter<BatchesListAdapter.BatchesListViewHolder>{

    private Context context;
    private List<BatchesTotalData> batchesTotalDataList;

    public BatchesListAdapter(Context context, List<BatchesTotalData> batchesTotalDataList) {
        this.context = context;
        this.batchesTotalDataList = batchesTotalDataList;
        // Pairs with getItemId below, which supplies the ids.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public BatchesListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.batches_list_structure2, parent, false);
        return new BatchesListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BatchesListViewHolder holder, int position) {

        // Each getter's value is passed to its text view unchanged.
        BatchesTotalData batchesTotalData = batchesTotalDataList.get(position);
        holder.subHead.setText(batchesTotalData.getSubHead());
        holder.total.setText(batchesTotalData.getTotal());
        holder.completed.setText(batchesTotalData.getCompleted());
        holder.pending.setText(batchesTotalData.getPending());

        // Hide the divider below the last row only
        if(position == batchesTotalDataList.size()-1){
            // With five rows only position 4 reaches this branch.
            holder.view.setVisibility(View.GONE);
        } else {
            // Set VISIBLE explicitly, because with one shared view type a recycled holder may
            // still carry GONE from having been the last row.
            holder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return batchesTotalDataList.size();
    }

    // Stable ids need an id per row; the position is one.
    @Override
    public long getItemId(int position) {
        return position;
    }

    class BatchesListViewHolder extends RecyclerView.ViewHolder{

        TextView subHead;
        TextView total;
        TextView completed;
        TextView pending;
        /**
         * The separator toggled in onBindViewHolder.
         */
        View view;

        BatchesListViewHolder(@NonNull View itemView) {
            super(itemView);

            subHead = itemView.findViewById(R.id.sub_head);
            total = itemView.findViewById(R.id.total);
            completed = itemView.findViewById(R.id.completed);
            pending = itemView.findViewById(R.id.pending);
            view = itemView.findViewById(R.id.view);
        }
    }
}
