package dalvorix;

/**
 * A radio button of a form.
 */
public interface RadioItem extends ViewHolder {
}
