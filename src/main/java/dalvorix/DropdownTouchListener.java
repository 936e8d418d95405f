package dalvorix;

/**
 * Touch forwarding for a dropdown view that shows its popup when it is not already showing.
 */
public final class DropdownTouchListener extends AutoCompleteBase {

  public final DropdownTextView textView;
  public final DropdownPopup popup;

  public DropdownTouchListener(
      DropdownTextView textView, DropdownTextView target, DropdownPopup popup) {
    super(target);
    this.textView = textView;
    this.popup = popup;
  }

  @Override
  public final PopupController getPopup() {
    return popup;
  }

  @Override
  public final boolean onTouchDropdown() {
    DropdownTextView dropdownTextView = textView;
    if (!dropdownTextView.getInternalPopup().isShowing()) {
      dropdownTextView.dropdown.show(
          dropdownTextView.getTextDirection(), dropdownTextView.getTextAlignment());
    }
    return true;
  }
}
