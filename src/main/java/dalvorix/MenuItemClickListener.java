/*
 * Switches the date and time dialog to the page picked by this item's kind, then checks only this
 * listener's own item among the owner's menu items.
 */
package dalvorix;

import android.view.MenuItem;

/**
 * A page button of the date and time dialog: 0 time, 1 date and time together, 2 date.
 */
public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final DateTimeDialog owner;
    public final MenuItem item;
    public final int kind;

    public MenuItemClickListener(DateTimeDialog owner, MenuItem item, int kind) {
        this.owner = owner;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                this.owner.showPage(this.owner.timePicker);
                break;
            case 1:
                this.owner.showPage(this.owner.legacyLayout);
                break;
            // Any kind other than 0 or 1 shows the date picker, so 2 and any unexpected value end
            // up here.
            default:
                this.owner.showPage(this.owner.datePicker);
                break;
        }
        // Compares by identity with the item given at construction, not with the menuItem
        // argument.
        for (MenuItem other : this.owner.menuItemsByView.values()) {
            other.setChecked(other == this.item);
        }
        // Returning true marks the click as handled.
        return true;
    }
}
