/*
 * One checked-change listener serves several screens, switching on the `kind` chosen at
 * construction and casting `target` to the type that kind expects. Depending on the kind, it
 * enables or disables form fields, recomputes a price total or a unit price, persists a storage
 * setting, or forwards the event to other listeners. Kind 7 and every unlisted value take the last
 * branch.
 */
package dalvorix;

import android.widget.CompoundButton;

/**
 * Generalized listener on Checkboxes
 */
public final class CheckedChangeHandler implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final Object target;

    /**
     * This value must match the type of `target`; a mismatch throws `ClassCastException` on the
     * first change.
     */
    public final int kind;

    public CheckedChangeHandler(final int apredicate,
                                final Object atarget) {
        this.kind = apredicate;
        this.target = atarget;
    }

    @Override
    public void onCheckedChanged(final CompoundButton aview,
                                 final boolean achecked) {
        switch (this.kind) {
            case 0: {
                // Checking the box disables both the light and dark fields, and unchecking enables
                // them again.
                final ThemeSettingsPreference thiz = (ThemeSettingsPreference) this.target;

                ((ViewItem) thiz.prefGroup.field("light")).getView().setEnabled(!achecked);
                ((ViewItem) thiz.prefGroup.field("dark")).getView().setEnabled(!achecked);
                break;
            }
            case 1: {
                final FormModel thiz = (FormModel) this.target;

                // Exactly one of `price` and `pricePerUnit` is editable at a time; checked means
                // the total is typed in.
                thiz.field("price").getView().setEnabled(achecked);
                thiz.field("pricePerUnit").getView().setEnabled(!achecked);

                // When checked, the total is derived as unit price times quantity. For example,
                // 1.5 × 40 = 60.0 is written to `price`.
                if (achecked) {
                    final AmountField unitPriceField = thiz.field("pricePerUnit");
                    double unitPrice = 0;
                    // An unparsable field leaves its value at 0, and the positive-value test below
                    // then skips the update.
                    try {
                        unitPrice = unitPriceField.parseValue();
                    } catch (Exception e) {
                        // ignore
                    }
                    final AmountField quantityField = thiz.field("quantity");
                    double quantity = 0;
                    try {
                        quantity = quantityField.parseValue();
                    } catch (Exception e) {
                        // ignore
                    }
                    if (unitPrice > 0.0 && quantity > 0.0) {
                        thiz.field("price").setValue(unitPrice * quantity, 2);
                    }
                } else {
                    // In this branch the local named `price` holds the quantity field and
                    // `quantity` holds the price field. The result is therefore the price divided
                    // by the quantity: 60 / 40 = 1.5 is written to `pricePerUnit`.
                    final AmountField quantityField = thiz.field("quantity");
                    double price = 0;
                    try {
                        price = quantityField.parseValue();
                    } catch (Exception e) {
                        // ignore
                    }
                    final AmountField priceField = thiz.field("price");
                    double quantity = 0;
                    try {
                        quantity = priceField.parseValue();
                    } catch (Exception e) {
                        // ignore
                    }
                    // Both values must be positive, which also keeps the division away from zero.
                    if (price > 0.0 && quantity > 0.0) {
                        thiz.field("pricePerUnit").setValue(quantity / price, 3);
                    }
                }
                break;
            }
            case 2: {
                // A chip's own listener: the target is the listener the chip forwards to.
                final CompoundButton.OnCheckedChangeListener listener =
                        (CompoundButton.OnCheckedChangeListener) this.target;
                if (null != listener) {
                    listener.onCheckedChanged(aview, achecked);
                }
                break;
            }
            case 3: {
                final AppSettings thiz = (AppSettings) this.target;

                // The setting is written and saved at once on every toggle.
                thiz.putBoolean("maps.storage.useSdCard", achecked);
                thiz.save();
                break;
            }
            case 4: {
                final CheckableItem thiz = (CheckableItem) this.target;

                thiz.setChecked(achecked);
                break;
            }
            case 5: {
                final LocationSettingsPage thiz = (LocationSettingsPage) this.target;

                thiz.updateEnabledState();
                break;
            }
            case 6: {
                final DisplaySettingsPage thiz = (DisplaySettingsPage) this.target;

                thiz.form.findField("tfMaxLines").getView().setEnabled(achecked);
                break;
            }
            case 7:
            // Any kind without its own case falls into this branch together with 7.
            default: {
                final SelectionItem thiz = (SelectionItem) this.target;

                SelectionGroup parent = thiz.group;
                // This gives radio-style behavior: checking one item sets every other item in its
                // group to "0". Unchecking leaves the siblings alone.
                if (null != parent && achecked) {
                    for (Object child : parent.items) {
                        SelectionItem sibling = (SelectionItem) child;
                        if (sibling != thiz) {
                            sibling.setValue("0");
                        }
                    }
                }

                // Both listeners are called, `listener` first, and each only when it is non-null.
                final CompoundButton.OnCheckedChangeListener listener = thiz.listener;
                if (null != listener) {
                    listener.onCheckedChanged(aview, achecked);
                }
                if (null != thiz.checkedChangeListener) {
                    thiz.checkedChangeListener.onCheckedChanged(aview, achecked);
                }
                break;
            }
        }
    }
}
