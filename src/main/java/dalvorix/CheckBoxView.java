package dalvorix;

/**
 * A checkable form element.
 */
public interface CheckBoxView extends co {
    @Override
    CheckBoxView setChecked(boolean checked);
}
