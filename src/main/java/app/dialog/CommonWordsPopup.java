/*
 * A PopupWindow whose content is a RecyclerView of full-width text rows, one for each entry in
 * wordsAdapter.words. Tapping a row first dismisses the popup and then gives its word to listener,
 * when one is set. Being focusable and touchable outside, the popup closes on a touch outside it
 * or on back.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.app.core.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of ready-made phrases at the bottom of the screen; tapping one closes the list and hands
 * the phrase to the listener.
 */
public class CommonWordsPopup extends PopupWindow {
    /**
     * May be null; a tap then only closes the popup.
     */
    public OnWordClickListener listener;
    public final WordsAdapter wordsAdapter = new WordsAdapter();

    public interface OnWordClickListener {
        void onWordClick(String word);
    }

    public CommonWordsPopup(Activity activity) {
        super(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(wordsAdapter);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions a popup closes on an outside touch only when it has a
        // background, which this white drawable provides.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public class WordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Changing the words does not redraw the list; one of the adapter's notify methods has to
         * follow.
         */
        public List<String> words = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int padding = DensityUtils.dpToPx(parent.getContext(), 12);
            view.setPadding(padding, padding, padding, padding);
            view.setTextColor(Color.BLACK);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Read at bind time; a reused row is bound again, so its click always carries the word
            // it now shows.
            String word = words.get(position);
            ((TextView) holder.itemView).setText(word);
            holder.itemView.setOnClickListener(v -> {
                // The popup closes before the listener runs, so the listener sees it already
                // dismissed.
                dismiss();
                if (listener != null) {
                    listener.onWordClick(word);
                }
            });
        }

        @Override
        public int getItemCount() {
            return words.size();
        }
    }
}
