/*
 * Inflates one row layout for every item and leaves a subclass to fill each row from its dataList
 * item in bind. The row count and the item bound at each position both come from dataList.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout: each item of dataList is bound into a row by the subclass.
 */
public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    public final int layoutId;
    /**
     * Replacing or changing this list does not redraw the list; one of RecyclerView.Adapter's
     * notify methods has to follow.
     */
    public List<Object> dataList = new ArrayList<>();

    public RecyclerAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void bind(ViewHolder holder, Object item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView adds the row itself, so it is inflated with attachToRoot false; passing
        // parent still keeps the layout params of the row's root.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bind(holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The id must name a TextView in the row: another view type throws ClassCastException, and
         * an id not found throws NullPointerException.
         */
        public void setText(int id, CharSequence text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }
    }
}
