package dalvorix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button cell of a form, with a text or an icon.
 */
public class PhotoOption extends FormItem {
    public final Button button;
    /** The icon of an icon-only option (else null). */
    public ImageView image;
    /** The view shown: the button, or the icon of an icon-only option. */
    public View view;

    public PhotoOption(String key, Context context, String text, View.OnClickListener listener) {
        super(key);
        this.button = ContextUnwrapper.unwrap(context) instanceof AndroidContext
                ? new AppCompatButton(context) : new Button(context);
        this.view = this.button;
        this.button.setText(text);
        if (listener != null) {
            this.button.setOnClickListener(listener);
        }
        initView();
    }

    public PhotoOption(Context context, String text, View.OnClickListener listener) {
        this(null, context, text, listener);
    }

    public PhotoOption(Context context, Drawable icon, View.OnClickListener listener) {
        this(null, context, "", listener);
        this.button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    /** An icon-only option. */
    public PhotoOption(Context context, Drawable icon, View.OnClickListener listener, boolean unused1,
                       boolean unused2) {
        this(context, icon, listener);
        this.image = new ImageView(context);
        this.image.setImageDrawable(icon);
        if (listener != null) {
            this.image.setOnClickListener(listener);
        }
        this.view = this.image;
    }

    @Override
    public View getView() {
        return this.view;
    }
}
