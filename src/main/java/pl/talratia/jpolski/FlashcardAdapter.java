/*
 * Binds a list of flashcards to rows of a RecyclerView. onCreateViewHolder inflates one row layout
 * and wraps it in a FlashcardViewHolder. onBindViewHolder then fills that holder's title, chapter,
 * subchapter and icon from the card at the row's position.
 */
package pl.talratia.jpolski;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FlashcardAdapter extends RecyclerView.Adapter<FlashcardViewHolder> {
    /**
     * Kept by reference, so changes made to the caller's list show up here once the adapter is
     * told to refresh.
     */
    List<Flashcard> flashcards;

    public FlashcardAdapter(Context context, List<Flashcard> flashcards) {
        this.flashcards = flashcards;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return (null != flashcards ? flashcards.size() : 0);
    }

    public Flashcard getItem(int position) {
        // Callers must handle null when no list was given. With a list, an out-of-range position
        // throws as List.get does.
        return flashcards != null ? flashcards.get(position) : null;
    }

    @Override
    public void onBindViewHolder(FlashcardViewHolder viewHolder, int i) {
        viewHolder.titleView.setText(flashcards.get(i).getTitle());
        viewHolder.chapterView.setText(String.valueOf(flashcards.get(i).getChapter()));
        viewHolder.subchapterView.setText(String.valueOf(flashcards.get(i).getSubchapter()));
        // The icon is looked up by name. For example, subchapter "4" gives "drawable/entry4", and
        // getIdentifier returns 0 when the package has no such drawable.
        String subchapterIconName = "drawable/entry" + flashcards.get(i).getSubchapter();
        int subchapterIconId = viewHolder.iconView.getContext().getResources().getIdentifier(subchapterIconName, "drawable", viewHolder.iconView.getContext().getPackageName());
        // Zero means no resource was found, so the generic chapter icon is used and
        // setImageResource never gets an invalid id.
        if (subchapterIconId == 0) {
            subchapterIconId = R.drawable.chapter_icon;
        }
        viewHolder.iconView.setImageResource(subchapterIconId);
    }

    @Override
    public FlashcardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subchapter_simple_list_item, null);
        FlashcardViewHolder mh = new FlashcardViewHolder(v);
        return mh;
    }
}
