/*
 * Shows AdvisoryList items as RecyclerView rows, each with an advisory text, a sub-head and an eye
 * icon when a document is attached. Each bind fills the text, chooses between the icon and a
 * no-document label, and sets a click listener that opens ShowImageActivity. That activity gets
 * the document address, built from a stored base URL plus the item's upload path, and the
 * sub-head. The row position serves as both item id and view type.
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

public class AdvisoryChildAdapter extends RecyclerView.Adapter<AdvisoryChildAdapter.AdvisoryChildViewHolder> {

    private Context context;
    private List<AdvisoryList> advisoryLists;
    private String imageBaseUrl;

    public AdvisoryChildAdapter(Context context, List<AdvisoryList> advisoryLists) {
        this.context = context;
        this.advisoryLists = advisoryLists;
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public AdvisoryChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.advisory_child_list_structure1, parent, false);
        return new AdvisoryChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdvisoryChildViewHolder holder, final int position) {
        final AdvisoryList advisoryList=advisoryLists.get(position);
        // Reloaded on every bind into the shared field; the click listener reads the field when
        // tapped, so it uses the value from the latest bind of any row.
        imageBaseUrl = SharedPreference.getPreferences(context, "image_base_url");
        if(advisoryList!=null){
            if(advisoryList.getAdvisory()!=null) {
                holder.remark.setText(advisoryList.getAdvisory());
            }
            else{
                // A null advisory shows "--" in red, while a null sub-head below gets a plain
                // "--".
                holder.remark.setText("--");
                holder.remark.setTextColor(context.getResources().getColor(R.color.red));
            }
            if(advisoryList.getSubHead()!=null) {
                holder.subHead.setText(advisoryList.getSubHead());
            }
            else{
                holder.subHead.setText("--");
            }

            // An absent or empty upload path hides and disables the icon and shows the no-document
            // label; otherwise the icon gets the eye background and the label becomes INVISIBLE,
            // keeping its space.
            if (advisoryList.getUploadDoc() == null || advisoryList.getUploadDoc().isEmpty()) {
                holder.docImg.setVisibility(View.GONE);
                holder.docImg.setEnabled(false);
                holder.noDataTv.setVisibility(View.VISIBLE);
            } else if (advisoryList.getUploadDoc() != null && !advisoryList.getUploadDoc().isEmpty()) {
                holder.docImg.setVisibility(View.VISIBLE);
                holder.docImg.setBackgroundResource(R.drawable.eye);
                holder.noDataTv.setVisibility(View.INVISIBLE);
                holder.noDataTv.setEnabled(false);
            }

            holder.docImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set on every bind but acts only when a path exists; base and
                    // path are joined with no separator, so "files/" and "a.png" give
                    // "files/a.png".
                    if (advisoryList.getUploadDoc() != null && !advisoryList.getUploadDoc().isEmpty()) {
                        Intent intent = new Intent(context, ShowImageActivity.class);
                        // The row is looked up by the position captured when this row was bound.
                        intent.putExtra("ImageDoc", imageBaseUrl + advisoryLists.get(position).getUploadDoc());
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
        // Using the position as the view type gives each row its own type, so a holder is only
        // reused for the same position.
        return position;
    }

    class AdvisoryChildViewHolder extends RecyclerView.ViewHolder {

        TextView subHead;
        TextView remark;
        View docImg;
        TextView noDataTv;


        AdvisoryChildViewHolder(@NonNull View itemView) {
            super(itemView);

            subHead = itemView.findViewById(R.id.subhead);
            remark = itemView.findViewById(R.id.remark);
            // Typed as a plain View, since only visibility, background, enabled state and the
            // click listener are used.
            docImg = itemView.findViewById(R.id.docIMG);
            noDataTv = itemView.findViewById(R.id.noPic);
        }
    }

}
