/*
 * Caches the four child views of one flashcard list row, looked up once by id when the row is
 * created, so FlashcardAdapter can fill them directly on every bind.
 */
package pl.talratia.jpolski;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class FlashcardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Protected fields let FlashcardAdapter, in the same package, set their contents without
     * getters.
     */
    protected TextView titleView;
    protected TextView chapterView;
    protected TextView subchapterView;
    protected ImageView iconView;


    public FlashcardViewHolder(View view){         // view is the root layout of the item XML
        super(view);
        titleView = view.findViewById(R.id.titleView);
        chapterView = view.findViewById(R.id.chapter);
        subchapterView = view.findViewById(R.id.subchapter);
        iconView = view.findViewById(R.id.subchapter_icon);
    }

    @Override
    public String toString(){
        return super.toString();
    }
}
