package dalvorix;

import android.app.Activity;
import android.content.res.Configuration;
import android.database.Cursor;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import at.mivania.android.dalvorix.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The frame of a list screen: a bar of selectors (level 0 = vehicle, level 1 = category) above a
 * content area, an "add" button over the content, and the help item of the options menu.
 * <p>
 * A selection the user makes calls the callback of its level: a Runnable, Callable, Refreshable
 * or AdapterView.OnItemSelectedListener. A level-0 choice is also stored in the Clock the
 * controller is registered with.
 */
public abstract class ViewController {
    /** Tag key under which the table container carries the selected vehicle id. */
    public static final int VEHICLE_TAG = 1192314641;

    public final Activity activity;
    /** The content area handed in by the screen. */
    public final FrameLayout content;
    public final LinearLayout root;
    public final LinearLayout selectorBar;

    /** The help page (raw HTML resource) of the screen; the callers use several names. */
    public int rawResId;
    public int rawResourceId;
    public int layoutRes;
    public int layoutId;

    /** Set by Clock.register. */
    public Clock clock;
    /** The table (or other view) shown in the content area. */
    public View infoView;
    /** The container of the table shown last. */
    public ScrollContainer container;
    /** The adapter of the table shown last. */
    public BaseCursorAdapter table;

    public View.OnClickListener clickHandler;
    public ImageButton addButton;
    public boolean portrait;

    public final Level[] levels = {new Level(0), new Level(1)};

    /**
     * One selector: its items and the index the user chose (-1 while there are no items).
     */
    public final class Level implements AdapterView.OnItemSelectedListener {
        public final int level;
        public final ArrayList<Long> ids = new ArrayList<>();
        public final ArrayList<Object> labels = new ArrayList<>();
        public Object callback;
        public int selected = -1;
        public Spinner spinner;

        Level(int level) {
            this.level = level;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position != selected) {
                select(level, position, true);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    public ViewController(Activity activity, FrameLayout content) {
        this.activity = activity;
        this.content = content;
        this.root = new LinearLayout(activity);
        this.root.setOrientation(LinearLayout.VERTICAL);
        this.selectorBar = new LinearLayout(activity);
        this.selectorBar.setOrientation(LinearLayout.HORIZONTAL);
        this.root.addView(selectorBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            parent.removeView(content);
        }
        this.root.addView(content, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        this.portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    // ----- items and selection

    public final void addItem(long id, Object label, int level) {
        Level l = levels[level];
        l.ids.add(id);
        l.labels.add(label);
        if (l.selected < 0) {
            l.selected = 0;
        }
        rebuildSelector(l);
    }

    public final void addTab(long id, Object label, int level) {
        addItem(id, label, level);
    }

    /** GasStationsLiveDataActivity3 passes (id, label, level) as well. */
    public final void addOption(long id, Object label, int level) {
        addItem(id, label, level);
    }

    /** Removes the shown content; the selection lists stay (the statement task clears before it shows the new table). */
    public void clear() {
        if (infoView != null) {
            content.removeView(infoView);
            infoView = null;
        }
    }

    public final int getOptionCount() {
        return levels[0].ids.size();
    }

    public final boolean isReady() {
        return getOptionCount() > 0;
    }

    /** The id of the selected item, -1 when the level has none. */
    public final long getSelectedId(int level) {
        Level l = levels[level];
        return (l.selected >= 0 && l.selected < l.ids.size()) ? l.ids.get(l.selected) : -1L;
    }

    public final long getIdAt(int level) {
        return getSelectedId(level);
    }

    public final long getSelectedValue(int level) {
        return getSelectedId(level);
    }

    public final int getSelectedIndex(int level) {
        return levels[level].selected;
    }

    public final int getSelected(int level) {
        return getSelectedIndex(level);
    }

    /** The label of the selected item, "" when the level has none. */
    public final Object getSelectedItem(int level) {
        Level l = levels[level];
        return (l.selected >= 0 && l.selected < l.labels.size()) ? l.labels.get(l.selected) : "";
    }

    public final Object getOptionLabel(int level) {
        return getSelectedItem(level);
    }

    public final Object getLabel(int level) {
        return getSelectedItem(level);
    }

    /** Selects by position without calling the level's callback. */
    public final void setSelected(int level, int position) {
        select(level, position, false);
    }

    public final void setSelection(int level, int position) {
        select(level, position, false);
    }

    public final void select(int level, int position) {
        select(level, position, false);
    }

    /**
     * Selects the item with the id; an unknown id changes nothing.
     */
    public final void selectId(int level, long id) {
        int position = levels[level].ids.indexOf(id);
        if (position >= 0) {
            select(level, position, false);
        }
    }

    public final void select(int level, int position, boolean fromUser) {
        Level l = levels[level];
        if (position < 0 || position >= l.ids.size()) {
            return;
        }
        l.selected = position;
        if (l.spinner != null && l.spinner.getSelectedItemPosition() != position) {
            l.spinner.setSelection(position);
        }
        if (fromUser) {
            if (level == 0 && clock != null) {
                clock.setSelectedVehicleId(l.ids.get(position), this);
            }
            fire(l);
        }
    }

    // ----- callbacks

    public final void setCallback(int level, Object callback) {
        levels[level].callback = callback;
    }

    public final void addCallback(int level, Object callback) {
        setCallback(level, callback);
    }

    public final void setListener(int level, Object callback) {
        setCallback(level, callback);
    }

    public final void setMode(int level, Object callback) {
        setCallback(level, callback);
    }

    public final void setSelectionListener(int level, Object callback) {
        setCallback(level, callback);
    }

    private void fire(Level l) {
        Object cb = l.callback;
        try {
            if (cb instanceof Runnable) {
                ((Runnable) cb).run();
            } else if (cb instanceof Refreshable) {
                ((Refreshable) cb).refresh();
            } else if (cb instanceof Callable) {
                ((Callable) cb).call();
            } else if (cb instanceof AdapterView.OnItemSelectedListener) {
                ((AdapterView.OnItemSelectedListener) cb).onItemSelected(l.spinner, l.spinner, l.selected, getSelectedId(l.level));
            }
        } catch (Exception e) {
            DialogUtils.showError(activity, e);
        }
    }

    // ----- the add button

    public final void setClickHandler(View.OnClickListener handler) {
        this.clickHandler = handler;
        if (addButton == null) {
            addButton = new ImageButton(activity);
            addButton.setImageResource(android.R.drawable.ic_input_add);
            addButton.setContentDescription(activity.getString(R.string.add));
            int margin = Math.round(16 * activity.getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.END);
            lp.setMargins(margin, margin, margin, margin);
            content.addView(addButton, lp);
        }
        addButton.setOnClickListener(handler);
    }

    public final void setHandler(View.OnClickListener handler) {
        setClickHandler(handler);
    }

    // ----- layout

    public final View getView() {
        return root;
    }

    public final View getLayout() {
        return root;
    }

    /**
     * Portrait layout: the selectors stand one below the other. The screens call this under
     * several names before they fill the controller.
     */
    public final void applyPortraitLayout() {
        portrait = true;
        selectorBar.setOrientation(LinearLayout.VERTICAL);
        for (Level l : levels) {
            rebuildSelector(l);
        }
    }

    public final void refresh() {
        applyPortraitLayout();
    }

    public final void expandHeader() {
        applyPortraitLayout();
    }

    public final void hide() {
        applyPortraitLayout();
    }

    public final void adjustLayout() {
        applyPortraitLayout();
    }

    /** Shows the view in the content area, under the add button. */
    public final void setContent(View view) {
        if (infoView != null && infoView != view) {
            content.removeView(infoView);
        }
        infoView = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null && parent != content) {
            parent.removeView(view);
        }
        if (view.getParent() == null) {
            content.addView(view, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onContentChanged();
    }

    /** Called after the content area shows another view. */
    protected void onContentChanged() {
    }

    public final void show(View view) {
        setContent(view);
    }

    public final void setScrollContainer(View view) {
        setContent(view);
    }

    /** Lays the content out again after it changed. */
    public final void reload() {
        root.requestLayout();
        root.invalidate();
    }

    public final void notifyUpdated() {
        reload();
    }

    /**
     * Shows a table model (an InMemoryCursor that is an ExpenseCursor) as table.
     */
    public final void showTable(Cursor cursor) {
        showTable(new ExpenseListAdapter(activity), cursor);
    }

    /**
     * Builds the table with the adapter and shows it; the container carries the selected vehicle
     * id under VEHICLE_TAG.
     */
    public final void showTable(BaseCursorAdapter adapter, Cursor cursor) {
        ScrollContainer scroll = new ScrollContainer(activity, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), null);
        scroll.setTag(VEHICLE_TAG, getSelectedId(0));
        this.container = scroll;
        this.table = adapter;
        adapter.table = this;
        adapter.bindCursor(activity, cursor);
        scroll.content = adapter.view;
        scroll.scrollView.addView(adapter.view);
        setContent(scroll);
    }

    private void rebuildSelector(Level l) {
        if (l.ids.isEmpty()) {
            if (l.spinner != null) {
                selectorBar.removeView(l.spinner);
                l.spinner = null;
            }
            return;
        }
        ArrayList<String> texts = new ArrayList<>();
        for (Object label : l.labels) {
            texts.add(String.valueOf(label));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, texts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (l.spinner == null) {
            l.spinner = new Spinner(activity);
            selectorBar.addView(l.spinner);
        }
        l.spinner.setOnItemSelectedListener(null);
        l.spinner.setAdapter(adapter);
        l.spinner.setLayoutParams(portrait
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        if (l.selected >= 0 && l.selected < texts.size()) {
            l.spinner.setSelection(l.selected, false);
        }
        l.spinner.setOnItemSelectedListener(l);
    }

    // ----- options menu

    /**
     * Adds the help item when the screen has a help page. Returns true so the menu is shown.
     */
    public final boolean populateMenu(Menu menu) {
        final int help = getHelpResId();
        if (help != 0) {
            MenuItem item = menu.add(Menu.NONE, Menu.NONE, Menu.CATEGORY_SECONDARY, R.string.help);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    RawOpener.showHtmlHelp(activity, help);
                    return true;
                }
            });
        }
        return true;
    }

    public final boolean addOptionsItems(Menu menu) {
        return populateMenu(menu);
    }

    public final boolean onCreateMenu(Menu menu) {
        return populateMenu(menu);
    }

    public final int getHelpResId() {
        if (rawResId != 0) {
            return rawResId;
        }
        if (rawResourceId != 0) {
            return rawResourceId;
        }
        if (layoutRes != 0) {
            return layoutRes;
        }
        return layoutId;
    }
}
