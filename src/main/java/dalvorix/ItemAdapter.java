/*
 * Shows the holder's mixed list in a RecyclerView. ActionItem entries share one built row type,
 * while each other entry gets its own view type so that its own View, or the FormElement's view,
 * becomes the row. onCreateViewHolder builds the row whose child order onBindViewHolder relies on,
 * and each click goes to the holder's item click listener.
 */
package dalvorix;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter of a ListHolder: one row per entry. An ActionItem shows its icon, title and text; a
 * View or FormElement entry shows its view.
 */
public final class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final ListHolder holder;
    public final ArrayList entries;
    /** The same list as entries. */
    public final ArrayList items;
    /** The adapter itself, told of moved rows. */
    public final ItemAdapter observable = this;

    public ItemAdapter(ListHolder holder, ArrayList entries) {
        this.holder = holder;
        this.entries = entries;
        this.items = entries;
    }

    @Override
    public int getItemCount() {
        return this.entries.size();
    }

    @Override
    public long getItemId(int position) {
        Object item = this.entries.get(position);
        // ActionItems report their own id; other entries fall back to their position, so their ids
        // change when rows move.
        return item instanceof ActionItem ? ((ActionItem) item).id : position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each non-action entry gets type position + 1, which onCreateViewHolder turns back into
        // its index; for entries [ActionItem, View, FormElement] the types are 0, 2 and 3, and
        // type 3 reads entries.get(2).
        return this.entries.get(position) instanceof ActionItem ? 0 : position + 1;
    }

    /** Shows the entry at the position again. */
    public final void updateItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Eight density-independent pixels; at density 2.0 this pads by 16 px.
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            ImageView icon = new ImageView(context);
            row.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            TextView title = new TextView(context);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            TextView message = new TextView(context);
            texts.addView(title);
            texts.addView(message);
            // Zero width with weight 1 lets the text column take the width left after the icon.
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            view = row;
        } else {
            Object item = this.entries.get(viewType - 1);
            view = item instanceof View ? (View) item : ((FormElement) item).getView();
            // The entry's own view becomes the row, so it is detached from any earlier parent
            // first; adding a view that still has a parent throws.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, int position) {
        Object item = this.entries.get(position);
        if (item instanceof ActionItem) {
            ActionItem action = (ActionItem) item;
            // Relies on the layout built for type 0: child 0 is the icon, child 1 the column of
            // title and message.
            LinearLayout row = (LinearLayout) viewHolder.itemView;
            ImageView icon = (ImageView) row.getChildAt(0);
            icon.setImageDrawable(action.icon);
            icon.setVisibility(action.icon != null ? View.VISIBLE : View.GONE);
            LinearLayout texts = (LinearLayout) row.getChildAt(1);
            ((TextView) texts.getChildAt(0)).setText(action.title);
            TextView message = (TextView) texts.getChildAt(1);
            message.setText(action.message);
            message.setVisibility(action.message != null && action.message.length() > 0 ? View.VISIBLE : View.GONE);
            // Holders are recycled, so the title's colors are restored, or an untinted row would
            // keep an earlier tint.
            if (action.tintColor != null) {
                message.setTextColor(action.tintColor);
            } else {
                message.setTextColor(((TextView) texts.getChildAt(0)).getTextColors());
            }
        }
        // Long presses are enabled only when the holder opens a context menu.
        viewHolder.itemView.setLongClickable(this.holder.contextMenu);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so a row that moved since
                // binding reports where it is now; clicks with NO_POSITION are dropped, and no
                // AdapterView is passed.
                int pos = viewHolder.getAdapterPosition();
                AdapterView.OnItemClickListener listener = ItemAdapter.this.holder.itemClickListener;
                if (pos != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemClick(null, v, pos, getItemId(pos));
                }
            }
        });
    }
}
