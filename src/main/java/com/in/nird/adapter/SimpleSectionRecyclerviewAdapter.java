/*
 * Maps each row of a combined list either to a title row or to a row of the wrapped adapter.
 * setSections sorts the sections and gives each its row in the combined list. getItemViewType,
 * onCreateViewHolder, onBindViewHolder and getItemCount then translate positions through sectionAt
 * and basePosition. Section rows stay where they were placed until setSections is called again,
 * even if the wrapped list changes.
 */
package com.in.nird.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Wraps a list adapter and shows a title row (sectionResourceId, with its TextView textResourceId)
 * before each section's first position in the wrapped list.
 */
public class SimpleSectionRecyclerviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of title rows. The wrapped adapter must never use -1 itself, or its rows would get
     * a title holder from onCreateViewHolder.
     */
    private static final int SECTION_TYPE = -1;

    private final Context context;
    private final int sectionResourceId;
    private final int textResourceId;
    private final RecyclerView.Adapter baseAdapter;
    /**
     * Starts empty, so until setSections is called the wrapped list shows unchanged.
     */
    private Section[] sections = new Section[0];

    public SimpleSectionRecyclerviewAdapter(Context context, int sectionResourceId, int textResourceId,
                                            RecyclerView.Adapter baseAdapter) {
        this.context = context;
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        this.baseAdapter = baseAdapter;
    }

    /**
     * firstPosition counts in the wrapped list. sectionedPosition is filled by setSections with
     * the title's row in the combined list.
     */
    public static class Section {
        int firstPosition;
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    /**
     * Cloning stops later changes to the caller's array from reordering it. The Section objects
     * are still shared, and their sectionedPosition is overwritten. A null array throws at clone.
     */
    public void setSections(Section[] newSections) {
        sections = newSections.clone();
        // Sorting by firstPosition makes i the number of titles that come before section i.
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section a, Section b) {
                return Integer.compare(a.firstPosition, b.firstPosition);
            }
        });
        // Each earlier title pushes later rows down by one, so firstPositions 0 and 3 give title
        // rows 0 and 4.
        for (int i = 0; i < sections.length; i++) {
            sections[i].sectionedPosition = sections[i].firstPosition + i;
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns null for rows belonging to the wrapped list.
     */
    private Section sectionAt(int position) {
        for (Section section : sections) {
            if (section.sectionedPosition == position) {
                return section;
            }
        }
        return null;
    }

    /**
     * Subtracts the titles above the row. With titles at rows 0 and 4, row 5 has two titles before
     * it and maps to wrapped position 3, while row 1 maps to 0.
     */
    private int basePosition(int position) {
        int offset = 0;
        for (Section section : sections) {
            if (section.sectionedPosition < position) {
                offset++;
            }
        }
        return position - offset;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionAt(position) != null ? SECTION_TYPE : baseAdapter.getItemViewType(basePosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so title rows use an empty anonymous subclass.
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(context).inflate(sectionResourceId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return baseAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
     * Unchecked because baseAdapter is held as a raw type and receives holders it created itself.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = sectionAt(position);
        if (section != null) {
            ((TextView) holder.itemView.findViewById(textResourceId)).setText(section.title);
        } else {
            baseAdapter.onBindViewHolder(holder, basePosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row per section on top of the wrapped rows.
        return baseAdapter.getItemCount() + sections.length;
    }
}
