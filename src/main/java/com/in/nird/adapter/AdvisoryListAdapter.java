/*
 * Shows AdvisoryList items as RecyclerView rows with sub-head, description, response and optional
 * remarks, plus an eye icon when a document is attached. Tapping the icon opens ShowImageActivity
 * with the stored base URL joined to the upload path and with the sub-head. Each bind rereads the
 * base URL and rebuilds the click listener. As in the child list, the position is both the item id
 * and the view type.
 */
package com.in.nird.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.in.nird.R;
import com.in.nird.Utils.SharedPreference;
import com.in.nird.fragments.inspection.ShowImageActivity;
import com.in.nird.model.inspection.AdvisoryList;

import java.util.List;

public class AdvisoryListAdapter extends RecyclerView.Adapter<AdvisoryListAdapter.AdvisoryListViewHolder> {

    private Context context;
    private List<AdvisoryList> advisoryLists;
    private String imageBaseUrl;

    public AdvisoryListAdapter(Context context, List<AdvisoryList> advisoryLists) {
        this.context = context;
        this.advisoryLists = advisoryLists;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public AdvisoryListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advisory_main_list_structure, parent, false);
        return new AdvisoryListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdvisoryListViewHolder holder, int position) {
        final AdvisoryList advisoryList = advisoryLists.get(position);
        // Stored in the shared field at every bind; a later tap reads whatever value the most
        // recent bind loaded.
        imageBaseUrl = SharedPreference.getPreferences(context, "image_base_url");
        if (advisoryList != null) {
            if (advisoryList.getDescription() != null) {
                holder.description.setText(advisoryList.getDescription());
            } else {
                holder.description.setText("--");
            }
            if (advisoryList.getResponce() != null) {
                holder.response.setText(advisoryList.getResponce());
            } else {
                holder.response.setText("--");
            }
            if (advisoryList.getSubHead() != null) {
                holder.subHead.setText(advisoryList.getSubHead());
            } else {
                holder.subHead.setText("--");
            }
            if (advisoryList.getRemarks() != null) {
                // A remark of "late" shows as "Remarks : late"; a null remark hides the view and
                // frees its space.
                holder.remarks.setText("Remarks : "+advisoryList.getRemarks());
            } else {
                holder.remarks.setVisibility(View.GONE);
            }

            // Both views are first made VISIBLE so the branch below starts from a known state
            // whatever a reused holder last showed.
            holder.docImg.setVisibility(View.VISIBLE);
            holder.noDataTv.setVisibility(View.VISIBLE);

            // No path means no icon and a visible label; with a path the label turns INVISIBLE,
            // keeping its space, and the icon gets the eye background.
            if (advisoryList.getUploadDoc() == null || advisoryList.getUploadDoc().isEmpty()) {
                holder.docImg.setVisibility(View.GONE);
                holder.noDataTv.setVisibility(View.VISIBLE);
            } else if (advisoryList.getUploadDoc() != null && !advisoryList.getUploadDoc().isEmpty()) {
                holder.docImg.setVisibility(View.VISIBLE);
                holder.noDataTv.setVisibility(View.INVISIBLE);
                holder.docImg.setBackgroundResource(R.drawable.eye);
            }

            holder.docImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap does nothing when the item has no path, which also covers a listener
                    // left on a view whose item has since lost its path.
                    if (advisoryList.getUploadDoc() != null && !advisoryList.getUploadDoc().isEmpty()) {
                        Intent intent = new Intent(context, ShowImageActivity.class);
                        // The index comes from the holder's adapter position at tap time, not the
                        // one passed to this bind; base "files/" plus path "b.pdf" gives
                        // "files/b.pdf".
                        intent.putExtra("ImageDoc", imageBaseUrl + advisoryLists.get(holder.getAdapterPosition()).getUploadDoc());
                        intent.putExtra("SUB_HEAD", advisoryList.getSubHead());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return advisoryLists.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders move only between binds of the same
        // position.
        return position;
    }

    class AdvisoryListViewHolder extends RecyclerView.ViewHolder {

        TextView subHead;
        TextView description;
        TextView response;
        ImageView docImg;
        TextView noDataTv;
        TextView remarks;

        AdvisoryListViewHolder(@NonNull View itemView) {
            super(itemView);

            subHead = itemView.findViewById(R.id.subheadTV);
            description = itemView.findViewById(R.id.descriptionTV);
            response = itemView.findViewById(R.id.responseTV);
            docImg = itemView.findViewById(R.id.docIMG);
            noDataTv = itemView.findViewById(R.id.noPic);
            remarks = itemView.findViewById(R.id.remarkTV);
        }
    }


}
