package dalvorix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

/**
 * A list popping up below an anchor view (appcompat ListPopupWindow); anchor and item listener
 * can be set as fields before show().
 */
public class PopupHost extends ListPopupWindow {
    public View anchor;
    public AdapterView.OnItemClickListener itemClickListener;

    public PopupHost(Context context) {
        super(context);
    }

    public PopupHost(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void show() {
        if (anchor != null) {
            setAnchorView(anchor);
        }
        if (itemClickListener != null) {
            setOnItemClickListener(itemClickListener);
        }
        super.show();
    }
}
