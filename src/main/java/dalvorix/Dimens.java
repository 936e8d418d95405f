package dalvorix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The list view of the map chooser. */
public final class Dimens extends RecyclerView
{
	public Dimens(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}
}
