package dalvorix;

import android.app.Activity;
import android.content.Context;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A RecyclerView list of ActionItems (vehicles, maintenance cards, station details). A tap goes
 * to the item click listener with the item's id; with contextMenu set, a long press opens the
 * activity's context menu with an AdapterContextMenuInfo carrying the item's id.
 */
public final class ListHolder {
    public final Context context;
    public final ArrayList items = new ArrayList();
    public final RecyclerView recyclerView;
    public final ItemAdapter adapter;
    /** Long press opens the context menu of the activity. */
    public final boolean contextMenu;
    public AdapterView.OnItemClickListener itemClickListener;
    public boolean focusable = true;
    public boolean withHeader = false;
    public boolean fullWidth = false;
    public boolean useSwipe = true;

    public ListHolder(Context context, boolean contextMenu) {
        this.context = context;
        this.contextMenu = contextMenu;
        this.recyclerView = new MenuRecyclerView(context);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.adapter = new ItemAdapter(this, this.items);
        this.recyclerView.setAdapter(this.adapter);
        if (contextMenu && context instanceof Activity) {
            ((Activity) context).registerForContextMenu(this.recyclerView);
        }
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final void setItemClickListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public final void setColumns(int columns) {
        this.recyclerView.setLayoutManager(columns > 1 ? new GridLayoutManager(this.context, columns)
                : new LinearLayoutManager(this.context));
    }

    public final void setColumnCount(int columns) {
        setColumns(columns);
    }

    /** Shows the items again after a change of the list. */
    public final void refresh() {
        this.adapter.notifyDataSetChanged();
    }

    /** Adds an item and returns its id. */
    public final long addItem(ActionItem item) {
        this.items.add(item);
        return item.id;
    }

    /** Adds a text under a title. */
    public final long addEntry(CharSequence text, String title) {
        return addItem(new ActionItem(ActionItem.ID_COUNTER.incrementAndGet(), title, text, 0));
    }

    /** Adds an entry shown with its own view (a View or a FormElement). */
    public final void addExpandable(Object item) {
        this.items.add(item);
    }

    /** The RecyclerView that tells the context menu which row was pressed. */
    public static final class MenuRecyclerView extends RecyclerView {
        private ContextMenu.ContextMenuInfo menuInfo;

        public MenuRecyclerView(Context context) {
            super(context);
        }

        @Override
        public boolean showContextMenuForChild(View originalView) {
            int position = getChildAdapterPosition(originalView);
            if (position == NO_POSITION) {
                return false;
            }
            this.menuInfo = new AdapterView.AdapterContextMenuInfo(originalView, position,
                    getAdapter().getItemId(position));
            return super.showContextMenuForChild(originalView);
        }

        @Override
        protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return this.menuInfo;
        }
    }
}
