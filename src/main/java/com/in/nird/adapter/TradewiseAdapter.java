/*
 * Fills a RecyclerView with one row per TradewiseTarget. onCreateViewHolder inflates the
 * tradewise_list_structure layout, and the holder looks up its eleven text views once.
 * onBindViewHolder then copies the fields of the target at that position into those views. Ten
 * fields fall back to a red "--" when their getter returns null, while the revised target is shown
 * exactly as returned. The constructor keeps a reference to the given list, and both binding and
 * getItemCount read that same list.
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
import com.in.nird.model.inspection.TradewiseTarget;

import java.util.List;

public class TradewiseAdapter extends RecyclerView.Adapter<TradewiseAdapter.TradewiseViewHolder> {

    /**
     * Backing rows for the adapter; getItemCount reports their number and onBindViewHolder indexes
     * into them, so the list must not be null.
     */
    private List<TradewiseTarget> tradewiseTargetList;
    /**
     * Used only to look up the red colour resource that marks missing values.
     */
    private Context context;
    public TradewiseAdapter(Context context, List<TradewiseTarget> tradewiseTargetList) {
        this.context = context;
        this.tradewiseTargetList = tradewiseTargetList ;
    }

    /**
     * Caches the row's text views so each bind only sets text instead of searching the layout
     * again.
     */
    public class TradewiseViewHolder extends RecyclerView.ViewHolder
    {
        TextView sector, job;
        TextView jobRole , anciallery, category, domain, nonDomain, total, assesing, natureOf, target;

        public TradewiseViewHolder(@NonNull View itemView) {
            super(itemView);
            sector = (TextView) itemView.findViewById(R.id.sector);
            job = (TextView) itemView.findViewById(R.id.job);
            jobRole = (TextView) itemView.findViewById(R.id.jobRole);
            // The field name and the layout id are spelled differently, and this view shows the
            // prerequisite trades.
            anciallery = (TextView) itemView.findViewById(R.id.anciallary);
            category = (TextView) itemView.findViewById(R.id.category);
            domain = (TextView) itemView.findViewById(R.id.domain);
            nonDomain = (TextView) itemView.findViewById(R.id.nonDomain);
            total = (TextView) itemView.findViewById(R.id.total);
            assesing = (TextView) itemView.findViewById(R.id.assesing);
            natureOf = (TextView) itemView.findViewById(R.id.natureOf);
            target = (TextView) itemView.findViewById(R.id.target);
        }
    }

    @NonNull
    @Override
    public TradewiseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent supplies the layout parameters of the row's root, and attachToRoot
        // stays false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tradewise_list_structure, parent, false);
        return new TradewiseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TradewiseViewHolder holder, int position) {
        // The position indexes straight into the list, so the list must still hold at least
        // position + 1 entries when binding runs.
        TradewiseTarget target = tradewiseTargetList.get(position);
        // Each field below follows one pattern: a null getter result shows "--" in red, otherwise
        // the value is shown. The text colour is changed only in the null branch.
        if (target.getSector_name() == null)
        {
            holder.sector.setText("--");
            holder.sector.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
            holder.sector.setText(target.getSector_name());
        }


        if (target.getTrade_name() == null)
        {
            holder.job.setText("--");
            holder.job.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
            holder.job.setText(target.getTrade_name());
        }


        if (target.getTradeCode() == null)
        {
            holder.jobRole.setText("--");
            holder.jobRole.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
            holder.jobRole.setText(target.getTradeCode());
        }


        if (target.getPrerequisite_trades() == null)
        {
            holder.anciallery.setText("--");
            holder.anciallery.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
            holder.anciallery.setText(target.getPrerequisite_trades());
        }


        if (target.getCost_category() == null)
        {
            holder.category.setText("--");
            holder.category.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
            holder.category.setText(target.getCost_category());
        }


        if (target.getDomain() == null)
        {
            holder.domain.setText("--");
            holder.domain.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
            holder.domain.setText(target.getDomain());
        }

        if (target.getNon_domain() == null)
        {
            holder.nonDomain.setText("--");
            holder.nonDomain.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
            holder.nonDomain.setText(target.getNon_domain());
        }

        if (target.getTotal() == null)
        {
            holder.total.setText("--");
            holder.total.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
            holder.total.setText(target.getTotal());
        }

        if (target.getCertified_agancy() == null)
        {
            holder.assesing.setText("--");
            holder.assesing.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
            holder.assesing.setText(target.getCertified_agancy());
        }

        if (target.getNature_of_training() == null)
        {
            holder.natureOf.setText("--");
            holder.natureOf.setTextColor(context.getResources().getColor(R.color.red));
        }
        else
        {
            holder.natureOf.setText(target.getNature_of_training());
        }

        // Unlike the fields above, this one gets no "--" fallback, and the getter's result goes
        // straight to setText.
        holder.target.setText(target.getRevised_target());
    }

    @Override
    public int getItemCount() {
        // One row per list entry, so an empty list shows no rows.
        return tradewiseTargetList.size();
    }

}
